/*
 * Shows a grid of categories fetched with a cacheable HTTP request, behind an empty-state panel
 * until data arrives. initViews binds the annotated view fields through ViewInjector and then
 * starts the request. The request's callback is handed this fragment, and showCategories replaces
 * the empty panel with the grid. initTitleBar puts the screen into its empty state, with the
 * empty-data text and no icon. onResume and onPause mark the start and end of an analytics page
 * view named after the class.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.CategoryListAdapter;
import cn.com.beldenor.pro.data.CategoryListItem;

import com.umeng.analytics.MobclickAgent;
import com.brivatec.request.CacheableDataRequest;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import java.util.List;

public class CategoryFragment extends BaseFragment {

    @ResourceId(R.id.emptyLayout)
    private View emptyLayout;
    @ResourceId(R.id.contentLayout)
    private View contentLayout;
    @ResourceId(R.id.emptyText)
    private TextView emptyText;
    @ResourceId(R.id.emptyIcon)
    private ImageView emptyIcon;

    @ResourceId(R.id.list)
    private GridView gridView;
    BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_grid;
    }

    @Override
    protected void initViews() {
        // Binding must come first: loadCategories and showCategories both rely on the annotated
        // view fields already pointing at views in the root layout.
        ViewInjector.inject(getRootView(), this);
        loadCategories();
    }

    /**
     * Each call builds a new adapter and listener from the given list. The empty layout is hidden
     * and the content layout is shown.
     */
    final void showCategories(List<CategoryListItem> list) {
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // showCategories is package-visible and final, so classes in this package can hand it a
        // list but subclasses cannot change how it is shown.
        adapter = new CategoryListAdapter(getActivity(), list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    private void loadCategories() {
        // The callback gets this fragment so that a response can be routed back to it.
        CacheableDataRequest http = new CacheableDataRequest<>(new CategoryCallback(this));
        // The cache key names this list's stored response, and setDisableCache(false) leaves
        // caching on with the cache time of 3 given here.
        http.setCacheTime(3L).setCacheKey("api/category-list").setDisableCache(false);
        http.getRequestData().setRequestUrl("http://203.0.113.17:8888/category/get");
        http.send();
    }

    @Override
    protected void initTitleBar() {
        // The screen starts empty, and the grid becomes visible only once showCategories runs.
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        emptyText.setVisibility(View.VISIBLE);
        emptyIcon.setVisibility(View.GONE);
        emptyText.setText(R.string.empty_data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end logged here pairs with the page start in onResume, so each visible stretch
        // of the fragment counts as one analytics page view.
        MobclickAgent.onPageEnd("CategoryFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CategoryFragment");
    }
}
