/*
 * Provides the base for the app's Robolectric checks: it launches main, runs the main looper, and
 * finds views and their texts. The view helpers walk the tree depth-first from the content view,
 * so "last" means the view met last in that walk.
 */
package com.norsara.linkurlbookmark.trial;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Launches main as the host does, with the hidden constants given test values before the first layout. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<main> controller;
	protected main activity;

	protected main launch(Intent intent) throws Exception {
		// a new process for each test: the module state of an earlier test is not kept
		ReflectionHelpers.setStaticField(main.class, "isFirst", true);
		ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
		controller = intent == null ? Robolectric.buildActivity(main.class) : Robolectric.buildActivity(main.class, intent);
		controller.create();
		// Process globals must run before Hidden.fill, or they would overwrite the values it sets.
		// Both must happen before start and resume, which build the first screen.
		main.initializeProcessGlobals();
		Hidden.fill();
		controller.start().postCreate(null).resume().visible();
		idle();
		activity = controller.get();
		return activity;
	}

	/**
	 * Runs every task that is due on the main looper, including posted runnables and delayed calls
	 * whose time has come.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected View content() {
		return activity.findViewById(android.R.id.content);
	}

	/** The last shown view with exactly that text, or null. */
	protected TextView shown(String text) {
		TextView found = null;
		for (TextView t : all(content(), TextView.class, new ArrayList<>()))
			if (t.isShown() && t.getText().toString().equals(text)) found = t;
		return found;
	}

	/** The last (topmost) view of that class. */
	protected <T extends View> T last(Class<T> c) {
		ArrayList<T> l = all(content(), c, new ArrayList<>());
		// Throws if no view of that class is present.
		return l.get(l.size() - 1);
	}

	static <T extends View> ArrayList<T> all(View v, Class<T> c, ArrayList<T> out) {
		// The parent is added before its children, which gives pre-order.
		if (c.isInstance(v)) out.add(c.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), c, out);
		return out;
	}

	/** The rows of a list, each as the texts it shows. */
	static ArrayList<String> rows(ListView list) {
		ArrayList<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(String.join("", texts(list.getAdapter().getView(i, null, list))));
		return out;
	}

	/** Taps the row that shows the text. */
	static void tapRow(ListView list, String text) {
		// The first row with that joined text is tapped.
		int i = rows(list).indexOf(text);
		if (i < 0) throw new AssertionError("no row " + text + " in " + rows(list));
		list.performItemClick(null, i, i);
		idle();
	}

	/** A back key press (down and up) as the activity gets it. */
	protected void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The visible texts under a view, in order. */
	protected static ArrayList<String> texts(View v) {
		ArrayList<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, ArrayList<String> out) {
		// A view that is GONE or INVISIBLE hides its whole subtree.
		if (v.getVisibility() != View.VISIBLE) return;
		// Empty texts are skipped, so positions in the result count only non-empty texts.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
