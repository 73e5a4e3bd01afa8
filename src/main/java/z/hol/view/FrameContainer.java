/*
 * Shows at most one child of a frame layout at a time, and switches between children by index or
 * in a cycle. After inflation, onFinishInflate captures the children into an array and hides them
 * all. showChild then hides the current child, shows the requested one and moves focus to it. The
 * array and childCount are captured once, so children added later are not tracked. Outside the
 * layout editor, no child is visible until an index is set.
 */
package z.hol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * <pre>
 * 
 * &lt;z.hol.view.FrameContainer
 *     android:id="@+id/framelayout1"
 *     android:layout_width="match_parent"
 *     android:layout_height="match_parent"
 *     tools:context=".MainActivity"
 *     &gt;
 *     
 *     &lt;TextView
 *         android:id="@+id/tv0"
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         android:gravity="center_horizontal"
 *         android:textSize="25sp"
 *         android:text="android:id=tv0" /&gt;
 *     
 *     &lt;TextView
 *         android:id="@+id/tv2"
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         android:gravity="center_horizontal"
 *         android:textSize="25sp"
 *         android:text="android:id=tv2" /&gt;
 *         
 *     &lt;TextView
 *         android:id="@+id/tv3"
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         android:gravity="center_horizontal"
 *         android:textSize="25sp"
 *         android:text="android:id=tv3" /&gt;
 *         
 *         
 * &lt;/z.hol.view.FrameContainer&gt;
 * </pre>
 * 
 * 
 * 
 */
public class FrameContainer extends FrameLayout {

	private int childCount = 0;
	/**
	 * Index of the shown child. It starts at 0, so the first request for index 0 only reveals
	 * child 0 instead of hiding another child.
	 */
	private int currentIndex = 0;
	private View[] children;

	public FrameContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FrameContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FrameContainer(Context context) {
		this(context, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		childCount = this.getChildCount();
		children = new View[childCount];
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			children[i] = child;
			child.setVisibility(GONE);
		}

		if (isInEditMode()) {
			this.showChild(currentIndex);
		}
	}

	public void setCurrentIndex(int index) {
		this.showChild(index);
	}

	public void showNext() {
		int next = this.getCurrentChildIndex() + 1;
		// Wraps around. For example, with 3 children, index 2 advances to 0.
		if (next >= childCount) {
			next = 0;
		}
		this.setCurrentIndex(next);
	}

	public View getCurrentChildView() {
		return children[currentIndex];
	}

	public int getCurrentChildIndex() {
		return currentIndex;
	}

	private void showChild(int childViewIndex) {

		// Out-of-range indexes are ignored and the current child stays as it is. This includes
		// every index when there are no children.
		if (childViewIndex < 0 || childViewIndex > childCount - 1) {
			return;
		}

		if (childViewIndex != currentIndex) {
			this.getCurrentChildView().setVisibility(GONE);
			currentIndex = childViewIndex;
			this.getCurrentChildView().setVisibility(VISIBLE);
		} else {
			// The same-index branch covers the first display after inflation, when the current
			// child is still hidden.
			if (getCurrentChildView().getVisibility() != VISIBLE) {
				this.getCurrentChildView().setVisibility(VISIBLE);
			}
		}

		// Focus moves to the shown child on every call, even if that child was already visible.
		getCurrentChildView().requestFocus();
		getCurrentChildView().requestFocusFromTouch();
	}

}
