/*
 * Declares the backend calls as Retrofit methods; ApiClient.getInstance() turns the interface into
 * an implementation whose methods return cold Observables. A request goes out only when one is
 * subscribed, and again on each new subscription. Gson parses each reply into ApiResponse with the
 * data type taken from the generic argument: a PagedEntity, a list, a data class, a String or a
 * raw JsonElement. Four paged calls back the RxListModel subclasses, and ApiSubscriber can consume
 * any call. The paths have no leading slash, so they resolve under the path of ApiClient.BASE_URL.
 */
package cn.com.beldenor.pro.net.api;

import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.data.CourseDetail;
import cn.com.beldenor.pro.data.CourseListItem;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.data.GiftItem;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.data.PictureListItem;
import cn.com.beldenor.pro.data.Result2;
import cn.com.beldenor.pro.data.Result4;
import cn.com.beldenor.pro.data.RoleListItem;
import cn.com.beldenor.pro.data.SignUp;
import cn.com.beldenor.pro.data.TrainListItem;
import cn.com.beldenor.pro.data.TrainLocation;
import cn.com.beldenor.pro.data.VideoListItem;
import cn.com.beldenor.pro.data.VideoUrl;
import cn.com.beldenor.pro.data.WorkListItem;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend calls of the Rx client (ApiClient.getInstance()). Every reply is the app's envelope
 * {status (0 = success), code, msg, data}; a paged data is {datacount, pagecount, pageindex, items}
 * with pageIndex counted from 1. The item keys are the @SerializedName keys of the data classes.
 *
 * <pre>
 * method               request                                   params                                       data
 * getUserInfo          GET  /utils/getUserInfo                   id                                           OthersUserInfo
 * getPictureList       GET  /common/spaceAlbums/getImgs           pageIndex, pageSize, userId                  page of PictureListItem
 * getVideoList         GET  /video/searchByUserId                 pageIndex, pageItemCount, userId             page of VideoListItem
 * getEventList         GET  /gameCategory/getListByUserId         pageIndex, pageItemCount, userId             page of EventListItem
 * getLiveList          GET  /common/liveVideo/getListByUserId     pageIndex, pageSize, userId                  page of PersonalLiveInfo
 * getArticleList       GET  /common/news/getNewsList              pageIndex, pageSize, userId                  page of ArticleListItem
 * getRoleList          GET  /common/user/getTopUserList           top, type, order                             list of RoleListItem
 * getVideoUrl          GET  /video/m3u8                           id, m3u8format                               VideoUrl {url}
 * sendMobileCode       POST /utils/getEncryptMobileCode (form)    mobile, px, py, parameter                    null or a string
 * createCharge         POST /common/pay/createOrder (JSON)        OrderInfo: channel, amount, subject, orderDesc,
 *                                                                 itemId, orderType, fromUserId, image          the payment charge (object)
 * -- new calls (no other stack of the app makes them) --
 * getTrainLocation     GET  /training/org/getLocation             userId (the organisation)                    TrainLocation
 * getOrgList           GET  /training/org/getList                 pageIndex, pageSize                          page of TrainListItem
 * getNearbyOrgList     GET  /training/org/getNearbyList           pageIndex, pageSize, longitude, latitude     page of TrainListItem, nearest first
 * loadCourses          GET  /training/course/getList              pageIndex, pageSize, organId, type (0 = all),
 *                                                                 kWord (name filter, "" = none)               page of CourseListItem
 * getNearbyCourseList  GET  /training/course/getNearbyList        pageIndex, pageSize, longitude, latitude     page of CourseListItem, nearest first
 * getCourseDetail      GET  /training/course/get                  id                                           CourseDetail
 * getCourseWorkList    GET  /training/course/getWorkList          pageIndex, pageSize, courseId                page of WorkListItem
 * checkSignUp          GET  /training/course/checkSignUp          courseId, mobile                             SignUp {ispaid}
 * createSignUpCharge   POST /training/course/signUp (form)        name, mobile, mobileCode, courseId, channel,
 *                                                                 extra (left out when null)                   the payment charge (object)
 * getGiftList          GET  /common/gift/getList                  -                                            list of GiftItem
 * getVoteGiftList      GET  /common/gift/getVoteGiftList          voteCateId                                   list of GiftItem
 * checkVoteClosed      GET  /common/vote/checkClosed              voteCateId                                   Result2 {r: true when voting is closed}
 * giveGift             POST /common/gift/give (JSON)              GiveGiftParams: gameId, voteCateId, voteItemId,
 *                                                                 giftId, userId, channel, extra               Result4 {r: 1 pay with the charge d,
 *                                                                                                              2 voting closed, 3 no charge}
 * </pre>
 */
public interface ApiService {

    /**
     * The long id goes into the query string as decimal text; subscribing twice loads the user
     * twice.
     */
    @GET("utils/getUserInfo")
    Observable<ApiResponse<OthersUserInfo>> getUserInfo(@Query("id") long id);

