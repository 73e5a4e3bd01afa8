/*
 * Pages through the comments on one video for the cube list framework. It uses a plain
 * QueryRequest with a RequestHandler, so no cache key or cache time is set. doQueryData sends one
 * request per page; the handler turns the JSON envelope into a PageSlice of items and server
 * total, passes both to setRequestResult and posts the slice on the event bus. Neither the request
 * nor the response is logged.
 */
package cn.com.beldenor.pro.feed;

import cn.com.beldenor.pro.api.BaseResponse;
import cn.com.beldenor.pro.api.PagedResponse;
import cn.com.beldenor.pro.api.ResponseUtils;
import cn.com.beldenor.pro.common.PageSlice;
import cn.com.beldenor.pro.data.VideoCommentItem;

import com.brivatec.bus.EventBusProvider;
import com.brivatec.json.JsonUtils;
import com.brivatec.request.QueryRequest;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestData;
import in.srain.cube.request.RequestHandler;
import in.srain.cube.views.list.ListPageInfo;
import in.srain.cube.views.list.PagedListDataModel;

import java.util.List;

public class VideoCommentListModel extends PagedListDataModel<VideoCommentItem> {

    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Sent as videoid, so the server returns comments of this one video.
     */
    private long videoId;

    public VideoCommentListModel(long videoId) {
        this(DEFAULT_PAGE_SIZE, videoId);
    }

    public VideoCommentListModel(int pageSize, long videoId) {
        // Both constructors end here, setting mListPageInfo before doQueryData reads it.
        mListPageInfo = new ListPageInfo<VideoCommentItem>(pageSize);
        this.videoId = videoId;
    }

    @Override
    protected void doQueryData() {
        QueryRequest<PageSlice<VideoCommentItem>> request = new QueryRequest<PageSlice<VideoCommentItem>>(new RequestHandler() {
            @Override
            public void onRequestFinish(Object data) {
                // Unchecked cast of the PageSlice that parseResponse returned.
                PageSlice<VideoCommentItem> needParsedData = (PageSlice<VideoCommentItem>) data;
                deliverResult(needParsedData);
            }

            @Override
            public Object processOriginData(JsonData jsonData) {
                return parseResponse(jsonData);
            }

            public PageSlice<VideoCommentItem> parseResponse(JsonData data) {
                // Stays null on an unsuccessful envelope or a missing paged body.
                List<VideoCommentItem> videoCommentItemList = null;
                BaseResponse baseResponse = JsonUtils.fromJson(data.toString(), BaseResponse.class);
                PagedResponse pagedResponse = null;
                if (ResponseUtils.isSuccessful(baseResponse)) {
                    pagedResponse = JsonUtils.fromJson(baseResponse.getData(), PagedResponse.class);
                    if (pagedResponse != null) {
                        videoCommentItemList = JsonUtils.fromJsonList(pagedResponse.getItems(), VideoCommentItem.class);
                    }
                }
                PageSlice<VideoCommentItem> slice = new PageSlice<VideoCommentItem>();
                slice.setItems(videoCommentItemList);
                // 0 both for no comments and for a reply that never parsed into a PagedResponse.
                slice.setTotal(pagedResponse != null ? pagedResponse.getDataCount() : 0);
                return slice;
            }


            public void deliverResult(PageSlice<VideoCommentItem> data) {
                // The base model takes items and total before the slice is posted on the bus.
                setRequestResult(data.getItems(), data.getTotal());
                EventBusProvider.getBus().post(data);
            }

            @Override
            public void onRequestFail(FailData failData) {
                // A failure goes only to the base model; nothing is posted.
                setRequestFail();
            }
        });

        RequestData requestData = request.getRequestData();
        // Lowercase names, as this endpoint expects; list-info page 0 goes out as pageindex 1.
        requestData.addQueryData("pageindex", mListPageInfo.getPage() + 1);
        requestData.addQueryData("pageitemcount", mListPageInfo.getNumPerPage());
        requestData.addQueryData("videoid", this.videoId);
        requestData.setRequestUrl("http://api.service.example/comment/videocomment");

        request.send();
    }
}
