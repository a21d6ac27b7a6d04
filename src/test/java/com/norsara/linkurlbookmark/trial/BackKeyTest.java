/*
 * Checks the back key on the main screen: the first press closes the menu, the next warns, and a
 * second press soon after finishes the activity and kills the process. A press that comes too late
 * only warns again.
 */
package com.norsara.linkurlbookmark.trial;

import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The back key. */
public class BackKeyTest extends UiTest {
	static final String WARNING = "press back again to exit";

	@Test
	public void backClosesTheMenuThenWarnsThenASecondPressExits() throws Exception {
		secondStart();
		openMenu();
		// While the menu is open, back only closes it and does not warn.
		back();
		assertFalse(activity._menuhybrid._isshowing());
		assertFalse(ShadowToast.showedToast(WARNING));
		back();
		assertTrue(ShadowToast.showedToast(WARNING));
		assertFalse(activity.isFinishing());
		// One second is short enough that the next press still counts as the second press.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		back();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void afterOnePointTwoFiveSecondsTheFirstPressOnlyWarnsAgain() throws Exception {
		secondStart();
		back();
		// 1.25 seconds is long enough that the next press counts as a first press again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
		back();
		// Reads each toast's text through its shadow and counts the warnings, which should be
		// exactly two.
		assertEquals(2, shadowOf(activity.getApplication()).getShownToasts().stream()
				.filter(t -> WARNING.equals(ReflectionHelpers.getField(shadowOf(t), "text"))).count());
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}
