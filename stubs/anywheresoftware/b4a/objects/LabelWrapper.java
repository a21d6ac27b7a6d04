/*
 * Stand-in for the B4A runtime's Label: written from the project's callers, not from the B4A
 * library. A real android.widget.TextView.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
	@Override
	protected TextView createView(Context context) {
		return new TextView(context);
	}
}
