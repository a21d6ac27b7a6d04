/*
 * Builds main under Robolectric with native graphics and lets two seconds of main-looper time
 * pass. It then prints the visible texts of the window, of any dialog still showing, and of every
 * toast, and saves a PNG of the window. A failure during setup is caught and reported as its
 * innermost cause, so the dump and the screenshot are still made from whatever was built.
 */
package com.norsara.linkurlbookmark.trial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the main activity under Robolectric as the host, prints what the screen shows
 * (or the error that stopped it) and writes a screenshot. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The activity is taken from the controller before setup, so it exists for the dump even
		// when setup throws.
		ActivityController<main> controller = Robolectric.buildActivity(main.class);
		Activity activity = controller.get();
		try {
			controller.setup();
			// idleFor runs the tasks posted for the next two seconds, delayed ones included, so
			// timed work at start shows up in the dump.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		} catch (Throwable e) {
			Throwable cause = e;
			while (cause.getCause() != null) cause = cause.getCause();
			System.out.println("the start stopped: " + cause);
		}
		System.out.println("== screen");
		print(activity.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
		System.out.println("== toasts");
		for (android.widget.Toast t : shadowOf(activity.getApplication()).getShownToasts())
			System.out.println((String) ReflectionHelpers.getField(shadowOf(t), "text"));
		View root = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, which an unlaid-out window would give,
		// hence the minimum of 1.
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The output path can be set with -Dscreenshot; the default is target/screenshot.png.
		String out = System.getProperty("screenshot", "target/screenshot.png");
		try (FileOutputStream fo = new FileOutputStream(out)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
		}
		System.out.println("screenshot: " + out);
	}

	static void print(View v, String indent) {
		// An invisible or gone view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) return;
		// Empty texts are not printed; each level of depth adds one space of indent.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + " ");
	}
}
