/*
 * Stand-in for the B4A runtime's KeyCodes keyword, written from the project's callers (not from
 * the B4A library): the android.view.KeyEvent codes the code uses.
 */
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
	public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
}
