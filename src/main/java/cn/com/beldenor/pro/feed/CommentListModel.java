/*
 * Loads comments for one object and comment type from the commentList service, one page at a time,
 * without caching. The paged list base class calls doQueryData, which builds a QueryRequest. Its
 * handler parses the JSON reply into a PageSlice, hands the items and total to setRequestResult,
 * then posts the same slice on the shared event bus. A failed request calls setRequestFail
 * instead. Paging state lives in the inherited mListPageInfo, which the constructors create and
 * each query reads.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.data.CommentListItem;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.util.Logger;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.request.QueryRequest;
import com.brivatec.json.JsonUtils;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.List;

public class CommentListModel extends PagedListDataModel<CommentListItem> {

    /**
     * Page size used when the two-argument constructor is called.
     */
    private final static int DEFAULT_NUM_PER_PAGE = 10;

    /**
     * objectId and commentType are fixed at construction and sent unchanged with every page
     * request.
     */
    private long objectId;
    private int commentType;

    public CommentListModel(long objectId, int commentType) {
        this(DEFAULT_NUM_PER_PAGE, objectId, commentType);
    }

    public CommentListModel(int numPerPage, long objectId, int commentType) {
        // mListPageInfo is inherited and must be created here, because doQueryData reads the page
        // number and page size from it.
        mListPageInfo = new ListPageInfo<>(numPerPage);
        this.objectId = objectId;
        this.commentType = commentType;
    }

    @Override
    protected void doQueryData() {
        // construct request
        QueryRequest<PageSlice<CommentListItem>> request = new QueryRequest<>(new RequestHandler<PageSlice<CommentListItem>>() {
            @Override
            public void onRequestFinish(PageSlice<CommentListItem> data) {
                handleResult(data);
            }
            @Override
            public PageSlice<CommentListItem> processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }
            // A reply that fails ResponseUtils.isSuccessful, or whose data does not parse into a
            // PagedResponse, still yields a slice with null items and a total of 0. That slice
            // goes through onRequestFinish, not onRequestFail.
            private PageSlice<CommentListItem> parseResponse(JsonData jsonData){
                Logger.info("HttpResponse", "request finished , response --" + jsonData.toString());
                BaseResponse baseResponse = JsonUtils.fromJson(jsonData.toString(), BaseResponse.class);
                PagedResponse listResponse = null;
                List<CommentListItem> items = null;
                if(ResponseUtils.isSuccessful(baseResponse)){
                    listResponse  = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if(listResponse != null){
                        items = JsonUtils.fromJsonList(listResponse.getItems(),CommentListItem.class);
                    }
                }

                PageSlice<CommentListItem> data = new PageSlice<>();
                data.setItems(items);
                data.setTotal(listResponse!=null?listResponse.getDataCount():0);
                return data;
            }
            private void handleResult(PageSlice<CommentListItem> data) {
                // The model's list is updated before the slice is posted, so a subscriber reacting
                // to the slice finds the model already holding the new page.
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                setRequestFail();
            }

        });

        // 这里设置了请求的基本参数
        RequestData requestData = request.getRequestData();
        // The server index is the model's page plus one, so a getPage() of 0 is sent as pageIndex
        // 1.
        requestData.addQueryData("pageIndex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageItemCount", mListPageInfo.getNumPerPage());
        requestData.addQueryData("objectId", objectId);
        requestData.addQueryData("commentType",commentType);
        // The logged-in user id is read from the app on every query, so a page fetched after the
        // saved id changes carries the new id.
        requestData.addQueryData("loginUserId", BeldeNorApp.getInstance().getSavedUserId());
        requestData.setRequestUrl("http://api.service.example/comment/commentList");

        // 发送请求
        request.send();

        Logger.info("HttpRequestParams", requestData.toString());
    }
}
