/*
 * Stand-in for the B4A runtime's ListView: written from the project's callers, not from the B4A
 * library. A real android.widget.ListView over an adapter of the rows added with AddTwoLines2 and
 * AddTwoLinesAndBitmap2 (texts, an optional bitmap and the row's return value). Each kind of row
 * is drawn after its layout (getTwoLinesLayout / getTwoLinesAndBitmap): the item height and the
 * template views (Label, ImageView) whose place, size, text size, colour, gravity and typeface
 * each row copies. When the owner of the BA has the subs, a row click raises
 * <event>_itemclick(position, value) and a long click <event>_itemlongclick(position, value).
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private TwoLinesLayout twoLines;
	private TwoLinesAndBitmapLayout twoLinesAndBitmap;
	private RowsAdapter adapter;

	@Override
	protected ListView createView(Context context) {
		twoLines = new TwoLinesLayout(context, 0);
		twoLinesAndBitmap = new TwoLinesAndBitmapLayout(context);
		adapter = new RowsAdapter();
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	protected void addEvents(ListView view) {
		if (eventName.length() == 0)
			return;
		if (ba.subExists(eventName + "_itemclick")) {
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
					ba.raiseEvent(parent, eventName + "_itemclick", position, adapter.getItem(position));
				}
			});
		}
		if (ba.subExists(eventName + "_itemlongclick")) {
			view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
					ba.raiseEvent(parent, eventName + "_itemlongclick", position, adapter.getItem(position));
					return true;
				}
			});
		}
	}

	public TwoLinesLayout getTwoLinesLayout() {
		return twoLines;
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	public void AddTwoLines2(CharSequence text1, CharSequence text2, Object returnValue) {
		adapter.add(new Row(twoLines, text1, text2, null, returnValue));
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object returnValue) {
		adapter.add(new Row(twoLinesAndBitmap, text1, text2, bitmap, returnValue));
	}

	public void Clear() {
		adapter.clear();
	}

	public void setScrollingBackgroundColor(int color) {
		getObject().setCacheColorHint(color);
	}

	public void setFastScrollEnabled(boolean enabled) {
		getObject().setFastScrollEnabled(enabled);
	}

	/** A row layout: the item height and the template label each row copies. */
	public static class TwoLinesLayout {
		public LabelWrapper Label;
		/** the second line's template; the project sets nothing on it */
		final TextView secondLabel;
		private int itemHeight;

		TwoLinesLayout(Context context, int textLeft) {
			itemHeight = Common.DipToCurrent(60);
			Label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
					template(context, textLeft + Common.DipToCurrent(5), Common.DipToCurrent(2), Common.DipToCurrent(35), 18, Color.WHITE));
			secondLabel = template(context, textLeft + Common.DipToCurrent(5), Common.DipToCurrent(37), Common.DipToCurrent(20), 14, Color.LTGRAY);
		}

		private static TextView template(Context context, int left, int top, int height, float textSize, int color) {
			TextView t = new TextView(context);
			t.setLayoutParams(new BALayout.LayoutParams(left, top, ViewGroup.LayoutParams.MATCH_PARENT, height));
			t.setTextSize(textSize);
			t.setTextColor(color);
			t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			return t;
		}

		public int getItemHeight() {
			return itemHeight;
		}

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	/** A row layout with a bitmap: the template ImageView gives the bitmap's place and size. */
	public static class TwoLinesAndBitmapLayout extends TwoLinesLayout {
		public ImageViewWrapper ImageView;

		TwoLinesAndBitmapLayout(Context context) {
			super(context, Common.DipToCurrent(55));
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(new BALayout.LayoutParams(Common.DipToCurrent(5), Common.DipToCurrent(5),
					Common.DipToCurrent(50), Common.DipToCurrent(50)));
			ImageView = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), iv);
		}
	}

	private static final class Row {
		final TwoLinesLayout layout;
		final CharSequence text1;
		final CharSequence text2;
		final Bitmap bitmap;
		final Object value;

		Row(TwoLinesLayout layout, CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
			this.layout = layout;
			this.text1 = text1;
			this.text2 = text2;
			this.bitmap = bitmap;
			this.value = value;
		}
	}

	private final class RowsAdapter extends BaseAdapter {
		private final ArrayList<Row> rows = new ArrayList<Row>();

		void add(Row row) {
			rows.add(row);
			notifyDataSetChanged();
		}

		void clear() {
			rows.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position).value;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/** Each row is built from its layout as the layout is now (rows are few). */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = rows.get(position);
			Context context = parent.getContext();
			BALayout rowView = new BALayout(context);
			rowView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, row.layout.getItemHeight()));
			if (row.layout instanceof TwoLinesAndBitmapLayout) {
				ImageView template = ((TwoLinesAndBitmapLayout) row.layout).ImageView.getObject();
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setImageBitmap(row.bitmap);
				rowView.addView(iv, copyParams(template));
			}
			rowView.addView(copyLabel(context, row.layout.Label.getObject(), row.text1), copyParams(row.layout.Label.getObject()));
			if (row.text2 != null && row.text2.length() > 0)
				rowView.addView(copyLabel(context, row.layout.secondLabel, row.text2), copyParams(row.layout.secondLabel));
			return rowView;
		}

		private TextView copyLabel(Context context, TextView template, CharSequence text) {
			TextView t = new TextView(context);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
			t.setTextColor(template.getTextColors());
			t.setGravity(template.getGravity());
			t.setTypeface(template.getTypeface());
			t.setSingleLine(true);
			t.setText(text);
			return t;
		}

		private BALayout.LayoutParams copyParams(View template) {
			BALayout.LayoutParams lp = (BALayout.LayoutParams) template.getLayoutParams();
			return new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height);
		}
	}
}
