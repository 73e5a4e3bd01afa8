/*
 * Shows a preview of a user's pictures, videos and events: page 1 of each list, holding 6, 4 and 2
 * items. A section becomes visible only when its list comes back non-empty. initViews binds the
 * views, builds three index-aligned view arrays and reads the user id, then starts all three
 * requests. The success callbacks can arrive in any order. Each one records that its list has
 * loaded and clears emptyPending when it has data. The placeholder appears only when all three
 * have loaded and none had data. The "more" links forward the fragment's own arguments as extras
 * to the full-list screens.
 */
package cn.com.beldenor.pro.ui.training.org;

import io.reactivex.Observable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.OrgPictureAdapter;
import cn.com.beldenor.pro.adapter.space.SpaceEventAdapter;
import cn.com.beldenor.pro.adapter.space.SpaceVideoAdapter;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.data.SimpleVideoListItem;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.image.ImagePreview;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.net.api.PagedEntity;
import cn.com.beldenor.pro.ui.activity.EventDetailsActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.fragment.BaseFragment;
import cn.com.beldenor.pro.ui.space.SpaceEventListActivity;
import cn.com.beldenor.pro.ui.space.SpaceVideoListActivity;

import java.util.ArrayList;
import java.util.List;

public class OrgResourcesFragment extends BaseFragment {
    private static final String TAG = "OrgResourcesFragment";

    /**
     * PictureListActivity reads this same key, because the onMore click handlers pass this bundle
     * on unchanged as the activity's extras.
     */
    private static final String ARG_USER_ID = "user_id";

    /**
     * These must match the element order of titleViews, moreViews and contentViews built in
     * initViews.
     */
    private static final int INDEX_PICTURE = 0;
    private static final int INDEX_VIDEO = 1;
    private static final int INDEX_EVENT = 2;

    @BindView(R.id.category_title_picture)
    View mTitlePicture;
    @BindView(R.id.category_title_video)
    View mTitleVideo;
    @BindView(R.id.category_title_event)
    View mTitleEvent;

    @BindView(R.id.view_more_picture)
    View mMorePicture;
    @BindView(R.id.view_more_video)
    View mMoreVideo;
    @BindView(R.id.view_more_event)
    View mMoreEvent;

    @BindView(R.id.grid_view_picture)
    GridView mGridViewPicture;
    @BindView(R.id.grid_view_video)
    GridView mGridViewVideo;
    @BindView(R.id.list_view_event)
    ListView mListViewEvent;

    /**
     * These hold the title, "more" link and content view of each section, indexed by
     * INDEX_PICTURE, INDEX_VIDEO and INDEX_EVENT so that showSection can reveal one section with a
     * single index.
     */
    private View[] titleViews;
    private View[] moreViews;
    private View[] contentViews;

    private long userId;
    /**
     * Each flag is set only inside its request's onSuccess, so allLoaded stays false until all
     * three requests have succeeded.
     */
    boolean pictureLoaded;
    boolean videoLoaded;
    boolean eventLoaded;

    /**
     * Starts true and is cleared by any load that returns at least one item. It is never set back
     * to true, so once one section has data the empty view cannot appear.
     */
    boolean emptyPending = true;


