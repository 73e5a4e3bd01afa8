// Stand-in for cube-sdk's default load-more footer (patched copy: empty view with text and drawable, text colour, error state); it shows cube-sdk 1.0.44's own footer strings.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.R;

public class LoadMoreDefaultFooterView extends RelativeLayout implements LoadMoreUIHandler {

    private final TextView mTextView;
    private String mEmptyText;
    private Drawable mEmptyDrawable;

    public LoadMoreDefaultFooterView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(padding, padding, padding, padding);
        mTextView.setCompoundDrawablePadding(padding / 2);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mTextView, params);
    }

    public void setEmptyView(String text, Drawable drawable) {
        mEmptyText = text;
        mEmptyDrawable = drawable;
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    private void show(CharSequence text, Drawable top) {
        setVisibility(VISIBLE);
        mTextView.setText(text);
        mTextView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        show(getResources().getString(R.string.cube_views_load_more_loading), null);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (empty) {
            // The empty drawable is shown above either text; a null one shows none.
            show(mEmptyText != null ? mEmptyText : getResources().getString(R.string.cube_views_load_more_loaded_empty), mEmptyDrawable);
        } else if (hasMore) {
            show(getResources().getString(R.string.cube_views_load_more_click_to_load_more), null);
        } else {
            show(getResources().getString(R.string.cube_views_load_more_loaded_no_more), null);
        }
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        // A null message falls back to the click-to-load-more text, since a footer click retries
        // after an error.
        show(errorMessage != null ? errorMessage : getResources().getString(R.string.cube_views_load_more_click_to_load_more), null);
    }
}
