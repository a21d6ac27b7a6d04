/*
 * Drives the main activity's side menu under Robolectric. Each test does a second start, so the
 * first run's About/History dialog and its exit request are out of the way. It then opens the menu
 * from the top bar, taps rows by their text, and checks what each row leaves behind: a dialog or
 * page, a toast, a started intent, or a changed number of link cards. The search and cards helpers
 * at the end read the search dialog and count the cards shown in the items view.
 */
package com.norsara.linkurlbookmark.trial;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The side menu and its items. */
public class MenuTest extends UiTest {
	/**
	 * The menu's row texts from top to bottom, starting with a row whose text is empty;
	 * rows(menuList()) must equal this list exactly, order included, so adding or moving a menu
	 * item means editing it here.
	 */
	static final List<String> ROWS = Arrays.asList("", "Buy FULL version", "Categories", "Search", "Import links",
			"Export links", "Synchronize", "In-app purchases", "Settings", "Help", "Diagnostics", "Share this app",
			"Feedback", "More apps", "About/History");

	@Test
	public void theMenuSlidesInFromTheRightAndARowTapClosesItAndRunsItsSub() throws Exception {
		secondStart();
		// The top bar's first icon button is the one that opens the menu; openMenu in UiTest taps
		// the same button.
		activity._topbar._iconbutton1.getObject().performClick();
		View panel = activity._menuhybrid._menupanel.getObject();
		// it slides in from one panel width off the right edge
		assertEquals((float) activity._menuhybrid._panelwidth, ReflectionHelpers.<Float>getField(panel.getAnimation(), "mFromXValue"), 0);
		idle();
		assertTrue(activity._menuhybrid._isshowing());
		// Once idle has run the slide to its end, the panel's right edge must equal the content
		// view's width, that is, sit flush on the right edge.
		assertEquals(content().getWidth(), panel.getRight());
		assertEquals(Arrays.asList("Saved Links", "version 1.0"), texts(activity._menuhybrid._topbar._topbarpanel.getObject()));
		assertEquals(ROWS, rows(menuList()));
		// One tap must both hide the menu and run the row's sub: the menu is closed before the
		// category dialog titled "Filter by category" is looked for.
		tapRow(menuList(), "Categories");
		assertFalse(activity._menuhybrid._isshowing());
		assertNotNull(shown("Filter by category"));
		// a tap outside the menu closes it and runs nothing
		openMenu();
		((View) activity._menuhybrid._invisiblepanel.getObject()).performClick();
		idle();
		assertFalse(activity._menuhybrid._isshowing());
		// A null parent shows that the catching panel was taken out of the view tree when the menu
		// closed, not just hidden.
		assertNull(((View) activity._menuhybrid._invisiblepanel.getObject()).getParent());
	}

	@Test
	public void categoriesListsAllThenEachSortedIgnoringCaseAndFiltersTheCards() throws Exception {
		secondStart();
		// Two links are added straight through main._addlink, with categories that differ in case
		// ("beta", "Alpha"), so the category list has more than the default one.
		main._addlink(false, "Beta page", "https://beta.example/", "beta");
		main._addlink(false, "alpha page", "https://alpha.example/x", "Alpha");
		idle();
		tapMenuRow("Categories");
		ListView list = last(ListView.class);
		// Hidden.ALL heads the list, and the categories follow by name; "sampledev apps" is not
		// added here, so it comes from the links already stored.
		assertEquals(Arrays.asList(Hidden.ALL, "Alpha", "beta", "sampledev apps"), rows(list));
		tapRow(list, "beta");
		// Only the first three screen texts are checked: the bar title, the filter line naming the
		// category, and the one matching card's title.
		assertEquals(Arrays.asList("Saved Links", "category: beta", "Beta page"), texts(content()).subList(0, 3));
		assertEquals(1, cards());
		tapMenuRow("Categories");
		tapRow(last(ListView.class), Hidden.ALL);
		// ALL brings back every card: the 5 links stored before this test (Diagnostics reports 5
		// on a second start) plus the 2 added here give 7; the filter line is gone too.
		assertEquals(7, cards());
		assertNull(shown("category: beta"));
	}

