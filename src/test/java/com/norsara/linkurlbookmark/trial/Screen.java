/*
 * Base for the tests that drive main's screen through AppTest. start gets past a first launch's
 * About/History dialog. add and action reach the link dialog from the top bar, or a card's "Link
 * action" list from its menu icon, and each tap is followed by idle so posted work settles before
 * the next lookup. assertBuyDialog wraps any step that should open the buy dialog and checks the
 * tampered warning and the recorded exit that come with it.
 */
package com.norsara.linkurlbookmark.trial;

import android.app.Dialog;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Little helpers over main's screen and its dialogs. */
abstract class Screen extends AppTest {
	/**
	 * Unlike Runnable, a Step may throw checked exceptions, so test lambdas can call code that
	 * throws Exception.
	 */
	interface Step { void run() throws Exception; }

	/** A first start, then CLOSE on the About/History dialog that it opens. */
	void start() throws Exception {
		launch(null);
		click("CLOSE");
	}

	void click(String label) {
		shown(label).performClick();
		idle();
	}

	/** The link dialog's title, link and category fields. */
	EditText[] fields() {
		ArrayList<EditText> l = all(content(), EditText.class, new ArrayList<>());
		// The link dialog's fields are the last three EditTexts under the content view, in the
		// order title, link, category; with fewer than three on screen, subList throws.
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
		// Each entry of _itempanels wraps the card panel as its first child; getChildAt(0) unwraps
		// it.
		return (ViewGroup) ((ViewGroup) activity._itemsview._itempanels.Get(i)).getChildAt(0);
	}

	/** Opens the card's "Link action" list and picks the row with that label (rows picked from lists alike). */
	void action(int card, String... labels) {
		// Child index 2 is the menu icon, following the order title, date, icon given above.
		card(card).getChildAt(2).performClick();
		idle();
		for (String label : labels)
			tapRow(last(ListView.class), label);
	}

	/**
	 * The step opens the buy dialog: its message view reads light.css as a verified asset, so the tampered warning
	 * shows and the exit is recorded; the dialog shows behind it.
	 */
	void assertBuyDialog(Step step) throws Exception {
		// The kill record is cleared first, so wasKilled below proves that this step asked for the
		// exit.
		ShadowProcess.clearKilledProcesses();
		Dialog before = ShadowDialog.getLatestDialog();
		step.run();
		idle();
		Dialog warning = ShadowDialog.getLatestDialog();
		// A different latest dialog proves that the step opened a new one, the warning, on top of
		// the buy dialog.
		assertNotSame(before, warning);
		assertTrue(texts(warning.getWindow().getDecorView()).get(1).contains("tampered"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertNotNull(shown("Buy FULL version"));
		assertNotNull(shown("BUY FULL"));
		// The buy dialog's page is the HTML last loaded into the newest WebView.
		assertTrue(shadowOf(last(WebView.class)).getLastLoadDataWithBaseURL().data.contains("FULL version only"));
	}
}
