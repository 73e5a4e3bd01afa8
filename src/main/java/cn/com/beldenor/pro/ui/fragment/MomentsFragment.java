/*
 * Shows a paged, pull-to-refresh list of moments from one of two feeds, a public dance circle and
 * a friends circle built for the logged-in user, chosen from a dropdown on the title. initViews
 * injects the views, creates the request handler and registers on the event bus. setupList then
 * wires the image loader, both list models, the adapter, the refresh and load-more callbacks, and
 * a first automatic refresh. The list models report through PageSlice and FailInfo events, which
 * stop the spinners and redraw, and currentTab decides which model every callback and the adapter
 * use. The public request methods send ApiClient calls through requestManager, whose answers come
 * back to onRequestSuccess or onRequestFailure keyed by an integer request code.
 */
package cn.com.beldenor.pro.ui.fragment;

import cz.msebera.android.httpclient.Header;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.DropdownListAdapter;
import cn.com.beldenor.pro.api.ApiClient;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.http.DelegatingResultHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.follow.FollowState;
import cn.com.beldenor.pro.common.CancelEvent;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.LoadEvent;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.feed.TalkInfoListModel;
import cn.com.beldenor.pro.feed.TalkListModel;
import cn.com.beldenor.pro.ui.activity.DanceSayPlayerActivity;
import cn.com.beldenor.pro.ui.activity.DanceTalkActivity;
import cn.com.beldenor.pro.ui.activity.FamousSpaceActivity;
import cn.com.beldenor.pro.ui.activity.LoginActivity;
import cn.com.beldenor.pro.ui.activity.SchoolSpaceActivity;
import cn.com.beldenor.pro.ui.activity.StarSpaceActivity;
import cn.com.beldenor.pro.ui.activity.VideoDetailsActivity;
import cn.com.beldenor.pro.ui.shortvideo.ShortVideoCaptureActivity;
import cn.com.beldenor.pro.ui.viewholders.MomentsListItemViewHolder;
import cn.com.beldenor.pro.util.Logger;
import cn.com.beldenor.pro.util.PermissionHelper;
import cn.com.beldenor.pro.util.ScreenUtils;

import com.baoyz.actionsheet.ActionSheet;
import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.EventListener;
import com.brivatec.bus.FailInfo;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;
import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListViewDataAdapter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPagerActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IComponentContainer so the image loader made in setupList can be attached to this
 * fragment; attached components are kept in lifeCycleManager and destroyed with it in onDestroy.
 */
public class MomentsFragment extends BaseFragment implements ActionSheet.ActionSheetListener, IComponentContainer {
  private static final String TAG = "MomentsFragment";

  /**
   * tab type definition
   */
  private static final int TAB_DANCE_CIRCLE = 0;
  /**
   * The tab values also serve as row indexes in the title dropdown (row 0 dance circle, row 1
   * friends circle), because showDropdown passes the clicked row position straight to switchTab.
   */
  private static final int TAB_FRIENDS_CIRCLE = 1;
  private static final int PAGE_SIZE = 20;

  /**
   * Views
   */
  @ResourceId(value = R.id.titlebar_title)
  TextView titleView;
  /**
   * These view fields are filled from their ResourceId ids by ViewInjector.inject in initViews.
   */
  @ResourceId(value = R.id.titlebar_btn_right_image)
  ImageButton rightButton;
  @ResourceId(value = R.id.listview)
  ListView listView;
  @ResourceId(value = R.id.listview_ptrframe)
  PtrFrameLayout ptrFrame;
  @ResourceId(value = R.id.listview_container)
  LoadMoreListViewContainer loadMoreContainer;

  /**
   * dance circle list model
   */
  private TalkInfoListModel danceCircleList;
  /**
   * my friends list model
   */
  private TalkListModel friendsCircleList;

  /**
   * Shows whichever ListPageInfo belongs to the current tab; switchTab swaps it, so the list
   * models own the data and the adapter only reads it.
   */
  private PagedListViewDataAdapter<TalkInfo> adapter;
  private ImageLoader imageLoader;
  /**
   * Passed to every ApiClient call so each response is delivered to onRequestSuccess or
   * onRequestFailure; it is cancelled in onDestroy.
   */
  private DelegatingResultHandler requestManager;
  private LifeCycleComponentManager lifeCycleManager;

