/*
 * Stand-in for the B4A runtime's Spinner: written from the project's callers, not from the B4A
 * library. A real android.widget.Spinner over a list of texts. When the owner of the BA has
 * <event>_itemclick, a pick by the user raises it with the position and the text; the selection
 * made when the spinner first shows and the ones set with setSelectedIndex raise nothing.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private final ArrayList<String> items = new ArrayList<String>();
	private final TextsAdapter adapter = new TextsAdapter();
	private int textColor = Color.BLACK;
	private float textSize = 16;
	private int dropdownTextColor = Color.BLACK;
	/** The position last selected by code, whose selection event is not a user's pick. */
	private int codeSelection = 0;
	private boolean codeSelectionPending = true;

	@Override
	protected Spinner createView(Context context) {
		Spinner spinner = new Spinner(context);
		spinner.setAdapter(adapter);
		return spinner;
	}

	@Override
	protected void addEvents(Spinner view) {
		view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				if (codeSelectionPending && position == codeSelection) {
					codeSelectionPending = false;
					return;
				}
				codeSelectionPending = false;
				if (eventName.length() > 0 && ba.subExists(eventName + "_itemclick"))
					ba.raiseEvent(parent, eventName + "_itemclick", position, items.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		items.add(item);
		adapter.notifyDataSetChanged();
	}

	public void AddAll(List list) {
		for (int i = 0; i < list.getSize(); i++)
			items.add(String.valueOf(list.Get(i)));
		adapter.notifyDataSetChanged();
	}

	public void setSelectedIndex(int index) {
		Spinner spinner = getObject();
		if (spinner.getSelectedItemPosition() != index) {
			codeSelection = index;
			codeSelectionPending = true;
		}
		spinner.setSelection(index);
	}

	public void setTextColor(int color) {
		textColor = color;
		adapter.notifyDataSetChanged();
	}

	public void setTextSize(float size) {
		textSize = size;
		adapter.notifyDataSetChanged();
	}

	public void setDropdownBackgroundColor(int color) {
		getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
	}

	public void setDropdownTextColor(int color) {
		dropdownTextColor = color;
		adapter.notifyDataSetChanged();
	}

	private final class TextsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** The closed spinner: the selected text, single line, centred vertically. */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView t = text(parent.getContext(), position, textColor);
			t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			return t;
		}

		/** A row of the open list. */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView t = text(parent.getContext(), position, dropdownTextColor);
			t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			t.setMinHeight(Common.DipToCurrent(40));
			t.setPadding(Common.DipToCurrent(12), 0, Common.DipToCurrent(12), 0);
			return t;
		}

		private TextView text(Context context, int position, int color) {
			TextView t = new TextView(context);
			t.setSingleLine(true);
			t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			t.setTextColor(color);
			t.setPadding(Common.DipToCurrent(8), 0, Common.DipToCurrent(8), 0);
			t.setText(items.get(position));
			return t;
		}
	}
}
