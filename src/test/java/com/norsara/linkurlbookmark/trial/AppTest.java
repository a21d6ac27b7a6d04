package com.norsara.linkurlbookmark.trial;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
		main.initializeProcessGlobals();
		Hidden.fill();
		controller.start().postCreate(null).resume().visible();
		idle();
		activity = controller.get();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible texts under a view, in order. */
	protected static ArrayList<String> texts(View v) {
		ArrayList<String> out = new ArrayList<>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, ArrayList<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}
}
