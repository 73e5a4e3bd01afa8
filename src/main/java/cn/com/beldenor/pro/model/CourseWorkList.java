/*
 * Pages through one course's works, 12 items at a time, sending the same courseId with every page
 * request RxListModel makes.
 */
package cn.com.beldenor.pro.model;

import cn.com.beldenor.pro.data.WorkListItem;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.PagedEntity;

import io.reactivex.Observable;

/**
 * The works of one course.
 */
public class CourseWorkList extends RxListModel<WorkListItem> {
    /**
     * Fixed for the model's life, so another course needs another model.
     */
    private final long courseId;

    public CourseWorkList(long courseId) {
        super(DEFAULT_PAGE_SIZE);
        this.courseId = courseId;
    }

    @Override
    protected Observable<ApiResponse<PagedEntity<WorkListItem>>> queryPage(int pageIndex, int pageSize) {
        return ApiClient.getInstance().getCourseWorkList(pageIndex, pageSize, courseId);
    }
}
