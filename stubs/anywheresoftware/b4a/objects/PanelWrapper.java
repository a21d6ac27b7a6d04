/*
 * Stand-in for the B4A runtime's Panel: written from the project's callers, not from the B4A
 * library. A panel is a BALayout (absolute layout); AddView places a child at left/top with
 * width/height, all in pixels.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected ViewGroup createView(Context context) {
		return new BALayout(context);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	/** The bitmap stretched over the panel as its background. */
	public void SetBackgroundImage(Bitmap bitmap) {
		ViewGroup v = getObject();
		v.setBackground(new BitmapDrawable(v.getResources(), bitmap));
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public void RemoveViewAt(int index) {
		getObject().removeViewAt(index);
	}
}
