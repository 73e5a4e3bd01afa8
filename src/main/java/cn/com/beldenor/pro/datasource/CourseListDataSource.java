/*
 * Supplies pages of one organisation's courses to RxListModel's paging by asking ApiClient for the
 * given page index and size.
 */
package cn.com.beldenor.pro.datasource;

import cn.com.beldenor.pro.data.CourseListItem;
import cn.com.beldenor.pro.model.RxListModel;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.PagedEntity;

import io.reactivex.Observable;

/**
 * All courses of one training organisation.
 */
public class CourseListDataSource extends RxListModel<CourseListItem> {
    private final long orgId;

    public CourseListDataSource(long orgId) {
        super(DEFAULT_PAGE_SIZE);
        this.orgId = orgId;
    }

    @Override
    protected Observable<ApiResponse<PagedEntity<CourseListItem>>> queryPage(int pageIndex, int pageSize) {
        // orgId is fixed at construction and the last two arguments are constants, so page
        // requests differ only in index and size.
        return ApiClient.getInstance().loadCourses(pageIndex, pageSize, orgId, 0, "");
    }
}
