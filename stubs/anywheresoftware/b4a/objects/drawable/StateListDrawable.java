/*
 * Stand-in for the B4A runtime's StateListDrawable: written from the project's callers, not from
 * the B4A library. A real android.graphics.drawable.StateListDrawable; the first state added that
 * matches the view's state is drawn, the catch-all state matches any.
 */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
	public static final int State_Pressed = android.R.attr.state_pressed;

	public void Initialize() {
		setObject(new android.graphics.drawable.StateListDrawable());
	}

	/** The drawable shown when the view is in the state (an android.R.attr.state_* value). */
	public void AddState(int state, Drawable drawable) {
		getObject().addState(new int[] {state}, drawable);
	}

	public void AddCatchAllState(Drawable drawable) {
		getObject().addState(new int[0], drawable);
	}
}
