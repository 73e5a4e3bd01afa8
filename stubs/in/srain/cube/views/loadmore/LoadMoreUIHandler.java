// Stand-in for cube-sdk's load-more footer callbacks, with the error state of the patched cube-sdk copy the app was built against.
package in.srain.cube.views.loadmore;

public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
