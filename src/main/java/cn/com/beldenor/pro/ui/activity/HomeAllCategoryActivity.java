/*
 * Shows a vertical list of four role categories, each filled with a preview of items fetched from
 * the server, and routes taps to list or detail screens. initViews creates the adapter, starts
 * four independent requests and fills the static category headers. Each response lands in the
 * adapter section chosen by the type code of its request. The adapter calls back into this
 * activity through OnHomeItemListener for category, item and "more" taps.
 */
package cn.com.beldenor.pro.ui.activity;

import io.reactivex.Observable;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.AllCategoryRecyclerAdapter;
import cn.com.beldenor.pro.data.HomeCategoryItem;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.ApiSubscriber;
import cn.com.beldenor.pro.ui.activity.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeAllCategoryActivity extends BaseTitleActivity implements
    AllCategoryRecyclerAdapter.OnHomeItemListener {

    private static final String TAG = "HomeAllCategoryActivity";

    /**
     * Item counts asked for per section: loadAllRoles asks for 3 items for types 3 and 6, and for
     * 6 items for types 4 and 0.
     */
    private static final int COUNT_SMALL = 3;
    private static final int COUNT_LARGE = 6;
    /**
     * Only SPAN_SMALL is read; loadRoles sends it as the span for every type except 0.
     */
    private static final int SPAN_SMALL = 3;
    private static final int SPAN_LARGE = 6;

    /**
     * Shared by initViews and every request callback, so it must exist before any loadRoles call.
     */
    private AllCategoryRecyclerAdapter categoryAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_all_category;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.home_category_all);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new AllCategoryRecyclerAdapter(this, this);
        mRecyclerView.setAdapter(categoryAdapter);
        loadAllRoles();
        loadCategories();
    }

    private void loadCategories() {
        categoryAdapter.setCategories(createCategories());
    }

    /**
     * The insertion order fixes the positions that onCategoryClick switches on: 0 dance team, 1
     * actor, 2 school, 3 star.
     */
    private List<HomeCategoryItem> createCategories() {
        List<HomeCategoryItem> categories = new ArrayList<>();
        categories.add(
            new HomeCategoryItem(R.drawable.ic_home_dance_team, getString(
                R.string.home_category_dance_team)));
        categories.add(new HomeCategoryItem(R.drawable.ic_home_actor, getString(R.string.home_category_actor)));
        categories.add(new HomeCategoryItem(R.drawable.ic_home_school, getString(R.string.home_category_school)));
        categories.add(new HomeCategoryItem(R.drawable.ic_home_star, getString(R.string.home_category_star)));
        return categories;
    }

    /**
     * onSuccess maps the type codes 3, 4, 6 and 0 to the dance team, actor, school and star
     * sections. These codes differ from the 1 to 4 role numbers that the adapter reports back.
     */
    private void loadAllRoles() {
        loadRoles(COUNT_SMALL, 3);
        loadRoles(COUNT_LARGE, 4);
        loadRoles(COUNT_SMALL, 6);
        loadRoles(COUNT_LARGE, 0);
    }

    private void loadRoles(int count, final int type) {
        int span;
        // For example, loadRoles(6, 0) requests 6 items with span 0, while loadRoles(3, 6)
        // requests 3 items with span 3.
        if (type == 0) {
            span = 0;
        } else {
            span = SPAN_SMALL;
        }
        final Observable<ApiResponse<List<RoleListItem>>> observable = ApiClient.getInstance()
                                                                       .getRoleList(count, type,
                                                                           span);
        // bindToLifecycle ties the subscription to the activity's lifecycle, so a late response is
        // not delivered after the screen has ended.
        observable.compose(bindToLifecycle())
                  .subscribe(new ApiSubscriber<List<RoleListItem>>(this) {
                      @Override
                      protected void onSuccess(List<RoleListItem> list) {
                          // type is final so the anonymous subscriber can read it; an unlisted
                          // type drops the list.
                          switch (type) {
                              case 0:
                                  categoryAdapter.setStars(list);
                                  break;
                              case 3:
                                  categoryAdapter.setDanceTeams(list);
                                  break;
                              case 4:
                                  categoryAdapter.setActors(list);
                                  break;
                              case 6:
                                  categoryAdapter.setSchools(list);
                                  break;
                          }
                      }
                  });
    }

    @Override
    public void onCategoryClick(int position) {
        switch (position) {
            case 0:
                startActivityByClass(DanceTeamListActivity.class);
                break;
            case 1:
                startActivityByClass(ActorListActivity.class);
                break;
            case 2:
                startActivityByClass(SchoolListActivity.class);
                break;
            case 3:
                startActivityByClass(StarListActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(int role, RoleListItem item) {
        // Roles 1, 2 and 4 open the star space and role 3 opens the school space, each keyed by
        // the item's user id; any other role does nothing.
        switch (role) {
            case 1:
            case 2:
            case 4:
                StarSpaceActivity.start(this, item.getUserId());
                break;
            case 3:
                SchoolSpaceActivity.start(this, item.getUserId());
        }
    }

    @Override
    public void onMoreClick(int role) {
        // Roles 1 to 4 open the same screens as category positions 0 to 3.
        switch (role) {
            case 1:
                startActivityByClass(DanceTeamListActivity.class);
                break;
            case 2:
                startActivityByClass(ActorListActivity.class);
                break;
            case 3:
                startActivityByClass(SchoolListActivity.class);
                break;
            case 4:
                startActivityByClass(StarListActivity.class);
                break;
        }
    }
}
