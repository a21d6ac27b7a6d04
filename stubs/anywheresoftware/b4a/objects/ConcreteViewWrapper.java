/*
 * Stand-in for the B4A runtime's wrapper of any view: written from the project's callers, not from
 * the B4A library. The project points it at an existing view (ConvertToWrapper / setObject) to read
 * its parent and tag or to pass it on.
 */
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
