/*
 * Stand-in for the B4A runtime's B4AActivity, written from the project's callers (not from the B4A
 * library): implemented by the project's activities; collects the options-menu items.
 */
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