    /**
     * Parameters go into the query in order, so userId 7, page 1 of 12 requests
     * common/spaceAlbums/getImgs?pageIndex=1&pageSize=12&userId=7.
     */
    @GET("common/spaceAlbums/getImgs")
    Observable<ApiResponse<PagedEntity<PictureListItem>>> getPictureList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("userId") long userId);

    /**
     * The Java pageSize is sent under the key pageItemCount; callers still pass the plain page
     * size.
     */
    @GET("video/searchByUserId")
    Observable<ApiResponse<PagedEntity<VideoListItem>>> getVideoList(
            @Query("pageIndex") int pageIndex, @Query("pageItemCount") int pageSize,
            @Query("userId") long userId);

    /**
     * Uses the same key mapping as getVideoList, so page 2 of 12 sends
     * pageIndex=2&pageItemCount=12.
     */
    @GET("gameCategory/getListByUserId")
    Observable<ApiResponse<PagedEntity<EventListItem>>> getEventList(
            @Query("pageIndex") int pageIndex, @Query("pageItemCount") int pageSize,
            @Query("userId") long userId);

    @GET("common/liveVideo/getListByUserId")
    Observable<ApiResponse<PagedEntity<PersonalLiveInfo>>> getLiveList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("userId") long userId);

    @GET("common/news/getNewsList")
    Observable<ApiResponse<PagedEntity<ArticleListItem>>> getArticleList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("userId") long userId);

    /**
     * The data is a plain list, not a PagedEntity, so no datacount comes back and the call can't
     * feed RxListModel, whose queryPage needs a PagedEntity.
     */
    @GET("common/user/getTopUserList")
    Observable<ApiResponse<List<RoleListItem>>> getRoleList(@Query("top") int top,
            @Query("type") int type, @Query("order") int order);

    /**
     * m3u8format is sent as given; a null value leaves the key out, because Retrofit skips null
     * query values.
     */
    @GET("video/m3u8")
    Observable<ApiResponse<VideoUrl>> getVideoUrl(@Query("id") long id,
            @Query("m3u8format") String m3u8format);

    /**
     * The fields go out as an application/x-www-form-urlencoded body, each value URL-encoded; a
     * null field is dropped from the body.
     */
    @FormUrlEncoded
    @POST("utils/getEncryptMobileCode")
    Observable<ApiResponse<String>> sendMobileCode(@Field("mobile") String mobile,
            @Field("px") String px, @Field("py") String py, @Field("parameter") String parameter);

    /**
     * The body is sent exactly as built, with its own media type, so a body from
     * RequestBodyUtils.toJsonBody goes out as JSON. No class maps the charge, so it comes back as
     * a JsonElement tree that the caller reads itself.
     */
    @POST("common/pay/createOrder")
    Observable<ApiResponse<JsonElement>> createCharge(@Body RequestBody order);

    @GET("training/org/getLocation")
    Observable<ApiResponse<TrainLocation>> getTrainLocation(@Query("userId") long userId);

    /**
     * The unfiltered organisation list that ListPageProvider pages through.
     */
    @GET("training/org/getList")
    Observable<ApiResponse<PagedEntity<TrainListItem>>> getOrgList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Doubles are sent as Java prints them, so longitude 116.4 and latitude 39.9 become
     * longitude=116.4&latitude=39.9; TrainingOrgListModel passes the same point for every page.
     */
    @GET("training/org/getNearbyList")
    Observable<ApiResponse<PagedEntity<TrainListItem>>> getNearbyOrgList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("longitude") double longitude, @Query("latitude") double latitude);

    /**
     * An empty kWord still sends the key with no value (kWord=); only null leaves it out.
     */
    @GET("training/course/getList")
    Observable<ApiResponse<PagedEntity<CourseListItem>>> loadCourses(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("organId") long organId, @Query("type") int type, @Query("kWord") String kWord);

    /**
     * Backs CourseListModel and takes longitude before latitude; swapping the two doubles still
     * compiles but queries another point.
     */
    @GET("training/course/getNearbyList")
    Observable<ApiResponse<PagedEntity<CourseListItem>>> getNearbyCourseList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("longitude") double longitude, @Query("latitude") double latitude);

    @GET("training/course/get")
    Observable<ApiResponse<CourseDetail>> getCourseDetail(@Query("id") long id);

    /**
     * Backs CourseWorkList, which keeps courseId the same for every page.
     */
    @GET("training/course/getWorkList")
    Observable<ApiResponse<PagedEntity<WorkListItem>>> getCourseWorkList(
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
            @Query("courseId") long courseId);

    /**
     * mobile is URL-encoded into the query string.
     */
    @GET("training/course/checkSignUp")
    Observable<ApiResponse<SignUp>> checkSignUp(@Query("courseId") long courseId,
            @Query("mobile") String mobile);

    /**
     * courseId and channel go out as decimal text among the form fields, and extra is dropped when
     * null; like createCharge, the charge comes back as an untyped JsonElement.
     */
    @FormUrlEncoded
    @POST("training/course/signUp")
    Observable<ApiResponse<JsonElement>> createSignUpCharge(@Field("name") String name,
            @Field("mobile") String mobile, @Field("mobileCode") String mobileCode,
            @Field("courseId") long courseId, @Field("channel") int channel,
            @Field("extra") String extra);

    /**
     * Takes no parameters, so every subscription fetches the same full list.
     */
    @GET("common/gift/getList")
    Observable<ApiResponse<List<GiftItem>>> getGiftList();

    @GET("common/gift/getVoteGiftList")
    Observable<ApiResponse<List<GiftItem>>> getVoteGiftList(@Query("voteCateId") long voteCateId);

    @GET("common/vote/checkClosed")
    Observable<ApiResponse<Result2>> checkVoteClosed(@Query("voteCateId") long voteCateId);

    /**
     * The body is posted unchanged with its own media type, as in createCharge; the caller
     * branches on the Result4 in data.
     */
    @POST("common/gift/give")
    Observable<ApiResponse<Result4>> giveGift(@Body RequestBody params);
}
