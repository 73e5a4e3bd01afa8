/*
 * Fetches a list of top users of one type, once per call, and reports through EventBusHelper's
 * bus. The reply's data is parsed directly as a list of RoleListItem, with no paged wrapper and no
 * total. That list is posted inside a PageWindow tagged with the type. On failure a RequestCode
 * carrying the type is posted instead. Each type has its own cache entry, and the type also picks
 * the order parameter.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.PageWindow;
import cn.com.beldenor.pro.common.RequestCode;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.request.CacheableDataRequest;
import com.brivatec.json.JsonUtils;

import in.srain.cube.request.CacheAbleRequest;
import in.srain.cube.request.CacheAbleRequestDefaultHandler;
import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;

import java.util.List;

public class TopUserListLoader {

    /**
     * The type fills the %d placeholder. For example, type 2 gives "api/home-user-list-2".
     */
    private static final String CACHE_KEY_FORMAT = "api/home-user-list-%d";

    /**
     * type is final because the handler reads it in both the success and failure paths.
     */
    public void loadTopUsers(final int type, int pageSize) {

        CacheableDataRequest<PageWindow<RoleListItem>> cacheableDataRequest = new CacheableDataRequest<PageWindow<RoleListItem>>(new CacheAbleRequestDefaultHandler() {
            @Override
            public void onCacheAbleRequestFinish(Object data, CacheAbleRequest.ResultType resultType, boolean b) {
                // The cast holds because processOriginData always returns a PageWindow.
                onResult((PageWindow<RoleListItem>) data, resultType, b);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageWindow<RoleListItem> parseResponse(JsonData jsonData) {
                String response = jsonData.toString();
                Logger.info("HttpResponse", "request finished , response --" + response);
                BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                List<RoleListItem> list = null;
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    // The data field is read as a plain list. An unsuccessful envelope leaves it
                    // null, and the window is still posted.
                    list = JsonUtils.fromJsonList(baseResponse.getData(), RoleListItem.class);
                }
                PageWindow<RoleListItem> data = new PageWindow<RoleListItem>();
                data.setItems(list);
                // Subscribers use the role type to tell which type a result belongs to.
                data.setRoleType(type);
                return data;
            }

            public void onResult(PageWindow<RoleListItem> data, CacheAbleRequest.ResultType resultType, boolean b) {
                // Posted even with null items, so subscribers must handle that case.
                EventBusHelper.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // The failure code is the type itself. For example, a failed type 1 load posts
                // RequestCode(1).
                EventBusHelper.getBus().post(new RequestCode(type));
            }
        });

        // The cache is always enabled. Each type reads and writes only its own entry.
        boolean disableCache = false;
        cacheableDataRequest.setCacheTime(3).setCacheKey(String.format(CACHE_KEY_FORMAT, type)).setDisableCache(disableCache);

        RequestData requestData = cacheableDataRequest.getRequestData();
        // The page size is sent as the "top" parameter.
        requestData.addQueryData("top", pageSize);
        requestData.addQueryData("type", type);
        // Type 0 sends order 0, and every other type sends order 3.
        if (type == 0) {
            requestData.addQueryData("order", 0);
        } else {
            requestData.addQueryData("order", 3);
        }
        requestData.setRequestUrl("http://api.service.example/common/user/getTopUserList");

        cacheableDataRequest.send();
        Logger.info("HttpRequestParams", requestData.toString());

    }
}