  /**
   * Lets deleteMoment send only one delete at a time; it is set there, cleared by any successful
   * response whatever its code, and cleared by a failure only for code 33.
   */
  private boolean requesting;
  /**
   * Adapter row saved by deleteMoment. The moment at that row and its list are saved too, and that
   * moment is removed from that list when response 33 arrives with a Boolean result.
   */
  private int pendingPosition;
  private ListPageInfo<TalkInfo> pendingList;
  private TalkInfo pendingMoment;
  private ListPopupWindow dropdownMenu;
  /**
   * Read by the refresh, load-more and page-event callbacks to pick a model, so it must change
   * together with the adapter's list, as switchTab does.
   */
  private int currentTab = TAB_DANCE_CIRCLE;

  @Override
  protected void afterViewInflated() {
    // The screen starts on the dance circle tab, matching the default of currentTab, with the
    // arrow pointing down until the dropdown opens.
    titleView.setText(R.string.title_dance_circle);
    titleView.setOnClickListener(this);
    rightButton.setVisibility(View.VISIBLE);
    rightButton.setImageResource(R.drawable.ic_btn_add);
    rightButton.setOnClickListener(this);

    updateTitleArrow(false);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.fragment_moments;
  }

  @Override
  protected String getPageName() {
    return TAG;
  }

  @Override
  protected void initViews() {
    // Injection must come first because setupList touches listView, ptrFrame and
    // loadMoreContainer.
    ViewInjector.inject(getRootView(), this);

    requestManager = new DelegatingResultHandler(this);
    lifeCycleManager = new LifeCycleComponentManager();
    // Subscribes the LoadEvent and CancelEvent handlers at the end of the class; onDestroy
    // unregisters.
    EventBusHelper.getBus().register(this);

    setupList();
  }

