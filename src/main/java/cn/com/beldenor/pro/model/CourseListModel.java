/*
 * Pages through courses near a fixed point, 12 items at a time, sending the coordinates given at
 * construction with every page request.
 */
package cn.com.beldenor.pro.model;

import cn.com.beldenor.pro.data.CourseListItem;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.PagedEntity;

import io.reactivex.Observable;

/**
 * Courses nearest to a point first.
 */
public class CourseListModel extends RxListModel<CourseListItem> {
    /**
     * Fixed for the model's life, so showing another point needs a new model.
     */
    private final double longitude;
    private final double latitude;

    public CourseListModel(double longitude, double latitude) {
        super(DEFAULT_PAGE_SIZE);
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected Observable<ApiResponse<PagedEntity<CourseListItem>>> queryPage(int pageIndex, int pageSize) {
        return ApiClient.getInstance().getNearbyCourseList(pageIndex, pageSize, longitude, latitude);
    }
}
