// Stand-in for cube-sdk's load-more callback (the patched cube-sdk copy the app was built against).
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