    /**
     * The id goes into the arguments rather than a field, so initViews can read it back whenever
     * the views are set up.
     */
    public static OrgResourcesFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, userId);

        OrgResourcesFragment fragment = new OrgResourcesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_org_home;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void afterViewInflated() {

    }

    @Override
    protected void initViews() {
        // Binding has to come first, because the arrays below capture the bound fields. Built
        // before binding, they would hold nulls.
        ButterKnife.bind(this, getRootView());

        titleViews = new View[]{ mTitlePicture, mTitleVideo, mTitleEvent };
        moreViews = new View[]{ mMorePicture, mMoreVideo, mMoreEvent };
        contentViews = new View[]{ mGridViewPicture, mGridViewVideo, mListViewEvent };

        Bundle args = getArguments();
        // If the key is missing this yields 0, and that value is then sent to all three list
        // requests.
        userId = args.getLong(ARG_USER_ID);

        // This runs after userId is assigned, because every request built in the load methods
        // reads that field.
        resetLoadState();

        bindTitles();
        bindMoreLabels();
    }


    private void resetLoadState() {
        pictureLoaded = false;
        videoLoaded = false;
        eventLoaded = false;

        // All three requests are in flight at once. The flags and emptyPending, not call order,
        // decide when the empty view may show.
        loadPictures();
        loadVideos();
        loadEvents();
    }


    private void bindMoreLabels() {
        ((TextView) mMorePicture).setText(R.string.text_space_more_picture);
        ((TextView) mMoreVideo).setText(R.string.text_space_more_video);
        ((TextView) mMoreEvent).setText(R.string.text_space_more_event);
    }


    private void bindTitles() {
        ((TextView) mTitlePicture.findViewById(R.id.title)).setText(R.string.space_tab_picture);
        ((TextView) mTitleVideo.findViewById(R.id.title)).setText(R.string.space_tab_video);
        ((TextView) mTitleEvent.findViewById(R.id.title)).setText(R.string.space_tab_event);

        // Each title view has a change_group child, which is hidden here on all three sections.
        mTitlePicture.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleVideo.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleEvent.findViewById(R.id.change_group).setVisibility(View.GONE);
    }

    /**
     * Reveals one whole section using the aligned arrays. For example, showSection(INDEX_VIDEO),
     * with index 1, makes mTitleVideo, mMoreVideo and mGridViewVideo visible.
     */
    private void showSection(int index) {
        titleViews[index].setVisibility(View.VISIBLE);
        moreViews[index].setVisibility(View.VISIBLE);
        contentViews[index].setVisibility(View.VISIBLE);
    }


    private void loadPictures() {
        Observable<ApiResponse<PagedEntity<PictureListItem>>> observable = ApiClient.getInstance().getPictureList(1, 6, userId);
        // bindToLifecycle ties the request to the fragment's lifecycle, so the callback follows
        // the fragment's state rather than outliving it.
        observable.compose(bindToLifecycle()).subscribe(new ApiSubscriber<PagedEntity<PictureListItem>>(getContext()) {
            @Override
            protected void onSuccess(PagedEntity<PictureListItem> pagedEntity) {
                final List<PictureListItem> data = pagedEntity.getList();
                if (!isListEmpty(data)) {
                    showSection(INDEX_PICTURE);

                    OrgPictureAdapter adapter = new OrgPictureAdapter(getContext(), data);
                    mGridViewPicture.setAdapter(adapter);

                    // The URL list is rebuilt from the captured data on each tap. The tapped
                    // position therefore indexes the same order the adapter shows.
                    mGridViewPicture.setOnItemClickListener((parent, view, position, id) -> {
                        ArrayList<String> newList = new ArrayList<>();
                        for (PictureListItem pic : data) {
                            newList.add(pic.getImg());
                        }
                        ImagePreview.show(getActivity(), newList, position);
                    });

                    emptyPending = false;
                }

                // The flag is set whether or not the list was empty. The empty check must then run
                // after every callback, since any of them may be the last.
                pictureLoaded = true;
                tryShowEmpty();
            }
        });
    }


    private void loadVideos() {
        // This asks for 4 videos, against 6 pictures and 2 events.
        Observable<ApiResponse<PagedEntity<VideoListItem>>> observable = ApiClient.getInstance().getVideoList(1, 4, userId);
        observable.compose(bindToLifecycle()).subscribe(new ApiSubscriber<PagedEntity<VideoListItem>>(getContext()) {
            @Override
            protected void onSuccess(PagedEntity<VideoListItem> pagedEntity) {
                final List<VideoListItem> data = pagedEntity.getList();
                if (!isListEmpty(data)) {
                    showSection(INDEX_VIDEO);

                    SpaceVideoAdapter adapter = new SpaceVideoAdapter(getContext(), data);
                    mGridViewVideo.setAdapter(adapter);

                    // The tapped position indexes the captured list directly, because the adapter
                    // was built from that same list.
                    mGridViewVideo.setOnItemClickListener((parent, view, position, id) ->
                            VideoDetailsActivity.start(getContext(), (SimpleVideoListItem) data.get(position)));

                    emptyPending = false;
                }

                // The loaded flag is set even for an empty list, so the empty check counts this
                // load as finished.
                videoLoaded = true;
                tryShowEmpty();
            }
        });
    }


    private void loadEvents() {
        // This asks for 2 events.
        Observable<ApiResponse<PagedEntity<EventListItem>>> observable = ApiClient.getInstance().getEventList(1, 2, userId);
        observable.compose(bindToLifecycle()).subscribe(new ApiSubscriber<PagedEntity<EventListItem>>(getContext()) {
            @Override
            protected void onSuccess(PagedEntity<EventListItem> pagedEntity) {
                final List<EventListItem> data = pagedEntity.getList();
                if (!isListEmpty(data)) {
                    showSection(INDEX_EVENT);

                    SpaceEventAdapter adapter = new SpaceEventAdapter(getContext(), data);
                    mListViewEvent.setAdapter(adapter);

                    mListViewEvent.setOnItemClickListener((parent, view, position, id) ->
                            EventDetailsActivity.start(getContext(), data.get(position)));

                    emptyPending = false;
                }

                // After this flag is set, tryShowEmpty can show the empty view if the other two
                // loads have also finished with no data.
                eventLoaded = true;
                tryShowEmpty();
            }
        });
    }


    private boolean allLoaded() {
        return pictureLoaded && videoLoaded && eventLoaded;
    }

    /**
     * Worked case: pictures come back empty, videos return 3 items and events come back empty. The
     * video callback clears emptyPending, so no empty view appears, whatever order the callbacks
     * arrive in. Only when all three lists are empty does the third callback show it.
     */
    final void tryShowEmpty() {
        if (allLoaded() && emptyPending) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // A ViewStub can be inflated only once. That holds here because allLoaded turns true only
        // on the last of the three callbacks.
        ViewStub emptyStub = ((ViewStub) getRootView().findViewById(R.id.empty_stub));
        View emptyView = emptyStub.inflate();

        ((TextView) emptyView.findViewById(R.id.empty_text))
                .setText(R.string.text_empty_content);

        emptyView.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.view_more_picture)
    void onMorePictureClick() {
        // The fragment's arguments, which carry user_id, become the extras that the picture list
        // reads its user id from.
        startActivityWithExtras(PictureListActivity.class, getArguments());
    }


    @OnClick(R.id.view_more_video)
    void onMoreVideoClick() {
        // This forwards the same arguments bundle to the video list screen.
        startActivityWithExtras(SpaceVideoListActivity.class, getArguments());
    }


    @OnClick(R.id.view_more_event)
    void onMoreEventClick() {
        // This forwards the same arguments bundle to the event list screen.
        startActivityWithExtras(SpaceEventListActivity.class, getArguments());
    }


}
