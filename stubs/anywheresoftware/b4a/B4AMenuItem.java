/*
 * Stand-in for the B4A runtime's B4AMenuItem, written from the project's callers (not from the B4A
 * library): one options-menu item as the activity reads it when it builds the menu.
 */
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public String title;
	public Drawable drawable;
	public boolean addToBar;
	/** The item's click raises eventName_click. */
	public String eventName;
}
