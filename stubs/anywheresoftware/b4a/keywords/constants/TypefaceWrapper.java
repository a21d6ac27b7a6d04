/*
 * Stand-in for the B4A runtime's Typeface keyword / wrapper, written from the project's callers
 * (not from the B4A library): wraps an android.graphics.Typeface and names the standard ones.
 */
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
	public static final Typeface DEFAULT = Typeface.DEFAULT;
	public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
}
