/*
 * Declares the client's calls to a remote service: login, registration and mobile-code checks,
 * fetches of content by numeric id, social actions, uploads, orders and live sessions. Every
 * method takes an AsyncResultHandler as its last argument and also declares a typed result, so
 * callers must handle both. Calls made for a signed-in user take a String token, usually first.
 * Several calls share a parameter list, so the same values are passed to each.
 */
package cn.com.beldenor.pro.api;

import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.data.CategoryInfo;
import cn.com.beldenor.pro.data.CommentInfo;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.DanceSaySeason;
import cn.com.beldenor.pro.data.EventListItem;
import cn.com.beldenor.pro.data.GlobalConfig;
import cn.com.beldenor.pro.data.LiveCount;
import cn.com.beldenor.pro.data.LiveDetails;
import cn.com.beldenor.pro.data.OrderInfo;
import cn.com.beldenor.pro.data.OthersUserInfo;
import cn.com.beldenor.pro.data.PersonalLiveInfo;
import cn.com.beldenor.pro.data.RewardListItem;
import cn.com.beldenor.pro.data.SimpleUserInfo;
import cn.com.beldenor.pro.data.SocialUserInfo;
import cn.com.beldenor.pro.data.TalkInfo;
import cn.com.beldenor.pro.data.UserDetailInfo;
import cn.com.beldenor.pro.data.UserLiveListItem;
import cn.com.beldenor.pro.data.VideoInfo;
import cn.com.beldenor.pro.data.VideoListItem;

import java.util.List;

public interface ApiService {
    /**
     * Takes the same token and PersonalLiveInfo arguments as editPersonalLive below, and both
     * return a PersonalLiveInfo.
     */
    PersonalLiveInfo createPersonalLive(String token, PersonalLiveInfo live,
                                        AsyncResultHandler handler);

    /**
     * Takes only the social identity. bindSocialUser and registerWithSocial take that identity
     * together with account credentials.
     */
    SimpleUserInfo loginWithSocial(SocialUserInfo socialUser, AsyncResultHandler handler);

    SimpleUserInfo loginWithOpenId(String openId, int socialType, AsyncResultHandler handler);

    /**
     * Pairs the passport and password that loginWithPassword takes with a SocialUserInfo, and
     * returns the same SimpleUserInfo type as the other login calls.
     */
    SimpleUserInfo bindSocialUser(String passport, String password,
                                       SocialUserInfo socialUser,
                                       AsyncResultHandler handler);

    SimpleUserInfo loginWithPassword(String passport, String password,
                                     AsyncResultHandler handler);

    /**
     * Takes the same mobile, msgCode and password as registerByMobile, but a SocialUserInfo in
     * place of nickName.
     */
    SimpleUserInfo registerWithSocial(String mobile, String msgCode, String password,
                                        SocialUserInfo socialUser,
                                        AsyncResultHandler handler);

    SimpleUserInfo registerByMobile(String mobile, String msgCode, String password,
                                 String nickName,
                                 AsyncResultHandler handler);

    /**
     * Needs only the video id, while fetchUploadedVideo also takes a token. Both return a
     * VideoListItem.
     */
    VideoListItem fetchVideo(long videoId, AsyncResultHandler handler);

    /**
     * Shares its itemId and orderType arguments with fetchRewardList, so a summary and its list
     * are fetched with the same pair. The summary comes back as a String.
     */
    String fetchRewardSummary(long itemId, int orderType, AsyncResultHandler handler);

    String fetchVideoM3u8Url(long videoId, String m3u8Format, AsyncResultHandler handler);

    String submitOrder(OrderInfo orderInfo, AsyncResultHandler handler);

    /**
     * The token, the int type and the uuid all go to a single call, and the result comes back as a
     * String.
     */
    String fetchUploadToken(String token, int type, String uuid, AsyncResultHandler handler);

    List<String> fetchProvinces(AsyncResultHandler handler);

    boolean likeVideo(long videoId, boolean like, AsyncResultHandler handler);

    boolean postComment(CommentInfo comment, AsyncResultHandler handler);

    /**
     * Takes the same token, userId, objectId and type as unfollow and fetchFollowStatus, so a
     * caller checking status before following passes the same four values to both.
     */
    boolean follow(String token, long userId, long objectId, int type,
                             AsyncResultHandler handler);

    boolean deleteTalk(String token, long talkId, AsyncResultHandler handler);

    boolean publishTalk(String token, TalkInfo talk, AsyncResultHandler handler);

    boolean updateUserDetail(String token, UserDetailInfo userDetail, AsyncResultHandler handler);