	@Test
	public void searchNeedsAValueAndKeepsTheCardsWhoseTitleOrUrlHoldIt() throws Exception {
		secondStart();
		main._addlink(false, "Beta page", "https://beta.example/", "beta");
		main._addlink(false, "alpha page", "https://alpha.example/x", "Alpha");
		idle();
		tapMenuRow("Search");
		// Pressing OK on the empty search field must give the toast and leave the dialog open,
		// which the next check on its hint text proves.
		shown("OK").performClick();
		idle();
		assertTrue(ShadowToast.showedToast("you must insert a value"));
		assertNotNull(shown("Link or title to search"));
		search("PAGE");
		// "PAGE" matches both titles ignoring case, so 2 cards remain; "alpha page" comes first
		// because it was added after "Beta page" and newer links are listed first.
		assertEquals(Arrays.asList("Saved Links", "search: PAGE", "alpha page"), texts(content()).subList(0, 3));
		assertEquals(2, cards());
		assertTrue(ShadowToast.showedToast("use CATEGORIES then ALL CATEGORIES to clear the search"));
		tapMenuRow("Search");
		search("EXAMPLE/X");
		assertEquals(Arrays.asList("Saved Links", "search: EXAMPLE/X", "alpha page"), texts(content()).subList(0, 3));
		assertEquals(1, cards());
	}

