/*
 * Connects `SpaceMoreFragment`'s annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view in `source` and writes it into the fragment's
 * fields. Six of the views also get a `DebouncingOnClickListener` that forwards to the matching
 * `onMore…Click` method. `unbind` clears the fragment's fields and detaches those listeners. It
 * may run only once; a second call throws `IllegalStateException`.
 */
package cn.com.beldenor.pro.ui.space;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.beldenor.pro.R;

public class SpaceMoreFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; set to null by `unbind`, which marks the bindings as cleared.
     */
    private SpaceMoreFragment target;
    /**
     * The clickable views are kept here as well, so `unbind` can still reach them to remove
     * listeners after the fragment's own fields have been nulled.
     */
    private View moreInfoView;
    private View moreVideoView;
    private View morePictureView;
    private View moreEventView;
    private View moreLiveView;
    private View moreArticleView;

    @UiThread
    public SpaceMoreFragment_ViewBinding(final SpaceMoreFragment target, View source) {
        this.target = target;
        // `findRequiredView` throws if the id is absent from `source`; the description string
        // names the field in that error.
        target.mTitleVideo = Utils.findRequiredView(source, R.id.category_title_video, "field 'mTitleVideo'");
        target.mTitlePicture = Utils.findRequiredView(source, R.id.category_title_picture, "field 'mTitlePicture'");
        target.mTitleEvent = Utils.findRequiredView(source, R.id.category_title_event, "field 'mTitleEvent'");
        target.mTitleLive = Utils.findRequiredView(source, R.id.category_title_live, "field 'mTitleLive'");
        target.mTitleArticle = Utils.findRequiredView(source, R.id.category_title_article, "field 'mTitleArticle'");
        // One lookup serves both the field and the click handler, and its description names both.
        View view = Utils.findRequiredView(source, R.id.view_more_info, "field 'mMoreInfo' and method 'onMoreInfoClick'");
        target.mMoreInfo = view;
        this.moreInfoView = view;
        // `DebouncingOnClickListener` ignores further clicks until it re-enables itself, so a
        // quick double tap doesn't open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreInfoClick();
            }
        });
        // The local `view` variable is reused for each clickable view.
        view = Utils.findRequiredView(source, R.id.view_more_video, "field 'mMoreVideo' and method 'onMoreVideoClick'");
        target.mMoreVideo = view;
        this.moreVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreVideoClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_more_picture, "field 'mMorePicture' and method 'onMorePictureClick'");
        target.mMorePicture = view;
        this.morePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMorePictureClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_more_event, "field 'mMoreEvent' and method 'onMoreEventClick'");
        target.mMoreEvent = view;
        this.moreEventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreEventClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_more_live, "field 'mMoreLive' and method 'onMoreLiveClick'");
        target.mMoreLive = view;
        this.moreLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreLiveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_more_article, "field 'mMoreArticle' and method 'onMoreArticleClick'");
        target.mMoreArticle = view;
        this.moreArticleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreArticleClick();
            }
        });
        // These lookups also check the view's class, and fail if the layout holds a different type
        // under the id.
        target.mGridViewVideo = Utils.findRequiredViewAsType(source, R.id.grid_view_video, "field 'mGridViewVideo'", GridView.class);
        target.mGridViewPicture = Utils.findRequiredViewAsType(source, R.id.grid_view_picture, "field 'mGridViewPicture'", GridView.class);
        target.mListViewEvent = Utils.findRequiredViewAsType(source, R.id.list_view_event, "field 'mListViewEvent'", ListView.class);
        target.mGridViewLive = Utils.findRequiredViewAsType(source, R.id.grid_view_live, "field 'mGridViewLive'", GridView.class);
        target.mGridViewArticle = Utils.findRequiredViewAsType(source, R.id.grid_view_article, "field 'mGridViewArticle'", GridView.class);
        target.mValueArea = Utils.findRequiredViewAsType(source, R.id.value_area, "field 'mValueArea'", TextView.class);
        target.mValueProfile = Utils.findRequiredViewAsType(source, R.id.value_profile, "field 'mValueProfile'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SpaceMoreFragment target = this.target;
        // Guards against clearing twice.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later `unbind` call hits the guard above.
        this.target = null;
        target.mTitleVideo = null;
        target.mTitlePicture = null;
        target.mTitleEvent = null;
        target.mTitleLive = null;
        target.mTitleArticle = null;
        target.mMoreInfo = null;
        target.mMoreVideo = null;
        target.mMorePicture = null;
        target.mMoreEvent = null;
        target.mMoreLive = null;
        target.mMoreArticle = null;
        target.mGridViewVideo = null;
        target.mGridViewPicture = null;
        target.mListViewEvent = null;
        target.mGridViewLive = null;
        target.mGridViewArticle = null;
        target.mValueArea = null;
        target.mValueProfile = null;
        // Removing the listeners stops the views from keeping references, through the anonymous
        // listeners, to the fragment.
        moreInfoView.setOnClickListener(null);
        this.moreInfoView = null;
        moreVideoView.setOnClickListener(null);
        this.moreVideoView = null;
        morePictureView.setOnClickListener(null);
        this.morePictureView = null;
        moreEventView.setOnClickListener(null);
        this.moreEventView = null;
        moreLiveView.setOnClickListener(null);
        this.moreLiveView = null;
        moreArticleView.setOnClickListener(null);
        this.moreArticleView = null;
    }
}
