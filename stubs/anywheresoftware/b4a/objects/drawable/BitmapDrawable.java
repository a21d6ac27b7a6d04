/*
 * Stand-in for the B4A runtime's BitmapDrawable: written from the project's callers, not from the
 * B4A library. A real android.graphics.drawable.BitmapDrawable of the bitmap, stretched over the
 * view that shows it.
 */
package anywheresoftware.b4a.objects.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {

	public void Initialize(Bitmap bitmap) {
		setObject(new android.graphics.drawable.BitmapDrawable(Resources.getSystem(), bitmap));
	}
}
