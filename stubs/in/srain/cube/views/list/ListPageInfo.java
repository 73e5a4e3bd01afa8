// Stand-in for cube-sdk's ListPageInfo (patched copy the app was built against: 1.0.44 lacks remove(int)); it keeps the members that cube-sdk 1.0.44's PagedListDataModel and PagedListViewDataAdapter call.
package in.srain.cube.views.list;

import java.util.ArrayList;
import java.util.List;

/**
 * The items loaded so far, page by page. getStart() is the first index of the page being asked for,
 * 0 for the first page, whose result replaces the list; later pages are appended.
 */
public class ListPageInfo<T> {

    private final int mNumPerPage;
    private int mStart;
    private int mLoadedPages;
    private boolean mHasMore = true;
    private boolean mIsBusy;
    private final List<T> mDataList = new ArrayList<T>();

    public ListPageInfo(int numPerPage) {
        mNumPerPage = numPerPage;
    }

    /**
     * total is the number of items on the server.
     */
    public void updateListInfo(List<T> dataList, int total) {
        int size = dataList == null ? 0 : dataList.size();
        updateListInfo(dataList, size > 0 && mStart + size < total);
    }

    public void updateListInfo(List<T> dataList, boolean hasMore) {
        if (mStart == 0) {
            mDataList.clear();
        }
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        mLoadedPages = getPage() + 1;
        mHasMore = hasMore;
        mIsBusy = false;
    }

    public void unlock() {
        mIsBusy = false;
    }

    /**
     * False while a page is being loaded; otherwise marks one as being loaded.
     */
    public boolean tryEnterLock() {
        if (mIsBusy) {
            return false;
        }
        mIsBusy = true;
        return true;
    }

    public int getStart() {
        return mStart;
    }

    public int getNumPerPage() {
        return mNumPerPage;
    }

    public int getPage() {
        return mStart / mNumPerPage;
    }

    public void goToHead() {
        if (!mIsBusy) {
            mStart = 0;
        }
    }

    /**
     * Moves to the page after the last one loaded; false when there is none or a page is loading.
     */
    public boolean nextPage() {
        if (!mHasMore || mIsBusy) {
            return false;
        }
        mStart = mLoadedPages * mNumPerPage;
        return true;
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    public T remove(int position) {
        return mDataList.remove(position);
    }

    public boolean isEmpty() {
        return mDataList.isEmpty();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public int getListLength() {
        return mDataList.size();
    }

    public boolean hasMore() {
        return mHasMore;
    }
}
