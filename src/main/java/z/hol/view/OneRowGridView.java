package z.hol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * keep only one row
 * 
 * The views of column is depends on the child views, if the data size is less
 * than the columns count, it will be cutted.
 * 
 * <pre>
 * see the doc {@link GridView#setColumnWidth(int)}
 * it's only support <b>values greater than 0</b> 
 * 
 * </pre>
 * 
 * 
 * 
 */
public class OneRowGridView extends GridView {

	// last column width set; 0 leaves the width spec unchanged
	private int lastColumnWidth;

	public OneRowGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OneRowGridView(Context context) {
		super(context);
	}

	public OneRowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		// Only an actual change forces a new layout, since onMeasure derives the width from this
		// value.
		if (lastColumnWidth != columnWidth) {
			lastColumnWidth = columnWidth;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces an exact width of column width times item count so every item fits in one row;
		// 120 px with 5 items gives 600 px, and no adapter gives 0.
		if (lastColumnWidth != 0) {
			Adapter adapter = getAdapter();
			int itemCount = adapter == null ? 0 : getAdapter().getCount();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(lastColumnWidth
					* itemCount, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
