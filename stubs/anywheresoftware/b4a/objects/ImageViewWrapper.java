/*
 * Stand-in for the B4A runtime's ImageView: written from the project's callers, not from the B4A
 * library. A real android.widget.ImageView.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected ImageView createView(Context context) {
		return new ImageView(context);
	}
}
