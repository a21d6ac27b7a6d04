/*
 * Checks the actions on a card's menu: opening the link in an outside or an internal browser,
 * sharing it in three forms, copying it, editing it, and the actions that only show the buy dialog
 * in the trial.
 */
package com.norsara.linkurlbookmark.trial;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LinkActionsTest extends Screen {
	@Test
	public void openInBrowserAndTheInternalBrowserThatBackCloses() throws Exception {
		start();
		// On a card, text 0 is the title and text 2 is the link.
		String url = texts(card(0)).get(2);
		action(0, "Open in browser");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());
		action(0, "Internal browser");
		assertNotNull(shown("Saved Links - Browser"));
		WebView web = last(WebView.class);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// Robolectric's WebView hands dispatchKeyEvent to a stub provider that never calls the view's key listener:
		// call that listener as View.dispatchKeyEvent does for the focused WebView on a device
		View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
		// Back must be consumed, and the internal browser must close after the looper runs.
		assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertNull(shown("Saved Links - Browser"));
	}

	@Test
	public void shareSendsTheLinkAsTextOrInsideAUrlFile() throws Exception {
		start();
		String title = texts(card(0)).get(0), url = texts(card(0)).get(2);
		action(0, "Share", "Link only");
		assertEquals(url, sentText());
		action(0, "Share", "Link with title");
		// The title and the link are joined by a single newline.
		assertEquals(title + "\n" + url, sentText());
		action(0, "Share", "Link inside .URL file");
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared file is named after the title with ".url" added.
		assertEquals(title + ".url", file.getLastPathSegment());
		// The file holds the shortcut header and the URL line, separated by CRLF, with no trailing
		// newline.
		assertEquals("[InternetShortcut]\r\nURL=" + url, new String(Files.readAllBytes(Paths.get(file.getPath())), StandardCharsets.UTF_8));
	}

	String sentText() {
		// Each call takes the next started activity, so each share must be read once and in order.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void copyPutsTheLinkOnTheClipboard() throws Exception {
		start();
		action(1, "Copy to clipboard");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(texts(card(1)).get(2), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(ShadowToast.showedToast("link copied to clipboard"));
	}

	@Test
	public void editOpensThePrefilledDialogAndOkStoresTheChange() throws Exception {
		start();
		// Item 1 of the list is a link hash, and it is used here to load the stored link.
		main._linktype link = storemanager._getlink(null, (String) activity._itemsview._getitem(1));
		action(1, "Edit");
		assertNotNull(shown("Edit link"));
		EditText[] f = fields();
		assertEquals(Arrays.asList(link.title, link.link, link.category),
				Arrays.asList(f[0].getText().toString(), f[1].getText().toString(), f[2].getText().toString()));
		f[0].setText("Renamed");
		click("OK");
		// The edited link moves to the first card and keeps its URL.
		assertEquals(Arrays.asList("Renamed", link.link), Arrays.asList(texts(card(0)).get(0), texts(card(0)).get(2)));
		// The change is stored under the same hash.
		assertEquals("Renamed", storemanager._getlink(null, link.hash).title);
		// Editing does not add a link; there are still five.
		assertEquals(5, storemanager._getalllinks(null).getSize());
	}

	@Test
	public void addToSavedIoAndDeleteShowTheBuyDialog() throws Exception {
		start();
		assertBuyDialog(() -> action(0, "Add to Saved.io"));
		click("CLOSE");
		assertNull(shown("Buy FULL version"));
		assertBuyDialog(() -> action(0, "Delete"));
		// The delete was not carried out, so five links remain.
		assertEquals(5, storemanager._getalllinks(null).getSize());
	}
}
