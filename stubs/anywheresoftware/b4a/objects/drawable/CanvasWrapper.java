/*
 * Stand-in for the B4A runtime's Canvas: written from the project's callers, not from the B4A
 * library. Initialize(view) draws the view's current background into a new bitmap of the view's
 * size and makes that bitmap the view's background; DrawLine and DrawCircle draw on it with the
 * public field paint (the project switches its anti-aliasing on by reflection) and redraw the view.
 * BitmapWrapper wraps a real android.graphics.Bitmap.
 */
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
	public Paint paint;
	private Canvas canvas;
	private View target;

	public void Initialize(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int width = lp != null && lp.width >= 0 ? lp.width : view.getWidth();
		int height = lp != null && lp.height >= 0 ? lp.height : view.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		Drawable background = view.getBackground();
		if (background != null) {
			Rect bounds = new Rect(background.getBounds());
			background.setBounds(0, 0, width, height);
			background.draw(canvas);
			background.setBounds(bounds);
		}
		view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
		paint = new Paint();
		target = view;
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(x1, y1, x2, y2, paint);
		target.invalidate();
	}

	/** A filled disc, or a ring of strokeWidth. */
	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(x, y, radius, paint);
		target.invalidate();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {

		/** The bitmap read from a file; File.getDirAssets() names the app's assets. */
		public void Initialize(String dir, String fileName) throws IOException {
			InputStream in = File.OpenInput(dir, fileName).getObject();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null)
					throw new IOException("not an image: " + fileName);
				setObject(bitmap);
			} finally {
				in.close();
			}
		}
	}
}
