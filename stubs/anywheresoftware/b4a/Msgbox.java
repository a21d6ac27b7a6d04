/*
 * Stand-in for the B4A runtime's Msgbox, written from the project's callers (not from the B4A
 * library): it shows and tracks the message boxes and the progress dialog of Common.Msgbox,
 * Common.Msgbox2 and Common.ProgressDialogShow2, and dismisses them when the activity pauses.
 *
 * The host cannot run a nested modal loop, so a message box does not wait for the user:
 * Common.Msgbox / Msgbox2 show the dialog and return DialogResponse.CANCEL at once. The dialog's
 * buttons only close it.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Msgbox {
	/** Set while the open dialogs are dismissed because the activity pauses; the activity resets it. */
	public static boolean isDismissing;

	private static final ArrayList<WeakReference<Dialog>> messageBoxes = new ArrayList<WeakReference<Dialog>>();
	private static WeakReference<ProgressDialog> progressDialog;

	/** Shows a message box with up to three buttons (an empty text leaves a button out). */
	public static void showMessageBox(Activity activity, String message, String title, String positive,
			String cancel, String negative, Drawable icon) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setMessage(message);
		if (title != null && title.length() > 0)
			b.setTitle(title);
		if (icon != null)
			b.setIcon(icon);
		if (positive != null && positive.length() > 0)
			b.setPositiveButton(positive, null);
		if (cancel != null && cancel.length() > 0)
			b.setNeutralButton(cancel, null);
		if (negative != null && negative.length() > 0)
			b.setNegativeButton(negative, null);
		b.setCancelable(true);
		AlertDialog d = b.create();
		d.show();
		for (int i = messageBoxes.size() - 1; i >= 0; i--) {
			Dialog old = messageBoxes.get(i).get();
			if (old == null || !old.isShowing())
				messageBoxes.remove(i);
		}
		messageBoxes.add(new WeakReference<Dialog>(d));
	}

	/** Shows the progress dialog, or changes the text of the one already shown. */
	public static void showProgress(Activity activity, String text, boolean cancelable) {
		ProgressDialog pd = progressDialog == null ? null : progressDialog.get();
		if (pd != null && pd.isShowing() && pd.getOwnerActivity() == activity) {
			pd.setMessage(text);
			pd.setCancelable(cancelable);
			return;
		}
		hideProgress();
		pd = new ProgressDialog(activity);
		pd.setOwnerActivity(activity);
		pd.setIndeterminate(true);
		pd.setMessage(text);
		pd.setCancelable(cancelable);
		pd.show();
		progressDialog = new WeakReference<ProgressDialog>(pd);
	}

	public static void hideProgress() {
		ProgressDialog pd = progressDialog == null ? null : progressDialog.get();
		progressDialog = null;
		if (pd != null && pd.isShowing())
			pd.dismiss();
	}

	/** Dismisses the open message boxes and, when includeProgressDialog, the progress dialog. */
	public static void dismiss(boolean includeProgressDialog) {
		isDismissing = true;
		for (WeakReference<Dialog> ref : messageBoxes) {
			Dialog d = ref.get();
			if (d != null && d.isShowing())
				d.dismiss();
		}
		messageBoxes.clear();
		if (includeProgressDialog)
			hideProgress();
	}
}
