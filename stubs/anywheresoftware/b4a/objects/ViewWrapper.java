/*
 * Stand-in for the B4A runtime's view wrapper: written from the project's callers, not from the
 * B4A library. It wraps a real android.view.View. Initialize(ba, eventName) creates the view with
 * ba.context and keeps ba and the lower-cased event name; when the owner of ba has the sub
 * <event>_click (or <event>_longclick), a click (long click) raises it on ba with the view as the
 * sender. Layout values are pixels kept in the view's BALayout.LayoutParams, so they can be read
 * back before the view is laid out.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	/** The id given to the last view made here (main resets it when its layout is built). */
	public static int lastId;
	protected BA ba;
	protected String eventName = "";

	public void Initialize(BA ba, String eventName) {
		init(ba, createView(ba.context), eventName);
	}

	/** The view that Initialize wraps; each wrapper that has Initialize makes its own kind. */
	protected T createView(Context context) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no Initialize");
	}

	protected void init(BA ba, T view, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		view.setId(++lastId);
		setObject(view);
		addEvents(view);
	}

	/** Click and long click, for the subs that exist. */
	protected void addEvents(T view) {
		if (eventName.length() == 0)
			return;
		if (ba.subExists(eventName + "_click")) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		}
		if (ba.subExists(eventName + "_longclick")) {
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
		}
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}

	public void BringToFront() {
		View v = getObject();
		v.bringToFront();
		if (v.getParent() instanceof View)
			((View) v.getParent()).invalidate();
	}

	/** Removes the view from its parent (nothing when it has none). */
	public void RemoveView() {
		View v = getObject();
		if (v.getParent() instanceof ViewGroup)
			((ViewGroup) v.getParent()).removeView(v);
	}

	public Object getParent() {
		return getObject().getParent();
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	// ---- layout (pixels) ----

	/** The view's BALayout.LayoutParams; a view without them gets them (at its current place). */
	private BALayout.LayoutParams absoluteParams() {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) lp;
		BALayout.LayoutParams blp = new BALayout.LayoutParams(v.getLeft(), v.getTop(),
				lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
				lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
		v.setLayoutParams(blp);
		return blp;
	}

	/** The layout params to size the view with (a scroll view's panel keeps its own kind). */
	private ViewGroup.LayoutParams sizeParams() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null ? lp : absoluteParams();
	}

	public int getLeft() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).left : getObject().getLeft();
	}

	public int getTop() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) lp).top : getObject().getTop();
	}

	/** The width that the view was given, or its laid-out width when it was given none in pixels. */
	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setLeft(int left) {
		BALayout.LayoutParams lp = absoluteParams();
		lp.left = left;
		getObject().setLayoutParams(lp);
	}

	public void setTop(int top) {
		BALayout.LayoutParams lp = absoluteParams();
		lp.top = top;
		getObject().setLayoutParams(lp);
	}

	public void setWidth(int width) {
		ViewGroup.LayoutParams lp = sizeParams();
		lp.width = width;
		getObject().setLayoutParams(lp);
	}

	public void setHeight(int height) {
		ViewGroup.LayoutParams lp = sizeParams();
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public void SetLayout(int left, int top, int width, int height) {
		BALayout.LayoutParams lp = absoluteParams();
		lp.left = left;
		lp.top = top;
		lp.width = width;
		lp.height = height;
		getObject().setLayoutParams(lp);
	}
}
