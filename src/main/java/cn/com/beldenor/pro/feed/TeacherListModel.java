/*
 * Pages through the list that getRelationVipMan returns for one userId, for the cube list
 * framework. doQueryData builds one request per page, parses the JSON envelope into a PageSlice of
 * items and server total, passes both to setRequestResult and posts the slice on the event bus.
 * The cache is disabled for every page, so each call goes to the network and no cache key is
 * involved.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.TeacherListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.json.JsonUtils;
import com.brivatec.request.CacheableDataRequest;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.List;

public class TeacherListModel extends PagedListDataModel<TeacherListItem> {

    /**
     * Sent as the userId query parameter; the endpoint stays the same for every value.
     */
    private long userId;
    /**
     * Twelve per page unless the two-argument constructor supplies another size.
     */
    private static final int DEFAULT_PAGE_SIZE = 12;

    public TeacherListModel(long userId) {
        this(DEFAULT_PAGE_SIZE, userId);
    }

    /**
     * The one-argument constructor chains here, so mListPageInfo is set before doQueryData reads
     * it.
     */
    public TeacherListModel(int pageSize, long userId) {
        mListPageInfo = new ListPageInfo<TeacherListItem>(pageSize);
        this.userId = userId;
    }

    @Override
    protected void doQueryData() {
        CacheableDataRequest<PageSlice<TeacherListItem>> request = new CacheableDataRequest<PageSlice<TeacherListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // Unchecked cast of the PageSlice built by parseResponse.
                PageSlice<TeacherListItem> needParsedData = (PageSlice<TeacherListItem>) data;
                deliverResult(needParsedData, resultType, outOfDate);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<TeacherListItem> parseResponse(JsonData data) {
                Logger.info("HttpResponse","request finished , response --" + data.toString());
                // Stays null on an unsuccessful envelope or a missing paged body.
                List<TeacherListItem> teacherList = null;
                BaseResponse baseResponse = JsonUtils.fromJson(data.toString(), BaseResponse.class);
                PagedResponse pagedResponse = null;
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        teacherList = JsonUtils.fromJsonList(pagedResponse.getItems(), TeacherListItem.class);
                    }
                }
                PageSlice<TeacherListItem> slice = new PageSlice<TeacherListItem>();
                slice.setItems(teacherList);
                // 0 for both an empty list and a reply that never parsed into a PagedResponse.
                slice.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);
                return slice;
            }


            public void deliverResult(PageSlice<TeacherListItem> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // Gives the base model items and total first, then posts the same slice on the
                // bus.
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // Only the base model hears of a failure; nothing is posted.
                setRequestFail();
            }
        });

        // Disabled for every page, the first included, so no cache key is set and each call
        // reaches the server.
        request.setCacheTime(3)
                .setDisableCache(true);

        RequestData requestData = request.getRequestData();
        // Page 0 of the list info goes out as pageIndex 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        requestData.addQueryData("userId", this.userId);
        requestData.setRequestUrl("http://api.service.example/common/user/getRelationVipMan");

        request.send();
        Logger.info("HttpRequestParams",requestData.toString());
    }

}
