/*
 * Base of the paged list models: a subclass supplies queryPage, and doQueryData, which the cube
 * list framework runs, asks for the next page. It feeds the result into the page info through
 * setRequestResult or setRequestFail and announces it on the bus. Replies come on the main thread
 * because ApiClient observes there.
 */
package cn.com.beldenor.pro.model;

import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.PagedEntity;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.bus.FailInfo;

import io.reactivex.Observable;

import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

/**
 * A paged list read through the Rx client. Like the feed models it updates the page info first,
 * then posts the page as a PageSlice on EventBusProvider's bus; a failed status or request posts
 * a FailInfo with the message instead.
 */
public abstract class RxListModel<T> extends PagedListDataModel<T> {
    protected static final int DEFAULT_PAGE_SIZE = 12;

    protected RxListModel(int pageSize) {
        mListPageInfo = new ListPageInfo<>(pageSize);
    }

    /**
     * The request for one page; pageIndex counts from 1.
     */
    protected abstract Observable<ApiResponse<PagedEntity<T>>> queryPage(int pageIndex, int pageSize);

    @Override
    protected void doQueryData() {
        // getPage() + 1 turns the page info's position into the server's index, so pageIndex 2
        // asks for the second block of 12.
        queryPage(mListPageInfo.getPage() + 1, mListPageInfo.getNumPerPage()).subscribe(response -> {
            // A success status with null data still counts as a failure and posts the server's
            // msg.
            if (response.isSuccess() && response.getData() != null) {
                PageSlice<T> slice = new PageSlice<>();
                slice.setItems(response.getData().getList());
                slice.setTotal(response.getData().getTotal());
                setRequestResult(slice.getItems(), slice.getTotal());
                EventBusProvider.getBus().post(slice);
            } else {
                fail(response.getMsg());
            }
        }, error -> fail(error.getMessage()));
    }

    private void fail(String message) {
        setRequestFail();
        // The concrete class's simple name, such as CourseListModel, tells listeners which list
        // failed.
        EventBusProvider.getBus().post(new FailInfo(null, getClass().getSimpleName(), message));
    }
}
