/*
 * Stand-in for the Phone library used by B4A programs: written from the project's callers, not from
 * that library. Device information from android.os.Build, settings from Settings.Secure, intents as
 * real android.content.Intent objects.
 */
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class Phone {

	/** The application context (kept by BA when the first BA is made). */
	private static Context context() {
		if (BA.applicationContext == null)
			throw new RuntimeException("no application context yet");
		return BA.applicationContext;
	}

	/** A secure system setting, e.g. "android_id" (empty text when unset). */
	public static String GetSettings(String name) {
		String v = Settings.Secure.getString(context().getContentResolver(), name);
		return v == null ? "" : v;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getProduct() {
		return Build.PRODUCT;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Keeps the screen on while a dialog waits. This stand-in sets FLAG_KEEP_SCREEN_ON on the
	 * current activity's window (no wake-lock permission needed); the state is shared by all
	 * instances, so one instance may take it and another release it.
	 */
	public static class PhoneWakeState {
		private static Activity keptOn;

		public void KeepAlive(BA ba, boolean brightScreen) {
			Activity a = ba.activity;
			if (a == null && ba.sharedProcessBA != null && ba.sharedProcessBA.activityBA != null) {
				BA activityBA = ba.sharedProcessBA.activityBA.get();
				if (activityBA != null)
					a = activityBA.activity;
			}
			if (a == null)
				return;
			ReleaseKeepAlive();
			a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			keptOn = a;
		}

		public void ReleaseKeepAlive() {
			if (keptOn != null) {
				keptOn.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				keptOn = null;
			}
		}
	}

	public static class PhoneIntents {
		/** An ACTION_VIEW intent for the URL. */
		public Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}

	/**
	 * A message to send: GetIntent makes an ACTION_SEND intent (ACTION_SEND_MULTIPLE for several
	 * attachments) with the recipients, subject, body and the attached files (full paths).
	 */
	public static class Email {
		public List To = new List();
		public String Subject = "";
		public String Body = "";
		public List Attachments = new List();

		public Email() {
			To.Initialize();
			Attachments.Initialize();
		}

		public Intent GetIntent() {
			ArrayList<Uri> files = new ArrayList<Uri>();
			for (int i = 0; i < Attachments.getSize(); i++)
				files.add(Uri.fromFile(new java.io.File(String.valueOf(Attachments.Get(i)))));
			Intent in = new Intent(files.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
			in.setType("message/rfc822");
			ArrayList<String> to = new ArrayList<String>();
			for (int i = 0; i < To.getSize(); i++) {
				String address = String.valueOf(To.Get(i));
				if (address.length() > 0)
					to.add(address);
			}
			if (!to.isEmpty())
				in.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[0]));
			in.putExtra(Intent.EXTRA_SUBJECT, Subject);
			in.putExtra(Intent.EXTRA_TEXT, Body);
			if (files.size() == 1)
				in.putExtra(Intent.EXTRA_STREAM, files.get(0));
			else if (files.size() > 1)
				in.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
			if (!files.isEmpty())
				in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			return in;
		}
	}
}
