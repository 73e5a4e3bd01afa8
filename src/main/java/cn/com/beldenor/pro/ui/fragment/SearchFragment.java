/*
 * Builds a search screen with a text input and a list of hot keywords. initViews binds the
 * annotated views, fills the list from a fixed set of four strings, and attaches item-click and
 * editor-action listeners. Each listener receives this fragment, which lets it reach searchInput,
 * a field left package-visible. initTitleBar shows the content layout and hides the empty layout.
 * onResume and onPause bracket an analytics page view named after the class.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.beldenor.pro.R;
import cn.com.beldenor.pro.adapter.SearchHotAdapter;

import com.umeng.analytics.MobclickAgent;
import com.brivatec.inject.ViewInjector;
import com.brivatec.annotation.ResourceId;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {

    @ResourceId(R.id.emptyLayout)
    private View emptyLayout;
    @ResourceId(R.id.contentLayout)
    private View contentLayout;

    @ResourceId(R.id.input)
    EditText searchInput;

    @ResourceId(R.id.hotList)
    private ListView hotList;
    BaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initViews() {
        // Binding must happen before the adapter and listeners are attached to the injected views.
        ViewInjector.inject(getRootView(), this);
        adapter = new SearchHotAdapter(getActivity(), getHotKeywords());
        hotList.setAdapter(adapter);
        // The click listener holds this fragment, so a tapped keyword can be acted on from the
        // fragment's own fields.
        hotList.setOnItemClickListener(new SearchItemClickListener(this));
        initSearchListener();
    }

    private void initSearchListener() {
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    protected void initTitleBar() {
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    private List<String> getHotKeywords() {
        // A new list is built on each call, so the adapter never shares its data with another
        // caller.
        List<String> list = new ArrayList<String>();
        list.add("美女");
        list.add("民族舞");
        list.add("舞蹈教学");
        list.add("芭蕾舞");
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchFragment");
    }
}
