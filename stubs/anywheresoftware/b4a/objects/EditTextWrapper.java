/*
 * Stand-in for the B4A runtime's EditText: written from the project's callers, not from the B4A
 * library. A real android.widget.EditText; when the owner of the BA has <event>_focuschanged, a
 * focus change raises it with the new focus state.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public static final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;

	@Override
	protected EditText createView(Context context) {
		return new EditText(context);
	}

	@Override
	protected void addEvents(EditText view) {
		super.addEvents(view);
		if (eventName.length() > 0 && ba.subExists(eventName + "_focuschanged")) {
			view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					ba.raiseEvent(v, eventName + "_focuschanged", hasFocus);
				}
			});
		}
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void setHintColor(int color) {
		getObject().setHintTextColor(color);
	}

	public void setSingleLine(boolean singleLine) {
		getObject().setSingleLine(singleLine);
	}

	public void setInputType(int inputType) {
		getObject().setInputType(inputType);
	}

	public int getInputType() {
		return getObject().getInputType();
	}
}
