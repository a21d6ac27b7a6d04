/*
 * Stand-in for the B4A runtime's Application keyword, written from the project's callers (not from
 * the B4A library): the app's label, version name and package name, read from the PackageManager.
 */
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static String getLabelName() {
		Context c = context();
		return c.getPackageManager().getApplicationLabel(c.getApplicationInfo()).toString();
	}

	public static String getVersionName() {
		Context c = context();
		try {
			String name = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getPackageName() {
		return context().getPackageName();
	}

	/**
	 * The application context: the one the first BA was created with, else the running
	 * application (android.app.ActivityThread.currentApplication, through reflection).
	 */
	static Context context() {
		if (BA.applicationContext != null)
			return BA.applicationContext;
		try {
			Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			if (app instanceof Context)
				return (Context) app;
		} catch (Exception e) {
			// falls through to the error below
		}
		throw new RuntimeException("No application context: no BA was created yet.");
	}
}
