/*
 * Checks what a first launch shows, and that links stored in one run are read back by a new
 * launch, which shows at most twenty of them, newest first. The order checks look each title up
 * among all stored links through byTitle or storemanager._getlink and compare timestamps from card
 * to card.
 */
package com.norsara.linkurlbookmark.trial;

import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.*;

public class StartTest extends Screen {
	/**
	 * The titles of the five links a first launch shows.
	 */
	static final String[] DEFAULT_TITLES = {"sampledev", "sampledev on Google Play", "sampledev on Facebook",
			"sampledev on Google Plus", "sampledev on Telegram"};

	@Test
	public void firstStartShowsTheBarAndTheDefaultLinksNewestFirst() throws Exception {
		launch(null);
		ArrayList<String> screen = texts(activity.findViewById(android.R.id.content));
		assertEquals("Saved Links", screen.get(0));
		long previous = Long.MAX_VALUE;
		int found = 0;
		for (String text : screen) {
			main._linktype link = byTitle(text);
			// Screen texts that are not the title of a stored link (the bar, dates, URLs) give
			// null and are skipped; each title found must be no newer than the one above it.
			if (link == null) continue;
			found++;
			assertTrue("newest first", link.timestamp <= previous);
			previous = link.timestamp;
		}
		assertEquals(DEFAULT_TITLES.length, found);
		for (String title : DEFAULT_TITLES) assertTrue(title, screen.contains(title));
		assertTrue(ShadowToast.showedToast("TRIAL version shows only few dozen of saved links at once"));
		// the first run counts as an update: the About/History dialog reads verified assets, whose placeholders
		// don't match, so the tampered warning shows and the exit is requested
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1).contains("tampered"));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(screen.contains("History"));
	}

	@Test
	public void linksOfAnEarlierRunComeBackAtMostTwentyNewestFirst() throws Exception {
		// start dismisses the About/History dialog of the first run before adding links.
		start();
		add("Link 0", "https://x.example/0", "");
		// 15 more stored as main._addlink stores them, without its list reload (16 reloads through the dialog take ~10 s)
		for (int i = 1; i < 16; i++) storemanager._getoraddlink(activity.activityBA, false, "Link " + i, "https://x.example/" + i, "");
		// Writes the stored links to the link file checked next, so the relaunch can read them
		// back.
		storemanager.saveLinkMap(null);
		assertTrue(new File(storemanager._store_folder, storemanager._link_file).isFile());
		launch(null); // a new process: the links are read back from the link file
		// 21 = the 5 first-run links + "Link 0" + "Link 1" to "Link 15".
		assertEquals(21, storemanager._getalllinks(null).getSize());
		assertNull("the saved settings say no update: no About/History", shown("History"));
		// Only 20 of the 21 are shown, so exactly one is left out.
		assertEquals(20, activity._itemsview._getitemcount());
		SimpleDateFormat month = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
		long oldestShown = Long.MAX_VALUE;
		for (int i = 0; i < 20; i++) {
			main._linktype link = storemanager._getlink(null, (String) activity._itemsview._getitem(i));
			// Each card reads title, then the timestamp's month and year in the default locale,
			// then the URL.
			assertEquals(Arrays.asList(link.title, month.format(new Date(link.timestamp)), link.link), texts(card(i)));
			assertTrue("newest first", link.timestamp <= oldestShown);
			oldestShown = link.timestamp;
		}
		for (int i = 0; i < 21; i++) {
			main._linktype link = (main._linktype) storemanager._getalllinks(null).Get(i);
			// Any link that is not among the shown items must be no newer than the oldest one
			// shown, so the cap drops the oldest.
			if (activity._itemsview._indexof(link.hash) < 0) assertTrue("left out: an older one", link.timestamp <= oldestShown);
		}
	}

	static main._linktype byTitle(String title) throws Exception {
		// A linear scan that returns the first link with this exact title, or null when there is
		// none.
		for (int i = 0; i < storemanager._getalllinks(null).getSize(); i++) {
			main._linktype link = (main._linktype) storemanager._getalllinks(null).Get(i);
			if (link.title.equals(title)) return link;
		}
		return null;
	}
}
