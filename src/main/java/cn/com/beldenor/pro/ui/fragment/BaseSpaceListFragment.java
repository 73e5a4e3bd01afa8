/*
 * The ListView form of the space fragment. It declares no getLayoutRes, so each subclass supplies
 * a layout containing the listview and listview_container ids. Lifecycle components added here are
 * destroyed with the fragment.
 */
package cn.com.beldenor.pro.ui.fragment;

import android.widget.ListView;

import cn.com.beldenor.pro.R;

import com.brivatec.annotation.ResourceId;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

public abstract class BaseSpaceListFragment extends BaseSpaceFragment implements IComponentContainer {

    @ResourceId(value = R.id.listview)
    protected ListView listView;
    @ResourceId(value = R.id.listview_container)
    protected LoadMoreListViewContainer loadMoreContainer;

    private LifeCycleComponentManager lifeCycleManager;

    @Override
    protected void initViews() {
        // Views are found before onViewsReady, so subclasses can use them there at once.
        listView = (ListView) getRootView().findViewById(R.id.listview);
        loadMoreContainer = (LoadMoreListViewContainer) getRootView().findViewById(R.id.listview_container);
        lifeCycleManager = new LifeCycleComponentManager();
        onViewsReady();
    }

    protected abstract void onViewsReady();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifeCycleManager != null) {
            lifeCycleManager.onDestroy();
        }
    }

    @Override
    public void addComponent(LifeCycleComponent com) {
        // lifeCycleManager is only set in initViews, so components can be added only after that
        // has run.
        lifeCycleManager.addComponent(com);
    }

    @Override
    public void loadMore() {
        if (loadMoreContainer != null) {
            loadMoreContainer.loadMore();
        }
    }
}
