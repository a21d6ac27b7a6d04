/*
 * Stand-in for the B4A runtime's DialogResponse keyword, written from the project's callers (not
 * from the B4A library): the results of a message box (the android.content.DialogInterface button
 * values). Common.Msgbox2 returns CANCEL at once (see Msgbox).
 */
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int NEGATIVE = -2;
	public static final int CANCEL = -3;
}
