/*
 * Stand-in for the B4A runtime's Animation: written from the project's callers, not from the B4A
 * library. It wraps a real android.view.animation.Animation (translate, alpha, scale, rotate);
 * Start runs it on a view. The project gives every animation an empty event name, so no
 * animation-end event is raised.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationWrapper extends AbsObjectWrapper<Animation> {

	/** Moves the view from (fromDX, fromDY) to (toDX, toDY) pixels off its place. */
	public void InitializeTranslate(BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
		// Every Initialize method here ignores its ba and eventName arguments, so an event name
		// never leads to an event being raised. B4A's Animation raises <eventName>_AnimationEnd
		// when the animation ends.
		setObject(new TranslateAnimation(fromDX, toDX, fromDY, toDY));
	}

	public void InitializeAlpha(BA ba, String eventName, float fromAlpha, float toAlpha) {
		setObject(new AlphaAnimation(fromAlpha, toAlpha));
	}

	/** Scales around the view's top left corner. */
	public void InitializeScale(BA ba, String eventName, float fromX, float fromY, float toX, float toY) {
		setObject(new ScaleAnimation(fromX, toX, fromY, toY));
	}

	/** Scales around the centre of the view. */
	public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY, View view) {
		setObject(new ScaleAnimation(fromX, toX, fromY, toY, width(view) / 2f, height(view) / 2f));
	}

	/** Rotates (degrees) around the view's top left corner. */
	public void InitializeRotate(BA ba, String eventName, float fromDegrees, float toDegrees) {
		setObject(new RotateAnimation(fromDegrees, toDegrees));
	}

	/** Rotates (degrees) around the centre of the view. */
	public void InitializeRotateCenter(BA ba, String eventName, float fromDegrees, float toDegrees, View view) {
		setObject(new RotateAnimation(fromDegrees, toDegrees, width(view) / 2f, height(view) / 2f));
	}

	public void setDuration(long duration) {
		getObject().setDuration(duration);
	}

	public void Start(View view) {
		view.startAnimation(getObject());
	}

	/** The size the view was given (it may not be laid out yet). */
	private static int width(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : view.getWidth();
	}

	private static int height(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : view.getHeight();
	}
}
