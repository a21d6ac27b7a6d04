/*
 * Stand-in for the B4A runtime's Activity object: written from the project's callers, not from the
 * B4A library. It wraps the activity's content view, a BALayout (ba.vg); AddView places children
 * in pixels, Finish ends the activity and GetStartingIntent gives the activity's current intent.
 */
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends AbsObjectWrapper<BALayout> {
	private BA ba;

	/** An empty wrapper; the project points it at a layout with setObject. */
	public ActivityWrapper() {
	}

	/** The activity of ba: its layout ba.vg. */
	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	/** The activity's own events are raised by the activity class, so the event name is not kept. */
	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	/**
	 * Finishes the activity of this wrapper's BA or, for a wrapper made with setObject, the activity
	 * that shows the layout. A wrapper of no layout and no BA (the project passes one after
	 * ExitApplication, which has already finished the activity) has no activity to finish.
	 */
	public void Finish() {
		Activity activity = ba != null ? ba.activity : null;
		BALayout layout = getObjectOrNull();
		if (activity == null && layout != null && layout.getContext() instanceof Activity)
			activity = (Activity) layout.getContext();
		if (activity != null)
			activity.finish();
	}

	public IntentWrapper GetStartingIntent() {
		IntentWrapper intent = new IntentWrapper();
		intent.setObject(ba.activity.getIntent());
		return intent;
	}
}
