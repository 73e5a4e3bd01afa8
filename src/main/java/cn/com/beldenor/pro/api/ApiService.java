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
    PersonalLiveInfo updatePersonalLive(String key, PersonalLiveInfo data,
                                        AsyncResultHandler handler);

    SimpleUserInfo loginWithSocial(SocialUserInfo socialUser, AsyncResultHandler handler);

    SimpleUserInfo fetchUserByCode(String key, int type, AsyncResultHandler handler);

    SimpleUserInfo bindSocialUser(String thirdPartyName, String openId,
                                       SocialUserInfo socialUser,
                                       AsyncResultHandler handler);

    SimpleUserInfo fetchUserByName(String appName, String openId,
                                     AsyncResultHandler handler);

    SimpleUserInfo registerWithSocial(String mobile, String msgCode, String registerId,
                                        SocialUserInfo socialUser,
                                        AsyncResultHandler handler);

    SimpleUserInfo registerByMobile(String mobile, String msgCode, String registerId,
                                 String password,
                                 AsyncResultHandler handler);

    VideoListItem fetchVideo(long videoId, AsyncResultHandler handler);

    String fetchStringById(long id, int option, AsyncResultHandler handler);

    String fetchStringByIdAndKey(long id, String key, AsyncResultHandler handler);

    String submitOrder(OrderInfo orderInfo, AsyncResultHandler handler);

    String fetchStringByParams(String p1, int option, String p2, AsyncResultHandler handler);

    List<String> fetchStringList(AsyncResultHandler handler);

    boolean setFlagById(long videoId, boolean isRequestData, AsyncResultHandler handler);

    boolean postComment(CommentInfo comment, AsyncResultHandler handler);

    boolean submitStatRecord(String key, long id, long value, int restCode,
                             AsyncResultHandler handler);

    boolean checkById(String key, long id, AsyncResultHandler handler);

    boolean publishTalk(String key, TalkInfo talk, AsyncResultHandler handler);

    boolean updateUserDetail(String key, UserDetailInfo userDetail, AsyncResultHandler handler);

    boolean updateVideoInfo(String key, VideoInfo data,
                            AsyncResultHandler handler);

    boolean updateVideoListItem(String key, VideoListItem video, AsyncResultHandler handler);

    boolean checkByKey(String key, AsyncResultHandler handler);

    boolean sendStringAndCode(String name, String key, int p1,
                              AsyncResultHandler handler);

    boolean verifyStrings(String str1, String str2, String str3,
                          AsyncResultHandler handler);

    PersonalLiveInfo refreshPersonalLive(String key, PersonalLiveInfo data,
                                         AsyncResultHandler handler);

    SimpleUserInfo loginByPassword(String mobile, String msgCode, AsyncResultHandler handler);

    UserDetailInfo fetchUserDetail(String key, AsyncResultHandler handler);

    String fetchStringForId(long id, AsyncResultHandler handler);

    String fetchStringForCode(String key, int p1, AsyncResultHandler handler);

    List<RewardListItem> fetchRewardList(long videoId, int option,
                                         AsyncResultHandler handler);

    List<String> fetchStringListAll(AsyncResultHandler handler);

    boolean removeByIdAndKey(long id, String text, AsyncResultHandler handler);

    boolean removeStatRecord(String key, long id, long value, int restCode,
                             AsyncResultHandler handler);

    boolean checkStatusByKeyId(String key, long id, AsyncResultHandler handler);

    boolean removeByFourStrings(String keyA, String keyB,
                                String keyC, String keyD,
                                AsyncResultHandler handler);

    GlobalConfig fetchGlobalConfig(AsyncResultHandler handler);

    TalkInfo fetchTalk(long userId, AsyncResultHandler handler);

    String fetchStringByNameId(String key, long cacherKey, AsyncResultHandler handler);

    boolean cancelStatRecord(String key, long id, long value, int restCode,
                             AsyncResultHandler handler);

    boolean toggleByKey(String key, AsyncResultHandler handler);

    boolean cancelByTwoStrings(String d1, String d2,
                               AsyncResultHandler handler);

    List<CategoryInfo> fetchCategories(AsyncResultHandler handler);

    boolean followById(long userId, AsyncResultHandler handler);

    boolean followByKeyId(String key, long id, AsyncResultHandler handler);

    boolean followByKey(String key, AsyncResultHandler handler);

    boolean followByTwoStrings(String first, String second, AsyncResultHandler handler);

    LiveCount fetchLiveCount(AsyncResultHandler handler);

    OthersUserInfo fetchOthersUser(long id, AsyncResultHandler handler);

    List<String> fetchStringListByKey(String key, AsyncResultHandler handler);

    boolean toggleByKeyId(String key, long id, AsyncResultHandler handler);

    DanceSayListItem fetchDanceSay(long danceSayId, AsyncResultHandler handler);

    VideoListItem fetchVideoByKeyId(String key, long videoId, AsyncResultHandler handler);

    List<DanceSaySeason> fetchDanceSaySeasons(AsyncResultHandler handler);

    boolean cancelByKey(String key, AsyncResultHandler handler);

    ArticleListItem fetchArticle(long articleId, AsyncResultHandler handler);

    String fetchStringByKey(String key, AsyncResultHandler handler);

    boolean removeById(String key, long id, AsyncResultHandler handler);

    List<UserLiveListItem> fetchUserLiveList(String key, AsyncResultHandler handler);

    boolean isEnabledById(long id, AsyncResultHandler handler);

    EventListItem fetchEvent(long userId, AsyncResultHandler handler);

    String fetchStringByKeyName(String key, AsyncResultHandler handler);

    LiveDetails fetchLiveDetails(long liveId, AsyncResultHandler handler);

    boolean deleteByKey(String key, AsyncResultHandler handler);
}
