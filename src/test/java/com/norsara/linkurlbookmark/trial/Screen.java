package com.norsara.linkurlbookmark.trial;

import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Little helpers over main's screen for the tests of jobs 1 to 5. */
abstract class Screen extends AppTest {
	interface Step { void run() throws Exception; }

	/** A first start, then CLOSE on the About/History dialog that it opens. */
	void start() throws Exception {
		launch(null);
		click("CLOSE");
	}

	View root() { return activity.findViewById(android.R.id.content); }

	static <T extends View> ArrayList<T> all(View v, Class<T> c, ArrayList<T> out) {
		if (c.isInstance(v)) out.add(c.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), c, out);
		return out;
	}

	/** The last (topmost) view of that class. */
	<T extends View> T last(Class<T> c) {
		ArrayList<T> l = all(root(), c, new ArrayList<>());
		return l.get(l.size() - 1);
	}

	/** The last shown view with exactly that text, or null. */
	TextView text(String s) {
		TextView found = null;
		for (TextView t : all(root(), TextView.class, new ArrayList<>()))
			if (t.isShown() && t.getText().toString().equals(s)) found = t;
		return found;
	}

	void click(String label) {
		text(label).performClick();
		idle();
	}

	/** The link dialog's title, link and category fields. */
	EditText[] fields() {
		ArrayList<EditText> l = all(root(), EditText.class, new ArrayList<>());
		return l.subList(l.size() - 3, l.size()).toArray(new EditText[0]);
	}

	void openAddDialog() {
		activity._topbar._iconbutton2.getObject().performClick();
		idle();
	}

	void add(String title, String link, String category) {
		openAddDialog();
		EditText[] f = fields();
		f[0].setText(title);
		f[1].setText(link);
		f[2].setText(category);
		click("OK");
	}

	/** The i-th card's panel: title, date, menu icon, separator, URL. */
	ViewGroup card(int i) {
		return (ViewGroup) ((ViewGroup) activity._itemsview._itempanels.Get(i)).getChildAt(0);
	}

	/** Opens the card's "Link action" list and picks the row with that label (rows picked from lists alike). */
	void action(int card, String... labels) {
		card(card).getChildAt(2).performClick();
		idle();
		for (String label : labels) {
			ListView lv = last(ListView.class);
			int i = 0;
			while (!texts(lv.getAdapter().getView(i, null, lv)).contains(label)) i++;
			lv.performItemClick(null, i, i);
			idle();
		}
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/**
	 * The step opens the buy dialog: its message view reads light.css as a verified asset, so the tampered warning
	 * shows and the exit is recorded; the dialog shows behind it.
	 */
	void assertBuyDialog(Step step) throws Exception {
		ShadowProcess.clearKilledProcesses();
		Dialog before = ShadowDialog.getLatestDialog();
		step.run();
		idle();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertNotSame(before, warning);
		assertTrue(texts(warning.getWindow().getDecorView()).get(1).contains("tampered"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNotNull(text("Buy FULL version"));
		assertNotNull(text("BUY FULL"));
		assertTrue(shadowOf(last(WebView.class)).getLastLoadDataWithBaseURL().data.contains("FULL version only"));
	}
}
