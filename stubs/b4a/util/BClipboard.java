/*
 * Stand-in for the clipboard library used by B4A programs: written from the project's callers
 * (main), not from that library. The real ClipboardManager.
 */
package b4a.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class BClipboard {

	/** Puts the text on the system clipboard. */
	public static void setText(BA ba, String text) {
		ClipboardManager cm = (ClipboardManager) ba.context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
