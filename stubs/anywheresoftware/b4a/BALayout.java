/*
 * Stand-in for the B4A runtime's BALayout, written from the project's callers (not from the B4A
 * library): the absolute layout used as the activity's content view and as every panel. Each child
 * carries BALayout.LayoutParams with its left, top, width and height in pixels (width/height may be
 * MATCH_PARENT (-1): the rest of the parent from left/top, or WRAP_CONTENT (-2)).
 */
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
	public BALayout(Context context) {
		super(context);
	}

	/** The display density, set by the activity at start: Common.Density (DipToCurrent) follows it. */
	public static void setDeviceScale(float scale) {
		anywheresoftware.b4a.keywords.Common.Density = scale;
	}

	/** A child's position and size, in pixels. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int left;
		public int top;

		public LayoutParams(int left, int top, int width, int height) {
			super(width, height);
			this.left = left;
			this.top = top;
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(0, 0, p.width, p.height);
	}

	@Override
	public boolean shouldDelayChildPressedState() {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		ViewGroup.LayoutParams own = getLayoutParams();
		// The size this layout offers its children: the given size, or its own fixed size when the
		// parent does not limit it (e.g. inside a ScrollView).
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (widthMode == MeasureSpec.UNSPECIFIED)
			width = own != null && own.width >= 0 ? own.width : -1;
		if (heightMode == MeasureSpec.UNSPECIFIED)
			height = own != null && own.height >= 0 ? own.height : -1;
		int maxRight = 0;
		int maxBottom = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams lp = paramsOf(child);
			child.measure(childSpec(lp.width, lp.left, width), childSpec(lp.height, lp.top, height));
			maxRight = Math.max(maxRight, lp.left + child.getMeasuredWidth());
			maxBottom = Math.max(maxBottom, lp.top + child.getMeasuredHeight());
		}
		int measuredWidth = width >= 0 ? width : maxRight;
		int measuredHeight = height >= 0 ? height : maxBottom;
		setMeasuredDimension(resolveSize(Math.max(measuredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(measuredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	/** The child's params; params of another kind (set on the child later) count as placed at 0, 0. */
	private static LayoutParams paramsOf(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p instanceof LayoutParams)
			return (LayoutParams) p;
		return new LayoutParams(0, 0, p == null ? LayoutParams.WRAP_CONTENT : p.width,
				p == null ? LayoutParams.WRAP_CONTENT : p.height);
	}

	/** A fixed size is exact; MATCH_PARENT fills the parent from the child's start; WRAP_CONTENT is at most that. */
	private static int childSpec(int size, int start, int parentSize) {
		if (size >= 0)
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		if (parentSize < 0)
			return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int available = Math.max(0, parentSize - start);
		if (size == LayoutParams.MATCH_PARENT)
			return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
		return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			LayoutParams lp = paramsOf(child);
			child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
		}
	}
}
