/*
 * Builds an organisation home page with four sections: courses, pictures, videos and events. Each
 * section is fetched with its own request for the id in the arguments. A section's title, "more"
 * link and content view appear only when its request returns a non-empty list. Four loaded flags
 * and emptyPending record the replies, and the empty-state stub is inflated once all four succeed
 * with nothing to show. initViews binds the views and fills the section arrays before it starts
 * the requests, because every reply indexes into those arrays.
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
import cn.com.beldenor.pro.adapter.CourseListAdapter;
import cn.com.beldenor.pro.adapter.OrgPictureAdapter;
import cn.com.beldenor.pro.adapter.space.SpaceEventAdapter;
import cn.com.beldenor.pro.adapter.space.SpaceVideoAdapter;
import cn.com.beldenor.pro.data.CourseListItem;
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
import cn.com.beldenor.pro.ui.training.course.CourseDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class OrgHomeFragment extends BaseFragment {

    private static final String TAG = "OrgHomeFragment";

    /**
     * Key shared with CourseListActivity. When onMoreCourseClick forwards this fragment's
     * arguments, that activity reads the id back under the same key.
     */
    private static final String USER_ID_KEY = "user_id";

    /**
     * Positions in titleViews, moreViews and contentViews. All three arrays list the sections in
     * this order, so the constants and the arrays must change together.
     */
    private static final int INDEX_COURSE = 0;
    private static final int INDEX_PICTURE = 1;
    private static final int INDEX_VIDEO = 2;
    private static final int INDEX_EVENT = 3;

    @BindView(R.id.category_title_course)
    View mTitleCourse;
    @BindView(R.id.category_title_picture)
    View mTitlePicture;
    @BindView(R.id.category_title_video)
    View mTitleVideo;
    @BindView(R.id.category_title_event)
    View mTitleEvent;

    @BindView(R.id.view_more_course)
    View mMoreCourse;
    @BindView(R.id.view_more_picture)
    View mMorePicture;
    @BindView(R.id.view_more_video)
    View mMoreVideo;
    @BindView(R.id.view_more_event)
    View mMoreEvent;

    @BindView(R.id.grid_view_course)
    GridView mGridViewCourse;
    @BindView(R.id.grid_view_picture)
    GridView mGridViewPicture;
    @BindView(R.id.grid_view_video)
    GridView mGridViewVideo;
    @BindView(R.id.list_view_event)
    ListView mListViewEvent;

    /**
     * Parallel arrays filled in initViews: index i in each one belongs to the same section.
     * showSection relies on this.
     */
    private View[] titleViews;
    private View[] moreViews;
    private View[] contentViews;

    private long orgId;

    public static OrgHomeFragment newInstance(long id) {
        Bundle arg = new Bundle();
        arg.putLong(USER_ID_KEY, id);
        OrgHomeFragment fragment = new OrgHomeFragment();
        fragment.setArguments(arg);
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
        // Binding must come first. The arrays built next copy the bound field values and would
        // hold nulls without it.
        ButterKnife.bind(this, getRootView());

        titleViews = new View[] {
                mTitleCourse, mTitlePicture, mTitleVideo, mTitleEvent
        };

        moreViews = new View[] {
                mMoreCourse, mMorePicture, mMoreVideo, mMoreEvent
        };

        contentViews = new View[] {
                mGridViewCourse, mGridViewPicture, mGridViewVideo, mListViewEvent
        };

        // Read before resetLoadFlags, because each of the four requests started there passes
        // orgId.
        orgId = getArguments().getLong(USER_ID_KEY);

        // Clears the flags and starts all four requests. The title and label setup that follows
        // only sets text and hides views, so it does not depend on any reply.
        resetLoadFlags();

        bindTitles();

        bindMoreLabels();
    }

    /**
     * Clears the flags before the requests go out, so checkEmptyState can never see a true left
     * over from an earlier load. emptyPending is not reset here, so it keeps whatever earlier
     * replies set.
     */
    private void resetLoadFlags() {
        courseLoaded = false;
        pictureLoaded = false;
        videoLoaded = false;
        eventLoaded = false;

        loadCourses();
        loadPictures();
        loadVideos();
        loadEvents();
    }

    /**
     * The casts require each "more" view in the layout to be a TextView; any other view type
     * throws ClassCastException.
     */
    private void bindMoreLabels() {
        ((TextView) mMoreCourse).setText(R.string.text_more_course);
        ((TextView) mMorePicture).setText(R.string.text_space_more_picture);
        ((TextView) mMoreVideo).setText(R.string.text_space_more_video);
        ((TextView) mMoreEvent).setText(R.string.text_space_more_event);
    }

    /**
     * Each category title view must contain children with ids title and change_group. The group is
     * hidden in all four sections.
     */
    private void bindTitles() {
        ((TextView) mTitleCourse.findViewById(R.id.title)).setText(R.string.title_course);
        ((TextView) mTitlePicture.findViewById(R.id.title)).setText(R.string.space_tab_picture);
        ((TextView) mTitleVideo.findViewById(R.id.title)).setText(R.string.space_tab_video);
        ((TextView) mTitleEvent.findViewById(R.id.title)).setText(R.string.space_tab_event);

        mTitleCourse.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitlePicture.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleVideo.findViewById(R.id.change_group).setVisibility(View.GONE);
        mTitleEvent.findViewById(R.id.change_group).setVisibility(View.GONE);
    }

    /**
     * Reveals the title, "more" link and content of one section together, picked by one of the
     * INDEX_ constants.
     */
    private void showSection(int index) {
        titleViews[index].setVisibility(View.VISIBLE);
        moreViews[index].setVisibility(View.VISIBLE);
        contentViews[index].setVisibility(View.VISIBLE);
    }

    /**
     * courseLoaded is set only inside onSuccess. Until a success reply arrives, allSectionsLoaded
     * stays false and checkEmptyState cannot show the empty view.
     */
    private void loadCourses() {
        Observable<ApiResponse<PagedEntity<CourseListItem>>> observable =
                ApiClient.getInstance().loadCourses(1, 2, orgId, 0, "");
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<CourseListItem>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<CourseListItem> data) {
                        List<CourseListItem> list = data.getList();
                        // An empty list leaves the section hidden and emptyPending unchanged, but
                        // it still counts as loaded a few lines below.
                        if (!isListEmpty(list)) {
                            showSection(INDEX_COURSE);

                            CourseListAdapter adapter = new CourseListAdapter(getContext(), list);
                            mGridViewCourse.setAdapter(adapter);
                            // The listener captures the same list the adapter shows, so the
                            // clicked position maps directly to its course.
                            mGridViewCourse.setOnItemClickListener((parent, view, position, id) ->
                                    startActivityWithExtras(CourseDetailsActivity.class,
                                            CourseDetailsActivity.newArguments(list.get(position).getId())));

                            // One non-empty section is enough to keep the empty view from showing
                            // for this load.
                            emptyPending = false;
                        }

                        // Set whether or not the list had items, so an empty reply still counts
                        // toward allSectionsLoaded. Example: courses return empty, pictures return
                        // 3 items, then videos and events return empty. After the fourth reply all
                        // flags are true, but emptyPending is false, so no empty view appears.
                        courseLoaded = true;
                        checkEmptyState();
                    }
                });
    }

    private void loadPictures() {
        Observable<ApiResponse<PagedEntity<PictureListItem>>> observable =
                ApiClient.getInstance().getPictureList(1, 6, orgId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<PictureListItem>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<PictureListItem> data) {
                        List<PictureListItem> list = data.getList();
                        if (!isListEmpty(list)) {
                            showSection(INDEX_PICTURE);

                            OrgPictureAdapter adapter = new OrgPictureAdapter(getContext(), list);
                            mGridViewPicture.setAdapter(adapter);
                            // Rebuilds the image strings from the whole captured list on each tap,
                            // so the preview opens at the tapped position and can page through
                            // every picture in the section.
                            mGridViewPicture.setOnItemClickListener((parent, view, position, id) -> {
                                ArrayList<String> images = new ArrayList<>();
                                for (PictureListItem item : list) {
                                    images.add(item.getImg());
                                }
                                ImagePreview.show(getActivity(), images, position);
                            });

                            emptyPending = false;
                        }

                        pictureLoaded = true;
                        checkEmptyState();
                    }
                });
    }

    private void loadVideos() {
        Observable<ApiResponse<PagedEntity<VideoListItem>>> observable =
                ApiClient.getInstance().getVideoList(1, 4, orgId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<VideoListItem>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<VideoListItem> data) {
                        List<VideoListItem> list = data.getList();
                        if (!isListEmpty(list)) {
                            showSection(INDEX_VIDEO);

                            SpaceVideoAdapter adapter = new SpaceVideoAdapter(getContext(), list);
                            mGridViewVideo.setAdapter(adapter);
                            // The cast requires the item at that position to also be a
                            // SimpleVideoListItem; otherwise the tap throws ClassCastException.
                            mGridViewVideo.setOnItemClickListener((parent, view, position, id) ->
                                    VideoDetailsActivity.start(getContext(),
                                            (SimpleVideoListItem) list.get(position)));

                            emptyPending = false;
                        }

                        videoLoaded = true;
                        checkEmptyState();
                    }
                });
    }

    private void loadEvents() {
        Observable<ApiResponse<PagedEntity<EventListItem>>> observable =
                ApiClient.getInstance().getEventList(1, 2, orgId);
        observable.compose(getSchedulerTransformer())
                .subscribe(new ApiSubscriber<PagedEntity<EventListItem>>(getContext()) {
                    @Override
                    protected void onSuccess(PagedEntity<EventListItem> data) {
                        List<EventListItem> list = data.getList();
                        if (!isListEmpty(list)) {
                            showSection(INDEX_EVENT);

                            SpaceEventAdapter adapter = new SpaceEventAdapter(getContext(), list);
                            mListViewEvent.setAdapter(adapter);
                            // Passes the tapped EventListItem itself to EventDetailsActivity, not
                            // just its id.
                            mListViewEvent.setOnItemClickListener((parent, view, position, id) ->
                                    EventDetailsActivity.start(getContext(), list.get(position)));

                            emptyPending = false;
                        }

                        eventLoaded = true;
                        checkEmptyState();
                    }
                });
    }

    /**
     * One flag per section, each set true in its onSuccess. All four must be true before the empty
     * state is even checked.
     */
    boolean courseLoaded, pictureLoaded, videoLoaded, eventLoaded;

    private boolean allSectionsLoaded() {
        return courseLoaded && pictureLoaded && videoLoaded && eventLoaded;
    }

    // Stays true until any section receives content
    boolean emptyPending = true;

    /**
     * Runs after every reply. The empty view appears only on the reply that completes the set, and
     * only if no section had content. Example: four empty replies leave emptyPending true, so the
     * fourth call sees all flags true and calls showEmptyView.
     */
    final void checkEmptyState() {
        if (allSectionsLoaded() && emptyPending) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // ViewStub.inflate swaps the stub for its layout and returns that layout, which must
        // contain empty_text.
        ViewStub empty = (ViewStub) getRootView().findViewById(R.id.empty_stub);
        View inflated = empty.inflate();
        ((TextView) inflated.findViewById(R.id.empty_text)).setText(R.string.text_empty_content);
        inflated.setVisibility(View.VISIBLE);
    }

    /**
     * Each "more" handler forwards the whole arguments bundle, so the activity it opens receives
     * the id under the user_id key.
     */
    @OnClick(R.id.view_more_course)
    void onMoreCourseClick() {
        startActivityWithExtras(CourseListActivity.class, getArguments());
    }

    @OnClick(R.id.view_more_picture)
    void onMorePictureClick() {
        startActivityWithExtras(PictureListActivity.class, getArguments());
    }

    @OnClick(R.id.view_more_video)
    void onMoreVideoClick() {
        startActivityWithExtras(SpaceVideoListActivity.class, getArguments());
    }

    @OnClick(R.id.view_more_event)
    void onMoreEventClick() {
        startActivityWithExtras(SpaceEventListActivity.class, getArguments());
    }
}