  private void setupList() {
    /**
     * Image Loader configuration
     */
    DefaultImageLoadHandler loadingHandler = new DefaultImageLoadHandler(getActivity());
    loadingHandler.setLoadingResources(R.drawable.default_category_pic);
    loadingHandler.setErrorResources(R.drawable.default_category_pic);
    // The loader gets this fragment as its IComponentContainer, which is why addComponent is
    // implemented below.
    imageLoader = ImageLoaderFactory.create(
        getActivity(),
        loadingHandler)
        .tryToAttachToContainer(this);

    danceCircleList = new TalkInfoListModel();

    //check if user in login
    if (BeldeNorApp.getInstance().isLoggedIn()) {
      friendsCircleList = new TalkListModel(getUserId());
    }

    adapter = new PagedListViewDataAdapter<>();
    adapter.setViewHolderClass(this, MomentsListItemViewHolder.class, imageLoader, this);
    // The adapter starts on the dance circle pages, the same tab that currentTab starts on.
    adapter.setListPageInfo(danceCircleList.getListPageInfo());

    ptrFrame.setLoadingMinTime(100);
    ptrFrame.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull check runs on listView, not the passed content view, so a pull only starts when
        // the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // Every refresh restarts the current tab's model at page one; the result comes back as a
        // PageSlice event.
        if (currentTab == TAB_DANCE_CIRCLE) {
          danceCircleList.queryFirstPage();
        } else {
          friendsCircleList.queryFirstPage();
        }
      }
    });

    // Adds a 20 dp blank header row above the first moment.
    View headerMarginView = new View(getActivity());
    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT,
        LocalDisplay.dp2px(20));
    headerMarginView.setLayoutParams(layoutParams);
    listView.addHeaderView(headerMarginView);

    loadMoreContainer.useDefaultFooter();
    // The same empty-list text and icon are used for both tabs.
    loadMoreContainer.setEmptyView(getString(R.string.text_empty_friends_circle), ResourcesCompat.getDrawable(getResources(), R.drawable.ic_empty_list, null));
    listView.setAdapter(adapter);

    loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
      @Override
      public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        if (currentTab == TAB_DANCE_CIRCLE) {
          danceCircleList.queryNextPage();
        } else {
          friendsCircleList.queryNextPage();
        }
      }
    });

    // Both models post here: a PageSlice ends the pull animation, tells the footer whether the
    // current tab's list is empty and has more, and redraws.
    EventBusProvider.attachHandler(this, new EventListener() {
      public void onEvent(PageSlice<TalkInfo> event) {
        ptrFrame.refreshComplete();
        if (currentTab == TAB_DANCE_CIRCLE) {
          loadMoreContainer.loadMoreFinish(danceCircleList.getListPageInfo().isEmpty(),
              danceCircleList.getListPageInfo().hasMore());
        } else {
          loadMoreContainer.loadMoreFinish(friendsCircleList.getListPageInfo().isEmpty(),
              friendsCircleList.getListPageInfo().hasMore());
        }
        adapter.notifyDataSetChanged();
      }

      public void onEvent(FailInfo event) {
        // The failure message goes to the footer and the pull indicator is reset.
        ptrFrame.refreshComplete();
        loadMoreContainer.loadMoreError(0, event.message);
      }
    }).register();

    // First load: 150 ms after setup the frame refreshes itself, which runs onRefreshBegin and
    // queries page one of the current tab.
    ptrFrame.postDelayed(new Runnable() {
      @Override
      public void run() {
        ptrFrame.autoRefresh(false);
      }
    }, 150);

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      }
    });
  }


  /**
   * switch tab
   *
   * @param position {@link #TAB_DANCE_CIRCLE} or {@link #TAB_FRIENDS_CIRCLE}
   */
  private void switchTab(int position) {
    // Creates the friends model on first use, for a user who logged in after setupList ran.
    if (position == TAB_FRIENDS_CIRCLE && friendsCircleList == null) {
      friendsCircleList = new TalkListModel(getUserId());
    }

    currentTab = position;
    // The adapter is pointed at the chosen model's pages and redrawn before the refresh, so the
    // old tab's rows are not left showing while page one loads.
    adapter.setListPageInfo(position == TAB_DANCE_CIRCLE ? danceCircleList.getListPageInfo() : friendsCircleList.getListPageInfo());
    adapter.notifyDataSetChanged();

    ptrFrame.autoRefresh(false);
  }

  private void showDropdown(View anchorView) {
    // The popup is built on the first open and then reused; only its offsets and anchor are set
    // again on each show.
    if (dropdownMenu == null) {
      final String[] array = new String[]{getString(R.string.title_dance_circle), getString(R.string.title_friends_circle)};
      final DropdownListAdapter adapter = new DropdownListAdapter(getActivity(), Arrays.asList(array));
      dropdownMenu = new ListPopupWindow(getActivity());
      dropdownMenu.setAdapter(adapter);
      dropdownMenu.setWidth(ScreenUtils.dpToPx(160));
      dropdownMenu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
      dropdownMenu.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
      dropdownMenu.setModal(true);
      dropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          dropdownMenu.dismiss();
          // The friends row needs a login: without one the login screen opens and the title,
          // selection and tab stay as they were.
          if (position == TAB_DANCE_CIRCLE || BeldeNorApp.getInstance().isLoggedIn()) {
            titleView.setText(array[position]);
            // This adapter is the local dropdown adapter declared above, not the list adapter
            // field.
            adapter.setSelectedPosition(position);
            switchTab(position);
          } else {
            LoginActivity.start(getActivity());
          }
        }
      });

      dropdownMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          // Any dismissal, by click or by touching outside, turns the title arrow back down.
          updateTitleArrow(false);
        }
      });
    }

    // Shifts the popup 35 dp left and 10 dp down from the title view.
    dropdownMenu.setHorizontalOffset(ScreenUtils.dpToPx(-35));
    dropdownMenu.setVerticalOffset(ScreenUtils.dpToPx(10));
    dropdownMenu.setAnchorView(anchorView);
    dropdownMenu.show();

    updateTitleArrow(true);
  }

  private void updateTitleArrow(boolean up) {
    int resId = up ? R.drawable.ic_dropdown_up : R.drawable.ic_dropdown_down;
    Drawable drawable = ResourcesCompat.getDrawable(getResources(), resId, null);
    // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to the
    // drawable's minimum size first.
    if (drawable != null) {
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      titleView.setCompoundDrawables(null, null, drawable, null);
      titleView.setCompoundDrawablePadding(ScreenUtils.dpToPx(6));
    }
  }

  /**
   * Exactly one of the two views is visible: the follow button when not followed, the menu button
   * when followed.
   */
  private void updateFollowButtons(View followBtn, View menuBtn, boolean isFollowed) {
    followBtn.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
    menuBtn.setVisibility(isFollowed ? View.VISIBLE : View.GONE);
  }

  /**
   * Builds a one-option sheet whose label depends on isFollow; option 0 sends unfollow or follow
   * with group 0, and a response of code 49 in onRequestSuccess opens it.
   */
  public void showUserActionSheet(final long userId, final boolean isFollow) {
    ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
        .setCancelButtonTitle(getString(R.string.btn_cancel))
        .setOtherButtonTitles(new String[]{isFollow ? getString(R.string.btn_unfollow) : getString(R.string.btn_follow)})
        .setCancelableOnTouchOutside(true)
        .setListener(new ActionSheet.ActionSheetListener() {
          @Override
          public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            switch (index) {
              case 0:
                if (isFollow) {
                  unfollow(userId, 0);
                } else {
                  follow(userId, 0);
                }
                break;
            }
          }

          @Override
          public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
          }
        })
        .show();
  }

  /**
   * Saves the list object and the moment itself, not just the row, so the removal after code 33
   * still finds the right moment with indexOf if the tab changed or the list moved; position must
   * be a valid index into the current data list. With an empty token nothing is sent and
   * requesting stays false.
   */
  public void deleteMoment(String accessToken, long id, int position) {
    if (!requesting) {
      if (!TextUtils.isEmpty(accessToken)) {
        pendingPosition = position;
        pendingList = adapter.getListPageInfo();
        pendingMoment = pendingList.getDataList().get(position);
        requesting = true;
        ApiClient.getInstance(getActivity()).deleteTalk(accessToken, id, requestManager);
      } else {
        Logger.debug("user token is empty!");
      }
    }
  }

  public void praiseMoment(long momentId) {
    ApiClient.getInstance(getActivity()).likeTalk(momentId, requestManager);
  }

  private void follow(long followedId, int groupId) {
    // An id of 0 sends nothing; the same holds for unfollow, requestFollowState and
    // requestOthersUserInfo.
    if (followedId != 0) {
      ApiClient.getInstance(getActivity()).follow(
          getAccessToken(), getUserId(), followedId, groupId, requestManager);
    }
  }

  private void unfollow(long followedId, int groupId) {
    if (followedId != 0) {
      ApiClient.getInstance(getActivity()).unfollow(
          getAccessToken(), getUserId(), followedId, groupId, requestManager);
    }
  }

  public void requestFollowState(long userId, int type) {
    if (userId != 0) {
      // The answer arrives as code 49 and opens showUserActionSheet with the user's current follow
      // state.
      ApiClient.getInstance(getActivity()).fetchFollowStatus(
          getAccessToken(), getUserId(), userId, type, requestManager);
    }
  }

  public void requestVideoDetail(long id) {
    // The answer arrives as code 4 and opens the video details screen.
    ApiClient.getInstance(getActivity()).fetchVideo(id, requestManager);
  }

  public void requestDanceSay(long id) {
    // The answer arrives as code 53 and opens the dance-say player.
    ApiClient.getInstance(getActivity()).fetchDanceSay(id, requestManager);
  }

  public void requestOthersUserInfo(long userId) {
    if (userId != 0) {
      // The answer arrives as code 43 and picks a space screen from the returned role.
      ApiClient.getInstance(getActivity()).fetchOthersUser(userId, requestManager);
    }
  }

  @Override
  public void onRequestSuccess(final int what, int statusCode, Header[] headers, RequestResult meta) {
    // Cleared for every code, so a response to any other request also re-enables deleteMoment.
    requesting = false;

    switch (what) {
      case 33: //dynamics delete
        if (meta.getResult() instanceof Boolean) {
          // Removes the saved moment from the list it was deleted from, then redraws.
          int index = pendingList.getDataList().indexOf(pendingMoment);
          if (index >= 0) {
            pendingList.remove(index);
          }
          adapter.notifyDataSetChanged();
        } else {
          if (meta.getResult() instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) meta.getResult();
            showResponseMessage(response);
          }
        }
        break;
      case 53: //request dance say detail
        if (meta.getResult() instanceof DanceSayListItem) {
          DanceSayListItem danceSay = (DanceSayListItem) meta.getResult();
          DanceSayPlayerActivity.start(getActivity(), danceSay);
        }
        break;
      case 4: //request video detail
        if (meta.getResult() instanceof VideoListItem) {
          VideoListItem video = (VideoListItem) meta.getResult();
          VideoDetailsActivity.launch(getActivity(), video);
        }
        break;
      case 43: //request famous, star and school role information
        if (meta.getResult() instanceof OthersUserInfo) {
          OthersUserInfo info = (OthersUserInfo) meta.getResult();
          // Roles 0 through 4 open the star space, 5 the famous space and 6 the school space; any
          // other role opens nothing.
          if (info.getRole() == 0
              || info.getRole() == 1
              || info.getRole() == 2
              || info.getRole() == 3
              || info.getRole() == 4) {
            StarSpaceActivity.start(getActivity(), info.getId());
          } else if (info.getRole() == 5) {
            FamousSpaceActivity.start(getActivity(), info.getId());
          } else if (info.getRole() == 6) {
            SchoolSpaceActivity.start(getActivity(), info.getId());
          }
        } else {
          if (meta.getResult() instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) meta.getResult();
            showResponseMessage(response);
          }
        }
        break;
      case 49: //follow request
        if (meta.getResult() instanceof FollowState) {
          FollowState response = (FollowState) meta.getResult();
          // The sheet offers unfollow when the user is followed and follow otherwise.
          showUserActionSheet(response.getUserId(), response.isFollow());
        }
        break;
      case 47: //followed success
        if (meta.getResult() instanceof Boolean) {
          Boolean isSuccess = (Boolean) meta.getResult();
          // A false result shows no message, as in case 48.
          if (isSuccess) {
            showToast(R.string.toast_follow_success);
          }
        }
        break;
      case 48: //unfollow success
        if (meta.getResult() instanceof Boolean) {
          Boolean isSuccess = (Boolean) meta.getResult();
          if (isSuccess) {
            showToast(R.string.toast_unfollow_success);
          }
        }
        break;
    }
  }

  @Override
  public void onRequestFailure(int what, int statusCode, Header[] headers, RequestResult meta, Throwable e) {
    // Failures for these codes are only logged. No message is shown. A delete failure clears
    // requesting.
    if (what == 33) {
      requesting = false;
    }
    switch (what) {
      case 43:
      case 49:
      case 33:
      case 53:
      case 39:
      case 4:
      case 47:
      case 48:
        Logger.debug(e.toString());
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Starts page timing for analytics, paired with onPageEnd in onPause.
    MobclickAgent.onPageStart(TAG);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Teardown order: leave the event bus, cancel outstanding requests, then destroy attached
    // components such as the image loader.
    EventBusHelper.getBus().unregister(this);
    if (requestManager != null) {
      requestManager.cancel();
    }
    if (lifeCycleManager != null) {
      lifeCycleManager.onDestroy();
    }
  }

  @Override
  public void addComponent(LifeCycleComponent component) {
    lifeCycleManager.addComponent(component);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.titlebar_title:
        showDropdown(v);
        break;
      case R.id.titlebar_btn_right_image: //dance talk
        // Composing needs a login; option 0 (photo) and option 1 (small video) match the indexes
        // handled in onOtherButtonClick, since this fragment is the sheet's listener.
        if (BeldeNorApp.getInstance().isLoggedIn()) {
          ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
              .setCancelButtonTitle(getString(R.string.btn_cancel))
              .setOtherButtonTitles(getString(R.string.title_photo), getString(R.string.title_small_video))
              .setCancelableOnTouchOutside(true)
              .setListener(this)
              .show();
        } else {
          LoginActivity.start(getActivity());
        }
        break;
    }
  }

  public void openPhotoPager(ArrayList<String> photoUrls, int position) {
    Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
    intent.putExtra("current_item", position);
    intent.putExtra("photos", photoUrls);
    intent.putExtra("show_delete", false);
    // The viewer opens at the tapped photo with its delete option turned off, under request code
    // 115.
    startActivityForResult(intent, 115);
  }


  @Override
  public void onOtherButtonClick(ActionSheet actionSheet, int index) {
    switch (index) {
      case 0: //photo
        DanceTalkActivity.start(getActivity());
        break;
      case 1: //small video
        String[] deniedPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        };
        // Request code 2 matches the check in onRequestPermissionsResult, which opens the capture
        // screen once camera and audio permissions are both granted.
        if (PermissionHelper.checkPermissions(this, deniedPermissions, 2)) {
          ShortVideoCaptureActivity.start(getActivity());
        }
        break;
    }
  }

  @Override
  public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 2) {
      // an interrupted permission request delivers empty results
      boolean granted = grantResults.length > 0;
      for (int result : grantResults) {
        // Each result must be granted: for example, results of granted and denied leave granted
        // false, and the camera error toast is shown.
        granted &= result == PackageManager.PERMISSION_GRANTED;
      }
      Logger.info(TAG, "onRequestPermissionsResult granted=" + granted);
      if (granted) {
        ShortVideoCaptureActivity.start(getActivity());
      } else {
        showToast(R.string.toast_camera_open_error);
      }
    }
  }

  @Subscribe
  public void onEvent(LoadEvent event) {
    if (ptrFrame != null) {
      ptrFrame.autoRefresh(false);
    }
  }

  @Subscribe
  public void onEvent(CancelEvent event) {
    if (ptrFrame != null) {
      ptrFrame.autoRefresh(false);
    }
  }
}
