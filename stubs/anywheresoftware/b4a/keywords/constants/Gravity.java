/*
 * Stand-in for the B4A runtime's Gravity keyword, written from the project's callers (not from the
 * B4A library): the android.view.Gravity values the code uses.
 */
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int CENTER = android.view.Gravity.CENTER;
	public static final int BOTTOM = android.view.Gravity.BOTTOM;
}
