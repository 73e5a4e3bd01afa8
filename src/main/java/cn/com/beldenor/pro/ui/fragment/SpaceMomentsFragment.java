/*
 * Shows one user's moments in a paged list on a space page, and sends the follow-up network calls
 * those moments need. onViewsReady builds the list model from the "user_id" argument and binds it
 * to a paged adapter whose view holders get an image loader and this fragment. It then registers
 * for page and failure events on the event bus before loading the first page. The public request
 * methods all report through the one callback created in initViews, and onRequestSuccess switches
 * on the request code to open a detail screen, reload the list or show the server's message.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.TalkInfoListModel;
import cn.com.beldenor.pro.ui.activity.DanceSayPlayerActivity;
import cn.com.beldenor.pro.ui.activity.FamousSpaceActivity;
import cn.com.beldenor.pro.ui.activity.SchoolSpaceActivity;
import cn.com.beldenor.pro.ui.activity.StarSpaceActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.viewholders.SpaceMomentsViewHolder;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.UiHelper;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;

import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 圈子FRAGMENT
 *
 */
public class SpaceMomentsFragment extends BaseSpaceListFragment {
    private static final String TAG = "SpaceMomentsFragment";

    private TalkInfoListModel listQuery;
    private PagedListViewDataAdapter<TalkInfo> adapter;
    /**
     * One result handler, built around this fragment, is shared by every ApiClient call made here.
     * It is created in initViews, so the request methods below need initViews to have run first,
     * and onDestroy cancels it.
     */
    private DelegatingResultHandler callback;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_space_moments;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        super.initViews();
        callback = new DelegatingResultHandler(this);
    }

    @Override
    protected void onViewsReady() {
        // The fragment expects a long "user_id" in its arguments; Bundle.getLong returns 0 when
        // the key is absent, and a fragment with no arguments at all fails here.
        final long userId = getArguments().getLong("user_id");
        ImageLoader imageLoader;
        // The same default picture serves as both the loading and the error placeholder, and the
        // loader is attached to this fragment as its container.
        DefaultImageLoadHandler loadHandler = new DefaultImageLoadHandler(getActivity());
        loadHandler.setLoadingResources(R.drawable.default_category_pic);
        loadHandler.setErrorResources(R.drawable.default_category_pic);
        imageLoader = ImageLoaderFactory.create(getActivity(), loadHandler).tryToAttachToContainer(this);

        listQuery = new TalkInfoListModel(4, userId);

        adapter = new PagedListViewDataAdapter<>();
        // Each view holder receives this fragment and the image loader along with the holder
        // class.
        adapter.setViewHolderClass(this, SpaceMomentsViewHolder.class, imageLoader, this);
        // The adapter and the model share one page-info object, so the adapter shows whatever the
        // model has appended; notifyDataSetChanged in the event handler is what makes new rows
        // appear.
        adapter.setListPageInfo(listQuery.getListPageInfo());

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setEmptyView(getString(R.string.text_space_empty_moments),
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_list, null));
        listView.setAdapter(adapter);

        // Reaching the footer asks the model for the next page; its result comes back only through
        // the event bus handler below.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                listQuery.queryNextPage();
            }
        });

        EventBusProvider.attachHandler(this, new EventListener() {
            // When a page arrives, the footer learns whether the list is empty (which shows the
            // empty view set above) and whether more pages remain. The rows are then redrawn and
            // UiHelper recomputes the list view's height.
            public void onEvent(PageSlice<TalkInfo> pageInfo) {
                loadMoreContainer.loadMoreFinish(listQuery.getListPageInfo().isEmpty(), listQuery.getListPageInfo().hasMore());
                adapter.notifyDataSetChanged();
                UiHelper.setListViewHeight(listView);
            }

            public void onEvent(FailInfo failInfo) {
                // A failed load puts the failure message into the footer, with 0 as the error
                // code.
                loadMoreContainer.loadMoreError(0, failInfo.message);
            }
        }).register();

        // The first query comes after the handler is registered, so the first page event has a
        // listener.
        listQuery.queryFirstPage();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews has created the callback.
        if (callback != null) {
            callback.cancel();
        }
    }

    public void praiseTalk(long talkId) {
        ApiClient.getInstance(getActivity()).likeTalk(talkId, callback);
    }

    public void deleteMoment(String token, long talkId, int position) {
        // TextUtils.isEmpty treats null and "" alike, so without a token nothing is sent and only
        // a debug line is logged.
        if (!TextUtils.isEmpty(token)) {
            ApiClient.getInstance(getActivity()).deleteTalk(token, talkId, callback);
        } else {
            Logger.debug("user token is empty!");
        }
    }

    public void requestVideoDetail(long videoId) {
        ApiClient.getInstance(getActivity()).fetchVideo(videoId, callback);
    }

    public void requestDanceSay(long danceSayId) {
        ApiClient.getInstance(getActivity()).fetchDanceSay(danceSayId, callback);
    }

    public void requestOthersUserInfo(long userId) {
        // A user id of 0 is treated as no user, and no request is made.
        if (userId != 0) {
            ApiClient.getInstance(getActivity()).fetchOthersUser(userId, callback);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] headers, RequestResult result) {
        // Each request code expects one result type and ignores any other, so a mismatched result
        // does nothing.
        switch (requestCode) {
            // For code 4, a VideoListItem result opens the video detail screen with that item.
            case 4:
                if (result.getResult() instanceof VideoListItem) {
                    VideoListItem videoListItem = (VideoListItem) result.getResult();
                    VideoDetailsActivity.launch(getActivity(), videoListItem);
                }
                break;
            case 53:
                if (result.getResult() instanceof DanceSayListItem) {
                    DanceSayListItem listItem = (DanceSayListItem) result.getResult();
                    DanceSayPlayerActivity.start(getActivity(), listItem);
                }
                break;
            // For code 33, any Boolean result reloads the list from page one, even Boolean.FALSE;
            // a BaseResponse instead has its message shown.
            case 33:
                if (result.getResult() instanceof Boolean) {
                    listQuery.queryFirstPage();
                } else if (result.getResult() instanceof BaseResponse) {
                    showResponseMessage((BaseResponse) result.getResult());
                }
                break;
            case 43:
                    if (result.getResult() instanceof OthersUserInfo) {
                        OthersUserInfo resultData = (OthersUserInfo) result.getResult();
                        // The role decides the screen: roles 0 to 4 open StarSpaceActivity, 5
                        // opens FamousSpaceActivity, 6 opens SchoolSpaceActivity, and any other
                        // role opens nothing. For example, role 3 opens the star space for
                        // resultData.getId().
                        if (resultData.getRole() == 0 || resultData.getRole() == 1 || resultData.getRole() == 2 || resultData.getRole()==3 || resultData.getRole()==4) {
                            StarSpaceActivity.start(getActivity(), resultData.getId());
                        } else if (resultData.getRole() == 5) {
                            FamousSpaceActivity.start(getActivity(), resultData.getId());
                        } else if (resultData.getRole() == 6){
                            SchoolSpaceActivity.start(getActivity(),resultData.getId());
                        }
                    } else if (result.getResult() instanceof BaseResponse)
                        showResponseMessage((BaseResponse) result.getResult());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] headers, RequestResult result, Throwable throwable) {
        // Failures for codes 4, 33, 39, 43 and 53 are only logged, and the user sees nothing.
        switch (requestCode) {
            case 4:
            case 33:
            case 39:
            case 43:
            case 53:
                Logger.debug(throwable.toString());
                break;
            default:
                break;
        }
    }
}
