/*
 * Pages through the unfiltered organisation list in pages of 12; unlike TrainingOrgListModel it
 * sends no point, only the page index and size.
 */
package cn.com.beldenor.pro.model;

import cn.com.beldenor.pro.data.TrainListItem;
import cn.com.beldenor.pro.net.api.ApiClient;
import cn.com.beldenor.pro.net.api.ApiResponse;
import cn.com.beldenor.pro.net.api.PagedEntity;

import io.reactivex.Observable;

/**
 * All training organisations, page by page.
 */
public class ListPageProvider extends RxListModel<TrainListItem> {

    public ListPageProvider() {
        super(DEFAULT_PAGE_SIZE);
    }

    @Override
    protected Observable<ApiResponse<PagedEntity<TrainListItem>>> queryPage(int pageIndex, int pageSize) {
        return ApiClient.getInstance().getOrgList(pageIndex, pageSize);
    }
}
