/*
 * Stand-in for the B4A runtime's Button: written from the project's callers, not from the B4A
 * library. A real android.widget.Button (the project gives it a state list background).
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends TextViewWrapper<Button> {
	@Override
	protected Button createView(Context context) {
		return new Button(context);
	}
}
