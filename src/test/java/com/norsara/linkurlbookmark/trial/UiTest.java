package com.norsara.linkurlbookmark.trial;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Little helpers shared by the menu, back key and incoming link tests (jobs 6 to 8). */
abstract class UiTest extends AppTest {
	/** A start after the first run: the settings are saved, so no About/History dialog (nor its tampered warning). */
	main secondStart() throws Exception {
		launch(null);
		controller.pause().stop().destroy();
		ShadowProcess.reset(); // the exit the first run's warning asked for
		return launch(null);
	}

	View content() {
		return activity.findViewById(android.R.id.content);
	}

	void openMenu() {
		activity._topbar._iconbutton1.getObject().performClick();
		idle();
	}

	ListView menuList() {
		return activity._menuhybrid._menulistview.getObject();
	}

	static ArrayList<String> rows(ListView list) {
		ArrayList<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(String.join("", texts(list.getAdapter().getView(i, null, list))));
		return out;
	}

	/** Taps the row that shows the text. */
	static void tapRow(ListView list, String text) {
		int i = rows(list).indexOf(text);
		if (i < 0) throw new AssertionError("no row " + text + " in " + rows(list));
		list.performItemClick(null, i, i);
		idle();
	}

	void tapMenuRow(String text) {
		openMenu();
		tapRow(menuList(), text);
	}

	/** The last view of the class under root: the one of the newest panel. */
	static <T extends View> T last(View root, Class<T> c) {
		T found = c.isInstance(root) ? c.cast(root) : null;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T inner = last(((ViewGroup) root).getChildAt(i), c);
				if (inner != null) found = inner;
			}
		return found;
	}

	/** The last shown view under the content whose text is exactly text, or null. */
	TextView shown(String text) {
		TextView found = null;
		ArrayList<View> views = new ArrayList<>();
		content().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : views)
			if (v.isShown() && ((TextView) v).getText().toString().equals(text)) found = (TextView) v;
		return found;
	}

	String lastPage() {
		return shadowOf(last(content(), WebView.class)).getLastLoadDataWithBaseURL().data;
	}

	/** A back key press (down and up) as the activity gets it. */
	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}
}
