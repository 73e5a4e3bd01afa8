// Stand-in for cube-sdk's load-more container base (patched copy: default footer, empty view, text colour, error state, loadMore()): it wraps one list view and asks for the next page when the list is scrolled to its end or the footer is clicked.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private LoadMoreUIHandler mLoadMoreUIHandler;
    private LoadMoreHandler mLoadMoreHandler;
    private View mFooterView;
    private AbsListView mAbsListView;

    private boolean mIsLoading;
    private boolean mHasMore;
    private boolean mError;

    private String mEmptyText;
    private Drawable mEmptyDrawable;
    private Integer mTextColor;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAbsListView = retrieveAbsListView();
        if (mAbsListView == null) {
            return;
        }
        // A list keeps only one scroll listener, so one set on the list afterwards replaces this
        // and ends automatic loading.
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Reaching the last item asks again on each scroll event, which performLoadMore
                // guards by mIsLoading; after an error only a footer click retries.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !mError) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Puts cube-sdk's text footer under the list; it shows loading, empty, no-more and error states.
     */
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footerView = new LoadMoreDefaultFooterView(getContext());
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
        applyFooterStyle();
    }

    public void setLoadMoreView(View view) {
        if (mAbsListView == null) {
            mAbsListView = retrieveAbsListView();
        }
        mFooterView = view;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performLoadMore(mError);
            }
        });
        addFooterView(view);
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    /**
     * Text and picture that the footer shows when the loaded list is empty.
     */
    public void setEmptyView(String text, Drawable drawable) {
        mEmptyText = text;
        mEmptyDrawable = drawable;
        applyFooterStyle();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        applyFooterStyle();
    }

    private void applyFooterStyle() {
        if (mFooterView instanceof LoadMoreDefaultFooterView) {
            LoadMoreDefaultFooterView footerView = (LoadMoreDefaultFooterView) mFooterView;
            footerView.setEmptyView(mEmptyText, mEmptyDrawable);
            if (mTextColor != null) {
                footerView.setTextColor(mTextColor);
            }
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMore() {
        performLoadMore(false);
    }

    /**
     * A retry after an error asks again even when no page has arrived yet.
     */
    private void performLoadMore(boolean retry) {
        // mHasMore starts false, so loadMore() asks for nothing until loadMoreFinish reports
        // another page; a footer click during an error bypasses that.
        if (mIsLoading || !(mHasMore || retry)) {
            return;
        }
        mIsLoading = true;
        mError = false;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mIsLoading = false;
        mError = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        mError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    protected abstract void addFooterView(View view);

    protected abstract AbsListView retrieveAbsListView();
}
