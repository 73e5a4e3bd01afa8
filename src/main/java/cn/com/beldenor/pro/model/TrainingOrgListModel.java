/*
 * Pages through training organisations near a fixed point, 12 at a time, sending the constructor's
 * longitude and latitude with every page request.
 */
package cn.com.beldenor.pro.model;

import cn.com.beldenor.pro.data.TrainListItem;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.PagedEntity;

import io.reactivex.Observable;

/**
 * Training organisations nearest to a point first.
 */
public class TrainingOrgListModel extends RxListModel<TrainListItem> {
    private final double longitude;
    private final double latitude;

    /**
     * Takes longitude first and latitude second, the same order in which getNearbyOrgList takes
     * them.
     */
    public TrainingOrgListModel(double longitude, double latitude) {
        super(DEFAULT_PAGE_SIZE);
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected Observable<ApiResponse<PagedEntity<TrainListItem>>> queryPage(int pageIndex, int pageSize) {
        return ApiClient.getInstance().getNearbyOrgList(pageIndex, pageSize, longitude, latitude);
    }
}
