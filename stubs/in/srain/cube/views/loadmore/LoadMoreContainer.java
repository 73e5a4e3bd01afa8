// Stand-in for cube-sdk's load-more container interface, with the members of the patched copy the app was built against (cube-sdk 1.0.44 lacks loadMoreError and loadMore).
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * A page has arrived: emptyResult when the whole list is empty, hasMore when another page can be asked for.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /**
     * The request failed: the footer shows the message and a click on it asks again.
     */
    void loadMoreError(int errorCode, String errorMessage);

    /**
     * Asks the handler for the next page, unless one is loading or none is left.
     */
    void loadMore();
}