    boolean publishVideo(String token, VideoInfo video,
                            AsyncResultHandler handler);

    boolean updateVideoListItem(String token, VideoListItem video, AsyncResultHandler handler);

    boolean fetchLiveApplyResult(String token, AsyncResultHandler handler);

    /**
     * The token comes after nickName here, whereas most calls in this interface take the token
     * first.
     */
    boolean checkNickname(String nickName, String token, int type,
                              AsyncResultHandler handler);

    boolean applyForLive(String token, String mobile, String mobileCode,
                          AsyncResultHandler handler);

    PersonalLiveInfo editPersonalLive(String token, PersonalLiveInfo live,
                                         AsyncResultHandler handler);

    SimpleUserInfo loginWithSmsCode(String mobile, String msgCode, AsyncResultHandler handler);

    UserDetailInfo fetchUserDetail(String token, AsyncResultHandler handler);

    String fetchVideoDownloadUrl(long videoId, AsyncResultHandler handler);

    /**
     * liveStatus is an int passed alongside the token, and the id comes back as a String rather
     * than a long.
     */
    String fetchFirstPersonalLiveId(String token, int liveStatus, AsyncResultHandler handler);

    /**
     * Returns a List of RewardListItem for the same itemId and orderType pair that
     * fetchRewardSummary takes.
     */
    List<RewardListItem> fetchRewardList(long itemId, int orderType,
                                         AsyncResultHandler handler);

    List<String> fetchPostTitles(AsyncResultHandler handler);

    boolean checkLiveInviteCode(long liveId, String inviteCode, AsyncResultHandler handler);

    boolean unfollow(String token, long userId, long objectId, int type,
                             AsyncResultHandler handler);

    boolean checkLivePaid(String token, long liveId, AsyncResultHandler handler);

    /**
     * Adds px, py and parameter strings to the mobile number that requestMobileCode takes alone.
     */
    boolean requestEncryptedMobileCode(String mobile, String px,
                                String py, String parameter,
                                AsyncResultHandler handler);

    GlobalConfig fetchGlobalConfig(AsyncResultHandler handler);

    TalkInfo fetchTalk(long talkId, AsyncResultHandler handler);

    String fetchLiveStreamInfo(String token, long liveId, AsyncResultHandler handler);

    boolean fetchFollowStatus(String token, long userId, long objectId, int type,
                             AsyncResultHandler handler);

    boolean checkToken(String token, AsyncResultHandler handler);

    /**
     * Takes the same mobile and msgCode pair that loginWithSmsCode and registerByMobile take.
     */
    boolean checkMobileCode(String mobile, String msgCode,
                               AsyncResultHandler handler);

    List<CategoryInfo> fetchCategories(AsyncResultHandler handler);

    boolean likeTalk(long talkId, AsyncResultHandler handler);

    boolean forbidLive(String token, long liveId, AsyncResultHandler handler);

    boolean checkMobileRegistration(String mobile, AsyncResultHandler handler);

    boolean changePassword(String token, String password, AsyncResultHandler handler);

    LiveCount fetchLiveCount(AsyncResultHandler handler);

    OthersUserInfo fetchOthersUser(long userId, AsyncResultHandler handler);

    /**
     * The province is a String, the same element type that fetchProvinces returns.
     */
    List<String> fetchCities(String province, AsyncResultHandler handler);

    boolean deleteVideo(String token, long videoId, AsyncResultHandler handler);

    DanceSayListItem fetchDanceSay(long danceSayId, AsyncResultHandler handler);

    VideoListItem fetchUploadedVideo(String token, long videoId, AsyncResultHandler handler);

    List<DanceSaySeason> fetchDanceSaySeasons(AsyncResultHandler handler);

    boolean requestMobileCode(String mobile, AsyncResultHandler handler);

    ArticleListItem fetchArticle(long articleId, AsyncResultHandler handler);

    String fetchAccountBalance(String token, AsyncResultHandler handler);

    boolean deleteComment(String token, long commentId, AsyncResultHandler handler);

    List<UserLiveListItem> fetchUserLiveList(String token, AsyncResultHandler handler);

    boolean likeUser(long userId, AsyncResultHandler handler);

    EventListItem fetchEvent(long eventId, AsyncResultHandler handler);

    /**
     * Returns the count as a String, not an int. It takes the same token as fetchUserLiveList.
     */
    String fetchUserLiveListCount(String token, AsyncResultHandler handler);

    LiveDetails fetchLiveDetails(long liveId, AsyncResultHandler handler);

    boolean logout(String token, AsyncResultHandler handler);
}
