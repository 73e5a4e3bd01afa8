/*
 * Supplies paged user lists to the cube list framework: each doQueryData call sends one
 * getUserList request for the page the inherited mListPageInfo points at. The handler parses the
 * JSON envelope into a PageSlice holding the items and the server's total, passes both to the
 * inherited setRequestResult, then posts the slice on the event bus. A keyword search is never
 * cached; otherwise only the first page is cached, under a key per requestType. requestType is
 * also sent as type and picks the order value.
 */
package cn.com.beldenor.pro.feed;

import android.text.TextUtils;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.RoleListItem;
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

public class RoleListModel extends PagedListDataModel<RoleListItem> {

    /**
     * The %d takes requestType, giving one first-page entry per type; type 2, for example, uses
     * api/user-list-first-page-2.
     */
    private static final String USER_LIST_CACHE_KEY_FORMAT = "api/user-list-first-page-%d";

    private int requestType;
    /**
     * Null or empty means a plain listing; any other value is sent as kWord and turns the cache
     * off.
     */
    private String keywords;
    private static final int DEFAULT_PAGE_SIZE = 8;

    public RoleListModel(int requestType) {
        this(DEFAULT_PAGE_SIZE, requestType, null);
    }

    public RoleListModel(int pageSize, int requestType) {
        this(pageSize, requestType, null);
    }

    public RoleListModel(int requestType, String keywords) {
        this(DEFAULT_PAGE_SIZE, requestType, keywords);
    }

    /**
     * Every other constructor chains here; mListPageInfo must exist before doQueryData runs,
     * because the cache choice and the paging parameters all read it.
     */
    public RoleListModel(int pageSize, int requestType, String keywords) {
        mListPageInfo = new ListPageInfo<RoleListItem>(pageSize);
        this.requestType = requestType;
        this.keywords = keywords;
    }

    @Override
    protected void doQueryData() {
        CacheableDataRequest<PageSlice<RoleListItem>> request = new CacheableDataRequest<PageSlice<RoleListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // Unchecked cast of the PageSlice that parseResponse built.
                PageSlice<RoleListItem> needParsedData = (PageSlice<RoleListItem>) data;
                deliverResult(needParsedData, resultType, outOfDate);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<RoleListItem> parseResponse(JsonData data) {
                Logger.info("HttpResponse","request finished , response --" + data.toString());
                // Stays null on an unsuccessful envelope or a missing paged body.
                List<RoleListItem> userList = null;
                BaseResponse baseResponse = JsonUtils.fromJson(data.toString(), BaseResponse.class);
                PagedResponse pagedResponse = null;
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        userList = JsonUtils.fromJsonList(pagedResponse.getItems(), RoleListItem.class);
                    }
                }
                PageSlice<RoleListItem> slice = new PageSlice<RoleListItem>();
                slice.setItems(userList);
                // A total of 0 covers both an empty list and a reply that never parsed into a
                // PagedResponse.
                slice.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);
                return slice;
            }


            public void deliverResult(PageSlice<RoleListItem> data, CacheAbleRequest.ResultType resultType, boolean outOfDate) {
                // The base model gets items and total before the bus post, so its list state is
                // set before the slice is posted.
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // A failure posts nothing on the bus; only the base model is told.
                setRequestFail();
            }
        });

        // Results for a keyword search depend on the keywords, which the cache key does not
        // contain, so such requests skip the cache.
        if(!TextUtils.isEmpty(keywords)){
            request.setDisableCache(true);
        } else {
            // Only a request starting at offset 0 uses the cache, so each type's single key holds
            // just its first page.
            boolean disableCache = (mListPageInfo.getStart() != 0);
            request.setCacheTime(3)
                    .setCacheKey(String.format(USER_LIST_CACHE_KEY_FORMAT, requestType))
                    .setDisableCache(disableCache);
        }

        RequestData requestData = request.getRequestData();
        // Adds 1 to getPage(), so page 0 of the list info goes out as pageIndex 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageSize", mListPageInfo.getNumPerPage());
        requestData.addQueryData("type", this.requestType);

        if(!TextUtils.isEmpty(keywords)){
            requestData.addQueryData("kWord",keywords);
        }

        // requestType 0 sends order 0; every other type sends order 3.
        if(requestType == 0){
            requestData.addQueryData("order",0);
        } else {
            requestData.addQueryData("order",3);
        }

        requestData.setRequestUrl("http://api.service.example/common/user/getUserList");

        request.send();
        Logger.info("HttpRequestParams",requestData.toString());
    }

}
