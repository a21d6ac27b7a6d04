/*
 * Stand-in for the B4A StringUtils library: written from the project's callers (itemsview), not
 * from the B4A library. Text height is measured with a real StaticLayout over the label's paint.
 */
package anywheresoftware.b4a.objects;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {

	/**
	 * The height in pixels that the label needs to show all lines of text at its current width
	 * (the width it was given in its layout), including its vertical padding.
	 */
	@SuppressWarnings("deprecation")
	public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
		ViewGroup.LayoutParams lp = label.getLayoutParams();
		int width = (lp != null && lp.width > 0) ? lp.width : label.getWidth();
		width = Math.max(0, width - label.getPaddingLeft() - label.getPaddingRight());
		StaticLayout layout;
		if (Build.VERSION.SDK_INT >= 23) {
			layout = StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), width)
					.setAlignment(Layout.Alignment.ALIGN_NORMAL)
					.setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier())
					.setIncludePad(label.getIncludeFontPadding())
					.build();
		} else {
			layout = new StaticLayout(text, label.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
					label.getLineSpacingMultiplier(), label.getLineSpacingExtra(), label.getIncludeFontPadding());
		}
		return layout.getHeight() + label.getPaddingTop() + label.getPaddingBottom();
	}
}
