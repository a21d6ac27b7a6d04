/*
 * Stand-in for the B4A runtime's GradientDrawable: written from the project's callers, not from the
 * B4A library. It only carries a real android.graphics.drawable.GradientDrawable to the view that
 * takes it as background (uitopbar reads getObject; nothing in the project builds one).
 */
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GradientDrawable extends AbsObjectWrapper<android.graphics.drawable.GradientDrawable> {
}
