/*
 * Checks the add-link dialog from the screen: storing a new link, rejecting a bad link or
 * category, skipping a link that is already stored, reopening dialogs, and the ways to close them.
 * Each check reads the cards on screen and the store through storemanager.
 */
package com.norsara.linkurlbookmark.trial;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

public class AddLinkTest extends Screen {
	@Test
	public void theAddButtonStoresTheLinkAndShowsItOnTop() throws Exception {
		start();
		openAddDialog();
		assertNotNull(shown("Add link"));
		EditText[] f = fields();
		f[0].setText("My page");
		f[1].setText(" https://my.example/page ");
		f[2].setText("Work 2");
		click("OK");
		assertNull(shown("Add link"));
		// The spaces around the typed link are trimmed, and the new card is first: its texts are
		// the title, a middle text, then the link.
		assertEquals(Arrays.asList("My page", texts(card(0)).get(1), "https://my.example/page"), texts(card(0)));
		main._linktype stored = StartTest.byTitle("My page");
		assertEquals("Work 2", stored.category);
		// The store went from five links to six.
		assertEquals(6, storemanager._getalllinks(null).getSize());
	}

	@Test
	public void okChecksTheLinkAndTheCategoryAndSkipsAStoredLink() throws Exception {
		start();
		openAddDialog();
		EditText[] f = fields();
		// OK with an empty link is refused with a toast.
		click("OK");
		assertTrue(ShadowToast.showedToast("link must have a value"));
		f[1].setText("https://new.example/");
		// A hyphen is refused in a category, while "Work 2" with a space was accepted above.
		f[2].setText("Work-2");
		click("OK");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("valid characters for category are: "));
		assertNotNull("the dialog stays", shown("Add link"));
		// An empty category is allowed, and the empty title is replaced by the default title.
		f[2].setText("");
		click("OK");
		assertNull(shown("Add link"));
		assertEquals(Hidden.DEFAULT_TITLE, texts(card(0)).get(0));
		assertEquals(Hidden.UNCATEGORIZED, StartTest.byTitle(Hidden.DEFAULT_TITLE).category);
		add("Again", "https://new.example/", "");
		assertTrue(ShadowToast.showedToast("link already present, skipped"));
		assertNull(StartTest.byTitle("Again"));
		// Still six links, because the link that was already stored was skipped.
		assertEquals(6, storemanager._getalllinks(null).getSize());
		// a new link comes back as it is stored, a stored one as an empty link
		assertSame(storemanager._getoraddlink(activity.activityBA, false, "Other", "https://other.example/", ""), StartTest.byTitle("Other"));
		assertEquals("", storemanager._getoraddlink(activity.activityBA, false, "Again", "https://new.example/", "").hash);
	}

	@Test
	public void aDialogShownAgainCanBeTypedInAgain() throws Exception {
		start();
		Object parent = activity._activity.getObject();
		itemdialog link = new itemdialog();
		// Each dialog is shown, hidden and shown again, and its fields must still be enabled
		// afterwards.
		link._initialize(activity.activityBA, parent, "Main", "dialogLink", false, "Add link", storemanager._getcategories(null, true));
		link._show();
		link._hide();
		link._show();
		uidatadialog search = new uidatadialog();
		search._initialize(activity.activityBA, parent, "Main", "mnuSearchDialog", "Search", "Link or title to search", "");
		search._show();
		search._hide();
		search._show();
		ArrayList<EditText> fields = all(content(), EditText.class, new ArrayList<>());
		// Three fields from the link dialog plus one from the search dialog.
		assertEquals(4, fields.size());
		for (EditText f : fields) assertTrue(f.isEnabled());
	}

	@Test
	public void thePickerFillsTheCategoryAndCancelCloseIconAndBackClose() throws Exception {
		start();
		openAddDialog();
		Spinner picker = last(Spinner.class);
		// The picker's second entry is the category that is checked below.
		assertEquals("sampledev apps", picker.getAdapter().getItem(1));
		picker.setSelection(1);
		// The selection reaches the category field only after the looper runs.
		idle();
		assertEquals("sampledev apps", fields()[2].getText().toString());
		click("CANCEL");
		assertNull(shown("Add link"));
		openAddDialog();
		((android.view.ViewGroup) shown("Add link").getParent()).getChildAt(0).performClick(); // the close icon
		idle();
		assertNull(shown("Add link"));
		openAddDialog();
		back();
		assertNull(shown("Add link"));
		// Back closes the dialog without also giving the exit warning.
		assertFalse(ShadowToast.showedToast("press back again to exit"));
		assertEquals(5, storemanager._getalllinks(null).getSize());
	}
}