	@Test
	public void lockedItemsShowTheBuyDialogWhoseBuyFullOpensTheFullVersionStorePage() throws Exception {
		secondStart();
		// In the trial, each of these six rows opens the same buy dialog instead of its feature;
		// the row text is the assert message, so a failure names the row.
		for (String row : Arrays.asList("Buy FULL version", "Import links", "Export links", "Synchronize", "In-app purchases", "Settings")) {
			tapMenuRow(row);
			assertNotNull(row, shown("BUY FULL"));
			assertTrue(lastPage().contains("this feature is in the FULL version only"));
			// CLOSE must dismiss the buy dialog before the next row is tried, or shown("BUY FULL")
			// would find the previous one.
			shown("CLOSE").performClick();
			idle();
			assertNull(shown("BUY FULL"));
		}
		tapMenuRow("Buy FULL version");
		shown("BUY FULL").performClick();
		idle();
		// The store page opened is for the full version's package, without the ".trial" suffix
		// that the share text in a later test carries.
		assertEquals("market://details?id=com.norsara.linkurlbookmark", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void buyFullFallsBackToTheWebStorePageThenToAToast() throws Exception {
		secondStart();
		// With activity checks on, starting an intent that no activity resolves throws, so the
		// market intent fails and the app must try the web store page next.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(Hidden.STORE + "com.norsara.linkurlbookmark"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "t.browser";
		browser.activityInfo.name = "t.browser.Main";
		// The fake browser resolves only the web store intent, so the market intent still fails
		// and the web one is the intent that gets started.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		tapMenuRow("Buy FULL version");
		shown("BUY FULL").performClick();
		idle();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		// With the browser removed, neither intent resolves: nothing is started and the app falls
		// back to the toast.
		shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(web, "t.browser");
		tapMenuRow("Buy FULL version");
		shown("BUY FULL").performClick();
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(ShadowToast.showedToast("sorry, it seems not possible to execute that action..."));
	}

	@Test
	public void helpDiagnosticsAndAboutWarnOfTheUnverifiedAssetsThenShowTheirPages() throws Exception {
		secondStart();
		String[][] cases = {
				{"Help", "Placeholder help text", "Placeholder text: this is the trial edition"},
				{"Diagnostics", "<b>Saved Links 1.0</b>", "# of links stored: 5<br># of user categories: 1<br>", "Device Id: <br>Manufacturer: robolectric<br>Model: robolectric<br>", "SdkVersion: 35<br>Locale: en"},
				{"About/History", "Placeholder about text", "Placeholder history text"}};
		for (String[] c : cases) {
			// The kill record is cleared before each row so that wasKilled proves that this row's
			// page asked for the exit, not an earlier one.
			ShadowProcess.reset();
			tapMenuRow(c[0]);
			// The second text of the latest dialog is the warning's message, which must mention
			// "tampered" for every row.
			assertTrue(c[0], texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1).contains("tampered"));
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
			for (int i = 1; i < c.length; i++)
				assertTrue(c[i], lastPage().contains(c[i]));
		}
		// ShadowProcess only records the kill, so after all three rows the three pages are still
		// shown, each found by its title.
		assertNotNull(shown("Saved Links - Help"));
		assertNotNull(shown("Diagnostics"));
		assertNotNull(shown("About/History"));
	}

	@Test
	public void shareFeedbackAndMoreAppsStartTheirIntents() throws Exception {
		secondStart();
		tapMenuRow("Share this app");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the send intent in EXTRA_INTENT, so the text and type are read from
		// the inner intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The shared link points at the trial package (".trial"), unlike the buy intent, which
		// points at the full one.
		assertEquals("Saved Links is an amazing app to manage your favorite web pages links, full description and installation at "
				+ Hidden.STORE + "com.norsara.linkurlbookmark.trial", send.getStringExtra(Intent.EXTRA_TEXT));
		tapMenuRow("Feedback");
		String mail = shadowOf(activity).getNextStartedActivity().getDataString();
		// Only the mailto scheme and the subject are fixed; the recipient and body are left
		// unchecked.
		assertTrue(mail, mail.startsWith("mailto:") && mail.contains("?subject=Saved Links 1.0 feedback&body="));
		tapMenuRow("More apps");
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void aMenuShownAgainWithMoreRowsGetsItsHeightBack() throws Exception {
		secondStart();
		Object parent = activity._activity.getObject();
		uimenuhybrid menu = new uimenuhybrid();
		menu._initialize(activity.activityBA);
		// A fresh uimenuhybrid, not the activity's, is shown first with no rows and then hidden,
		// so the second show must size the panel again for its 8 rows.
		menu._show(menu._mh_mode_bottom, parent, activity);
		menu._displaypanel();
		menu._hide();
		menu._show(menu._mh_mode_bottom, parent, activity);
		for (int i = 0; i < 8; i++) menu._addtextitem("row " + i, "");
		menu._displaypanel();
		// 8 rows of 42+1 dip and the 2 dip border
		assertEquals(8 * 43 + 2, menu._menupanel.getHeight());
		// The same check for a menu list: first shown empty, then shown again with 8 rows.
		uimenulist list = ui._createmenulist(activity.activityBA, parent, activity, "Pick");
		list._show();
		list._hidelist();
		list._showmenuwithoptions(parent, activity, "", false, "Pick", 48);
		for (int i = 0; i < 8; i++) list._additem("row " + i, "");
		list._show();
		// 8 rows and the 48 dip title bar
		assertEquals(8 * 43 + 48, list._menupanel.getHeight());
	}

	void search(String text) {
		// The search field is the last EditText on screen, the one in the search dialog just
		// opened.
		last(android.widget.EditText.class).setText(text);
		shown("OK").performClick();
		idle();
	}

	/** The number of link cards the list shows (each shows its "MMM yyyy" date). */
	int cards() {
		ArrayList<String> screen = texts(activity._itemsview._scrollview.getObject());
		// Only texts inside the items scroll view are scanned, so the bar title is not counted.
		// The pattern is a capital letter, two lowercase letters, a space and four digits, which
		// matches a card's month and year (in the default locale's short month names) but not a
		// title such as "Beta page".
		return (int) screen.stream().filter(t -> t.matches("[A-Z][a-z]{2} \\d{4}")).count();
	}
}
