/*
 * Grid form of the space fragment, with a fixed layout. initViews finds the grid and its load-more
 * container, then calls onViewsReady for the subclass, and loadMore forwards to the container.
 * Lifecycle components added through addComponent are destroyed along with the fragment.
 */
package cn.com.beldenor.pro.ui.fragment;

import cn.com.beldenor.pro.R;

import com.brivatec.annotation.ResourceId;

import in.srain.cube.app.lifecycle.IComponentContainer;
import in.srain.cube.app.lifecycle.LifeCycleComponent;
import in.srain.cube.app.lifecycle.LifeCycleComponentManager;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;

public abstract class BaseSpaceGridFragment extends BaseSpaceFragment implements IComponentContainer {

    @ResourceId(value = R.id.gridview)
    protected GridViewWithHeaderAndFooter gridView;
    @ResourceId(value = R.id.gridview_container)
    protected LoadMoreGridViewContainer loadMoreContainer;

    private LifeCycleComponentManager lifeCycleManager;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_space_gridview;
    }

    @Override
    protected void initViews() {
        // These fields are filled by findViewById here, not through their @ResourceId annotations,
        // and this happens before onViewsReady uses them.
        gridView = (GridViewWithHeaderAndFooter) getRootView().findViewById(R.id.gridview);
        loadMoreContainer = (LoadMoreGridViewContainer) getRootView().findViewById(R.id.gridview_container);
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
        lifeCycleManager.addComponent(com);
    }

    @Override
    public void loadMore() {
        // The container is null until initViews has run; until then loadMore does nothing.
        if (loadMoreContainer != null) {
            loadMoreContainer.loadMore();
        }
    }
}
