/*
 * Checks the main list's cards: a tap opens the card's link with a view intent, and a long press
 * shows the buy dialog.
 */
package com.norsara.linkurlbookmark.trial;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CardTouchTest extends Screen {
	@Test
	public void tappingACardOpensItsLink() throws Exception {
		start();
		card(2).performClick();
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The link is the card's third non-empty text.
		assertEquals(texts(card(2)).get(2), view.getDataString());
	}

	@Test
	public void longPressingACardShowsTheBuyDialog() throws Exception {
		start();
		assertBuyDialog(() -> card(0).performLongClick());
	}
}
