/*
 * Stand-in for the B4A runtime's ServiceHelper, written from the project's callers (not from the
 * B4A library). The project has no starter service, so there is nothing to start before the
 * activity: startFromActivity answers true and the activity posts its layout wait itself.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean fromActivity) {
			return true;
		}
	}
}
