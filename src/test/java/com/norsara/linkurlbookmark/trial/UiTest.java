/*
 * Helpers shared by the menu, back key and incoming link tests. secondStart runs a first launch,
 * ends it, clears its exit record and launches again. The others open the side menu from the top
 * bar's first icon and tap a row, or read the HTML last loaded into the newest WebView.
 */
package com.norsara.linkurlbookmark.trial;

import android.webkit.WebView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowProcess;


import static org.robolectric.Shadows.shadowOf;

/** Little helpers shared by the menu, back key and incoming link tests. */
abstract class UiTest extends AppTest {
	/** A start after the first run: the settings are saved, so no About/History dialog (nor its tampered warning). */
	main secondStart() throws Exception {
		launch(null);
		// The first activity goes through pause, stop and destroy in order, ending it before the
		// second launch.
		controller.pause().stop().destroy();
		ShadowProcess.reset(); // the exit the first run's warning asked for
		return launch(null);
	}

	void openMenu() {
		activity._topbar._iconbutton1.getObject().performClick();
		idle();
	}

	ListView menuList() {
		// The list inside the activity's own side menu, the one openMenu shows.
		return activity._menuhybrid._menulistview.getObject();
	}

	void tapMenuRow(String text) {
		openMenu();
		tapRow(menuList(), text);
	}

	String lastPage() {
		return shadowOf(last(WebView.class)).getLastLoadDataWithBaseURL().data;
	}
}
