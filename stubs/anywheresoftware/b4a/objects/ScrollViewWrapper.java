/*
 * Stand-in for the B4A runtime's ScrollView: written from the project's callers, not from the B4A
 * library. A real android.widget.ScrollView holding one panel (a BALayout) whose height the
 * project sets; the scroll view measures the panel at that height so the content scrolls.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {

	/** A scroll view whose panel is height pixels high (it raises no events here). */
	public void Initialize2(BA ba, int height, String eventName) {
		// B4A's own ScrollView raises <event>_scrollchanged with the new position when its content
		// scrolls; this one never gets a scroll listener, so that sub is never called.
		ScrollView scrollView = new ScrollView(ba.context) {
			@Override
			protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
					int parentHeightMeasureSpec, int heightUsed) {
				// the panel is as wide as the scroll view and as high as its own layout height
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				int width = Math.max(0, MeasureSpec.getSize(parentWidthMeasureSpec) - getPaddingLeft() - getPaddingRight());
				int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			}
		};
		BALayout panel = new BALayout(ba.context);
		scrollView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		init(ba, scrollView, eventName);
	}

	public PanelWrapper getPanel() {
		return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) getObject().getChildAt(0));
	}

	public void ScrollToNow(int scrollPosition) {
		getObject().scrollTo(0, scrollPosition);
	}
}
