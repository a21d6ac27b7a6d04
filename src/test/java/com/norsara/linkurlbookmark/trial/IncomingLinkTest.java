/*
 * Checks links that come from other apps: view and send intents at launch, and a new intent while
 * the app is running. Each should open the add-link dialog once, with the link, the title and the
 * category filled in.
 */
package com.norsara.linkurlbookmark.trial;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/** Links from other apps. */
public class IncomingLinkTest extends UiTest {
	@Test
	public void aViewIntentOpensAddLinkPrefilled() throws Exception {
		launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://view.example/page")));
		assertEquals(Arrays.asList(Hidden.DEFAULT_TITLE, "https://view.example/page", Hidden.UNCATEGORIZED), addLinkFields());
	}

	@Test
	public void aSendTakesTheLinkFromItsTextAndItsSubjectAsTitleOrHasNoLinkToAdd() throws Exception {
		// The link is taken out of the surrounding text, and the subject becomes the title.
		launch(send("read this: http://send.example/a").putExtra(Intent.EXTRA_SUBJECT, "A subject"));
		assertEquals(Arrays.asList("A subject", "http://send.example/a", Hidden.UNCATEGORIZED), addLinkFields());
		// A send with no text offers no link and opens no dialog.
		launch(send(null));
		assertTrue(ShadowToast.showedToast("no link to add"));
		assertEquals(0, Collections.frequency(texts(content()), "Add link"));
	}

	@Test
	public void aNewIntentWhileRunningIsHandledOnce() throws Exception {
		secondStart();
		// a device pauses the activity, delivers the intent and resumes it
		controller.pause();
		controller.newIntent(send("https://new.example/"));
		controller.resume();
		idle();
		assertEquals(Arrays.asList(Hidden.DEFAULT_TITLE, "https://new.example/", Hidden.UNCATEGORIZED), addLinkFields());
		// Pausing and resuming again must not handle the same intent a second time.
		controller.pause().resume();
		idle();
		assertEquals(1, Collections.frequency(texts(content()), "Add link"));
	}

	static Intent send(String text) {
		Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain");
		return text == null ? i : i.putExtra(Intent.EXTRA_TEXT, text);
	}

	/** Title, link and category of the "Add link" dialog shown. */
	List<String> addLinkFields() {
		List<String> screen = texts(content());
		assertEquals(1, Collections.frequency(screen, "Add link"));
		List<String> dialog = screen.subList(screen.indexOf("Add link"), screen.size());
		// This relies on the dialog's texts coming after its caption in a fixed order, with title,
		// link and category at offsets 3, 5 and 7.
		return Arrays.asList(dialog.get(3), dialog.get(5), dialog.get(7));
	}
}
