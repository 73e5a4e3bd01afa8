/*
 * Sends each ApiService call to its server endpoint through HttpHelper and turns the JSON reply
 * into a typed value for the caller. Every method follows the same path: it builds a fresh
 * RequestParams (or, for orders, a JSON body), adds the user token as a "token" header where the
 * call needs one, and hands HttpHelper a ParsingResponseHandler. That handler's buildResult parses
 * the reply text into BaseResponse, checks it with ResponseUtils.isSuccessful and stores the
 * payload on the RequestResult. The value each method returns is fixed and never taken from the
 * reply, so callers read the outcome from their AsyncResultHandler. On failure most methods store
 * the BaseResponse itself, so a result can hold either the payload type or a BaseResponse.
 */
package cn.com.beldenor.pro.api;

import cz.msebera.android.httpclient.Header;

import android.content.Context;

import cn.com.beldenor.pro.BeldeNorApp;
import cn.com.beldenor.pro.follow.FollowState;
import cn.com.beldenor.pro.http.AsyncResultHandler;
import cn.com.beldenor.pro.http.HttpHelper;
import cn.com.beldenor.pro.http.ParsingResponseHandler;
import cn.com.beldenor.pro.http.RequestResult;
import cn.com.beldenor.pro.common.EventBusHelper;
import cn.com.beldenor.pro.common.ReadyEvent;
import cn.com.beldenor.pro.common.SaveEvent;
import cn.com.beldenor.pro.data.AmountInfo;
import cn.com.beldenor.pro.data.ArticleListItem;
import cn.com.beldenor.pro.data.CategoryInfo;
import cn.com.beldenor.pro.data.CommentInfo;
import cn.com.beldenor.pro.data.DanceSayListItem;
import cn.com.beldenor.pro.data.DanceSaySeason;
import cn.com.beldenor.pro.data.ErrorInfo;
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

import com.loopj.android.http.RequestParams;
import com.brivatec.json.JsonUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiService with one method per server call. No method reads or writes a field of this
 * class, so the order in which callers use them does not matter here. All shared behaviour lives
 * in the static helpers HttpHelper, JsonUtils, ResponseUtils and EventBusHelper. A few mutating
 * calls broadcast SaveEvent or ReadyEvent on success.
 */
public class ApiClient implements ApiService {
	
	/**
	 * The body is empty, so the context passed in is not kept anywhere. The constructor is
	 * private, which leaves getInstance as the only way to obtain an object.
	 */
	private ApiClient(Context context) {
		
	}

	/**
	 * Set by the first getInstance call and never replaced or cleared afterwards.
	 */
	private static ApiClient instance;
	
	/**
	 * The first call builds the instance from context.getApplicationContext(); every later call
	 * returns that same object and ignores the context it is given. A null context on the first
	 * call throws NullPointerException at getApplicationContext, and nothing is stored.
	 */
	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Returns a new RequestParams on every call, so parameters put for one request never show up
	 * in another. Nothing in this class caches or reuses params.
	 */
	public static RequestParams newParams() {
		return new RequestParams();
	}
	
	/**
	 * Asks for the m3u8 playlist address of video id in the given m3u8format. On success the
	 * handler gets the "url" string from the reply data. On failure buildResult sets nothing, so
	 * the handler gets the RequestResult exactly as ParsingResponseHandler passed it in.
	 */
	@Override
	public String fetchVideoM3u8Url(long id, String m3u8format,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/video/m3u8";
		RequestParams params = newParams();
		params.put("id", id);
		params.put("m3u8format", m3u8format);
		// The first argument to ParsingResponseHandler is an integer that differs for each method
		// of this class. The three delegating methods at the end reuse the integers of the methods
		// they call.
		HttpHelper.get(url, params, new ParsingResponseHandler(1, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				// buildResult receives the raw reply text. It is parsed into BaseResponse first,
				// and only a response that ResponseUtils.isSuccessful accepts has its data read.
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// This url is a new local of buildResult and hides the request url of the
					// enclosing method, so renaming either one leaves the other untouched.
					String url = JsonUtils.getString(response.getData(), "url");
					result.setResult(url);
				}
				return result;
			}
		});
		// Fixed at null and independent of the reply; the address reaches the caller only through
		// handler.
		return null;
	}
	
	/**
	 * Loads one public video by id and parses the whole reply data into a VideoListItem. As in
	 * fetchVideoM3u8Url, a failed response leaves the result unset instead of passing the
	 * BaseResponse on. fetchUploadedVideo parses into the same type but sends the user token.
	 */
	@Override
	public VideoListItem fetchVideo(long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/video/get";
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.get(url, params, new ParsingResponseHandler(4, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					VideoListItem item = JsonUtils.fromJson(response.getData(), VideoListItem.class);
					result.setResult(item);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Posts a like or unlike for a video, sending the boolean as the "like" parameter and the id
	 * as "videoid", with no token. Success stores true; failure stores nothing.
	 */
	@Override
	public boolean likeVideo(long id, boolean like,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/comment/likevideo";
		RequestParams params = newParams();
		params.put("videoid", id);
		params.put("like", like);
		HttpHelper.post(url, params, new ParsingResponseHandler(6, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}
				return result;
			}
		});
		// Unlike the other boolean methods of this class this one returns true, but the value is
		// still fixed and says nothing about the server's answer.
		return true;
	}

	/**
	 * Same shape as fetchVideoM3u8Url, reading the "url" field of the data, but without a format
	 * parameter. On failure the result is left unset.
	 */
	@Override
	public String fetchVideoDownloadUrl(long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/video/down";
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.get(url, params, new ParsingResponseHandler(8, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String url = JsonUtils.getString(response.getData(), "url");
					result.setResult(url);	
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Logs in with a mobile number and an SMS code. On success the data becomes a SimpleUserInfo;
	 * on failure the BaseResponse itself is stored. The handler therefore has to check which of
	 * the two types it received before casting it.
	 */
	@Override
	public SimpleUserInfo loginWithSmsCode(String mobile,
			String mcode, AsyncResultHandler handler) {
		String url = "http://api.service.example/account/quick";
		RequestParams params = newParams();
		params.put("mobile", mobile);
		params.put("mcode", mcode);
		HttpHelper.post(url, params, new ParsingResponseHandler(9, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					SimpleUserInfo info = JsonUtils.fromJson(response.getData(), SimpleUserInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Registers an account from mobile, SMS code, password and nickname; mcode is the same kind of
	 * value loginWithSmsCode and checkMobileCode send. The reply is handled as in
	 * loginWithSmsCode: a SimpleUserInfo on success, the BaseResponse on failure.
	 */
	@Override
	public SimpleUserInfo registerByMobile(String mobile, String mcode,
			String password, String nickName, AsyncResultHandler handler) {
		String url = "http://api.service.example/account/register";
		RequestParams params = newParams();
		params.put("mobile", mobile);
		params.put("mcode", mcode);
		params.put("password", password);
		params.put("nickname", nickName);
		HttpHelper.post(url, params, new ParsingResponseHandler(10, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					SimpleUserInfo info = JsonUtils.fromJson(response.getData(), SimpleUserInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Sends passport and password as given, the same pair bindSocialUser sends. The reply is
	 * handled exactly as in loginWithSmsCode, so the handler gets a SimpleUserInfo or a
	 * BaseResponse.
	 */
	@Override
	public SimpleUserInfo loginWithPassword(String passport,
			String password, AsyncResultHandler handler) {
		String url = "http://api.service.example/account/login";
		RequestParams params = newParams();
		params.put("passport", passport);
		params.put("password", password);
		HttpHelper.post(url, params, new ParsingResponseHandler(11, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					SimpleUserInfo info = JsonUtils.fromJson(response.getData(), SimpleUserInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Sends the token only as a header and no parameters.
	 */
	@Override
	public boolean logout(String token,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/account/logout";
		HttpHelper.getWithHeader(url, null, "token", token, new ParsingResponseHandler(12, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				// The BaseResponse is stored whether or not it succeeded, so the handler judges
				// success itself, for example with ResponseUtils.isSuccessful.
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				result.setResult(response);
				return result;
			}
		});
		return false;
	}

	/**
	 * Reads the details of the user behind the token header. The result is a UserDetailInfo, or
	 * the BaseResponse when the server reports failure.
	 */
	@Override
	public UserDetailInfo fetchUserDetail(String token,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/getUserInfo";
		HttpHelper.getWithHeader(url, null, "token", token, new ParsingResponseHandler(13, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					UserDetailInfo info = JsonUtils.fromJson(response.getData(), UserDetailInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Every profile field of info is put on each call, not only the changed ones, so info should
	 * hold all the values the caller wants the server to receive.
	 */
	@Override
	public boolean updateUserDetail(String token,
			UserDetailInfo info, AsyncResultHandler handler) {
		String url = "http://api.service.example/user/updateUserInfo";
		RequestParams params = newParams();
		params.put("userimage", info.getUserImage());
		params.put("userimageurl", info.getUserImageUrl());
		params.put("nickname", info.getNickName());
		params.put("sex", info.getSex());
		params.put("email", info.getEmail());
		params.put("userdetail", info.getUserDetail());
		params.put("realname", info.getRealName());
		params.put("skill", info.getSkill());
		params.put("province", info.getProvince());
		params.put("area", info.getArea());
		params.put("qq", info.getQQ());
		params.put("workunit", info.getWorkUnit());
		params.put("posttitle", info.getPostTitle());
		params.put("school", info.getSchool());
		// The token travels in the header while the fourteen profile fields travel as post
		// parameters.
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(14, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				// Success stores the BaseResponse, not a Boolean. Failure stores only the first
				// ErrorInfo parsed from the data's "errors" array; for example two entries deliver
				// just the first. A missing or empty errors list leaves the result unset, so the
				// handler may get neither type.
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(response);
				}else {
					String errors = JsonUtils.getString(response.getData(), "errors");
					List<ErrorInfo> list = JsonUtils.fromJsonList(errors, ErrorInfo.class);
					if (list != null && list.size() > 0) {
						result.setResult(list.get(0));
					}
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Asks the server to send an SMS code to mobile.
	 */
	@Override
	public boolean requestMobileCode(String mobile,			
			AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/getMobileCode";
		RequestParams params = newParams();
		params.put("mobile", mobile);
		HttpHelper.post(url, params, new ParsingResponseHandler(15, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				// The BaseResponse is stored for both success and failure, leaving the verdict to
				// the handler.
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				result.setResult(response);
				return result;
			}			
		});
		return false;
	}

	/**
	 * Verifies a mobile and SMS code pair with a GET and no token. Only a successful response
	 * stores true; a failure stores nothing, so the handler sees no value rather than false.
	 */
	@Override
	public boolean checkMobileCode(String mobile, String mcode,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/checkMobileCode";
		RequestParams params = newParams();
		params.put("mobile", mobile);
		params.put("mcode", mcode);
		HttpHelper.get(url, params, new ParsingResponseHandler(16, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Checks the mobile number with a GET. Success stores true and failure stores nothing, so the
	 * meaning of each outcome rests entirely on the server's success code, not on any field of the
	 * data.
	 */
	@Override
	public boolean checkMobileRegistration(String mobile, AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/checkRegMobile";
		RequestParams params = newParams();
		params.put("mobile", mobile);
		HttpHelper.get(url, params, new ParsingResponseHandler(17, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Unlike most token calls here, the token goes out as a query parameter rather than a header,
	 * next to nickname and type. Only success stores true; failure leaves the result unset.
	 */
	@Override
	public boolean checkNickname(String nickName, String token, int type,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/checkNickname";
		RequestParams params = newParams();
		params.put("nickname", nickName);
		params.put("token", token);
		params.put("type", type);
		HttpHelper.get(url, params, new ParsingResponseHandler(18, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * The data holds the province names under "items". getString pulls that field out as text and
	 * fromJsonList then parses it into a list of strings. Failure stores the BaseResponse.
	 */
	@Override
	public List<String> fetchProvinces(
			AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/getProvince";
		HttpHelper.get(url, null, new ParsingResponseHandler(19, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String items = JsonUtils.getString(response.getData(), "items");
					List<String> list = JsonUtils.fromJsonList(items, String.class);
					result.setResult(list);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Same two-step parse of "items" as fetchProvinces, with the chosen province sent as a
	 * parameter to narrow the list.
	 */
	@Override
	public List<String> fetchCities(String province,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/getCity";
		RequestParams params = newParams();
		params.put("province", province);
		HttpHelper.get(url, params, new ParsingResponseHandler(20, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String items = JsonUtils.getString(response.getData(), "items");
					List<String> list = JsonUtils.fromJsonList(items, String.class);
					result.setResult(list);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Same two-step parse of "items" as fetchProvinces, with no parameters at all.
	 */
	@Override
	public List<String> fetchPostTitles(
			AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/getPostTitle";
		HttpHelper.get(url, null, new ParsingResponseHandler(21, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String items = JsonUtils.getString(response.getData(), "items");
					List<String> list = JsonUtils.fromJsonList(items, String.class);
					result.setResult(list);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Asks for an upload token of the given type for uuid, which is sent under the key "guid"; the
	 * user token goes in the header. On success the "qntoken" field of the data is the result;
	 * failure stores nothing.
	 */
	@Override
	public String fetchUploadToken(String token, int type,
			String uuid, AsyncResultHandler handler) {
		String url = "http://api.service.example/user/qnToken";
		RequestParams params = newParams();
		params.put("type", type);
		params.put("guid", uuid);
		HttpHelper.getWithHeader(url, params, "token", token, new ParsingResponseHandler(22, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// This token is a local of buildResult and hides the method's token parameter;
					// the header had already been built from that parameter when getWithHeader was
					// called.
					String token = JsonUtils.getString(response.getData(), "qntoken");
					result.setResult(token);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Loads the app-wide configuration with no parameters. The "items" field here holds a single
	 * object, which is parsed into one GlobalConfig rather than a list. Failure stores the
	 * BaseResponse.
	 */
	@Override
	public GlobalConfig fetchGlobalConfig(
			AsyncResultHandler handler) {
		String url = "http://api.service.example/config/global"; 
		HttpHelper.get(url, null, new ParsingResponseHandler(23, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String items = JsonUtils.getString(response.getData(), "items");
					GlobalConfig config = JsonUtils.fromJson(items, GlobalConfig.class);
					result.setResult(config);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * The category list sits under "cate" in the data, not under "items" as in fetchProvinces, and
	 * is parsed into CategoryInfo objects.
	 */
	@Override
	public List<CategoryInfo> fetchCategories(AsyncResultHandler handler) {
		String url = "http://api.service.example/category/getUserCenterCate"; 
		HttpHelper.get(url, null, new ParsingResponseHandler(24, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String items = JsonUtils.getString(response.getData(), "cate");
					List<CategoryInfo> list = JsonUtils.fromJsonList(items, CategoryInfo.class);
					result.setResult(list);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Registers a video with its title, details, uuid (sent as "guid"), the getQnVideoName and
	 * getPersistentId values and the category id, under the token header.
	 */
	@Override
	public boolean publishVideo(String token, VideoInfo info,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/addVideo";
		RequestParams params = newParams();
		params.put("title", info.getTitle());
		params.put("details", info.getDetails());
		params.put("guid", info.getUuid());
		params.put("qnvideoname", info.getQnVideoName());
		params.put("persistentid", info.getPersistentId());
		params.put("videocategory_id", info.getVideoCategoryId());
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(25, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				// The BaseResponse is stored whatever the outcome, so the handler decides whether
				// publishing worked.
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				result.setResult(response);
				return result;
			}
		});
		return false;
	}

	/**
	 * Sends the new password as "pwd" under the token header.
	 */
	@Override
	public boolean changePassword(String token, String password,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/modifyPwd"; 
		RequestParams params = newParams();
		params.put("pwd", password);
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(27, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				// Both branches store a Boolean, so unlike most methods here the handler never
				// receives a BaseResponse from this call.
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(false);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Logs in with a social account id, sent as "thirdPartyUuid", and socialType, sent as
	 * "source". These are the same keys the social register, bind and direct-login calls use.
	 * Result handling matches loginWithSmsCode.
	 */
	@Override
	public SimpleUserInfo loginWithOpenId(String openid, int socialType,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/account/thirdPartyLogin";
		RequestParams params = newParams();
		params.put("thirdPartyUuid", openid);
		params.put("source", socialType);
		HttpHelper.post(url, params, new ParsingResponseHandler(28, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					SimpleUserInfo info = JsonUtils.fromJson(response.getData(), SimpleUserInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Creates an account from mobile, SMS code and password and links the social profile in the
	 * same request. The social keys sent here are the same set that bindSocialUser and
	 * loginWithSocial send.
	 */
	@Override
	public SimpleUserInfo registerWithSocial(String mobile, String mcode,
			String password, SocialUserInfo socialInfo,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/account/thirdPartyReg";
		RequestParams params = newParams();
		params.put("mobile", mobile);
		params.put("mcode", mcode);
		params.put("password", password);
		params.put("thirdPartyUuid", socialInfo.getOpenId());
		params.put("thirdPartyFigureUrl", socialInfo.getUserPortrait());
		params.put("nickName", socialInfo.getNickName());
		params.put("third_location", socialInfo.getLocation());
		params.put("third_province", socialInfo.getProvince());
		params.put("third_city", socialInfo.getCity());
		params.put("sex", socialInfo.getSex());
		params.put("source", socialInfo.getSocialType());
		// The same fixed clientSource value appears in registerWithSocial, bindSocialUser and
		// loginWithSocial.
		params.put("clientSource", 21000);
		HttpHelper.post(url, params, new ParsingResponseHandler(29, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					SimpleUserInfo info = JsonUtils.fromJson(response.getData(), SimpleUserInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Links the social profile to an existing account identified by passport and password, the
	 * pair loginWithPassword sends. The reply is a SimpleUserInfo on success or the BaseResponse
	 * on failure.
	 */
	@Override
	public SimpleUserInfo bindSocialUser(String passport, String password,
			SocialUserInfo socialInfo, AsyncResultHandler handler) {
		String url = "http://api.service.example/account/thirdPartyBinding";
		RequestParams params = newParams();
		params.put("passport", passport);
		params.put("password", password);
		params.put("thirdPartyUuid", socialInfo.getOpenId());
		params.put("thirdPartyFigureUrl", socialInfo.getUserPortrait());
		params.put("nickName", socialInfo.getNickName());
		params.put("third_location", socialInfo.getLocation());
		params.put("third_province", socialInfo.getProvince());
		params.put("third_city", socialInfo.getCity());
		params.put("sex", socialInfo.getSex());
		params.put("source", socialInfo.getSocialType());
		params.put("clientSource", 21000);
		HttpHelper.post(url, params, new ParsingResponseHandler(30, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					SimpleUserInfo info = JsonUtils.fromJson(response.getData(), SimpleUserInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}
	
	/**
	 * Posts a talk with title, detail text, the image, video and voice key values, a location and
	 * a related item, under the token header.
	 */
	@Override
	public boolean publishTalk(String token, TalkInfo info,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/addTalk";
		RequestParams params = newParams();
		params.put("title", info.getTitle());
		params.put("detail", info.getDetails());
		params.put("images", info.getImageKeys());
		params.put("videos", info.getVideoKeys());
		params.put("voices", info.getVoiceKeys());
		params.put("longitude", info.getLongitude());
		params.put("latitude", info.getLatitude());
		params.put("relatedEventType", info.getRelatedType());
		params.put("relatedEventEventId", info.getRelatedId());
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(32, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// Success stores true and then broadcasts a SaveEvent. Failure stores the
					// first ErrorInfo from "errors", or nothing if that list is missing or empty.
					result.setResult(true);
					// The event is posted from inside buildResult, before result is returned, so
					// subscribers can hear of the save before the handler gets its result.
					EventBusHelper.post(new SaveEvent());
				}else {
					String errors = JsonUtils.getString(response.getData(), "errors");
					List<ErrorInfo> list = JsonUtils.fromJsonList(errors, ErrorInfo.class);
					if (list != null && list.size() > 0) {
						result.setResult(list.get(0));
					}
				}
				return result;
			}
		});
		return false;
	}
	
	/**
	 * Deletes a talk by id under the token header. Like publishTalk it posts a SaveEvent on
	 * success, but on failure it passes the whole BaseResponse instead of an ErrorInfo.
	 */
	@Override
	public boolean deleteTalk(String token, long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/delTalk";
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(33, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
					EventBusHelper.post(new SaveEvent());
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}
	
	/**
	 * Loads one talk by id with no token; the result is a TalkInfo, or the BaseResponse on
	 * failure.
	 */
	@Override
	public TalkInfo fetchTalk(long id, 
			AsyncResultHandler handler) {
		String url = "http://api.service.example/talk/get"; 
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.get(url, params, new ParsingResponseHandler(36, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					TalkInfo info = JsonUtils.fromJson(response.getData(), TalkInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * The token is sent as a query parameter here, not as a header.
	 */
	@Override
	public boolean checkToken(String token, AsyncResultHandler handler) {
		String url = "http://api.service.example/account/checktoken"; 
		RequestParams params = newParams();
		params.put("token", token);
		HttpHelper.get(url, params, new ParsingResponseHandler(37, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// The "enabled" field becomes the result through Boolean.parseBoolean, which
					// gives true only for "true" in any letter case; "1" or a null string gives
					// false. A failed reply stores nothing.
					String enable = JsonUtils.getString(response.getData(), "enabled");
					result.setResult(Boolean.parseBoolean(enable));
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Like requestMobileCode, but also sends px, py and parameter exactly as the caller gives
	 * them; this class neither builds nor checks them. The BaseResponse is stored whatever the
	 * outcome.
	 */
	@Override
	public boolean requestEncryptedMobileCode(String mobile, String px, String py,
			String parameter, AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/getEncryptMobileCode"; 
		RequestParams params = newParams();
		params.put("mobile", mobile);
		params.put("px", px);
		params.put("py", py);
		params.put("parameter", parameter);
		HttpHelper.post(url, params, new ParsingResponseHandler(38, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				result.setResult(response);
				return result;
			}
		});
		return false;
	}

	/**
	 * Posts a like for a talk id with no token. Success stores true, failure the BaseResponse.
	 */
	@Override
	public boolean likeTalk(long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/talk/likeIt"; 
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.post(url, params, new ParsingResponseHandler(39, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * The commenting user is taken from info's userId rather than from a token, and objectId and
	 * commentType come from info as well. Success stores true, failure the BaseResponse.
	 */
	@Override
	public boolean postComment(CommentInfo info, 
			AsyncResultHandler handler) {
		String url = "http://api.service.example/comment/addComment"; 
		RequestParams params = newParams();
		params.put("objectId", info.getObjectId());
		params.put("userId", info.getUserId());
		params.put("commentDetail", info.getCommentDetail());
		params.put("commentType", info.getCommentType());
		HttpHelper.post(url, params, new ParsingResponseHandler(41, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}
	
	/**
	 * Looks up a user by id, sent as "id", with no token. The result is an OthersUserInfo, or the
	 * BaseResponse on failure.
	 */
	@Override
	public OthersUserInfo fetchOthersUser(long userId,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/utils/getUserInfo"; 
		RequestParams params = newParams();
		params.put("id", userId);
		HttpHelper.get(url, params, new ParsingResponseHandler(43, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					OthersUserInfo info = JsonUtils.fromJson(response.getData(), OthersUserInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Signs in with the social profile alone, with no mobile number or password, sending the same
	 * social keys as registerWithSocial. The result is a SimpleUserInfo or the BaseResponse.
	 */
	@Override
	public SimpleUserInfo loginWithSocial(SocialUserInfo socialInfo,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/account/thirdDirectLogin"; 
		RequestParams params = newParams();
		params.put("thirdPartyUuid", socialInfo.getOpenId());
		params.put("thirdPartyFigureUrl", socialInfo.getUserPortrait());
		params.put("nickName", socialInfo.getNickName());
		params.put("third_location", socialInfo.getLocation());
		params.put("third_province", socialInfo.getProvince());
		params.put("third_city", socialInfo.getCity());
		params.put("sex", socialInfo.getSex());
		params.put("source", socialInfo.getSocialType());
		params.put("clientSource", 21000);
		HttpHelper.post(url, params, new ParsingResponseHandler(44, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					SimpleUserInfo info = JsonUtils.fromJson(response.getData(), SimpleUserInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Adds a follow of objectId of the given type for userId, under the token header.
	 */
	@Override
	public boolean follow(String token, long userId, long objectId,
			int type, AsyncResultHandler handler) {
		String url = "http://api.service.example/common/attention/add";
		RequestParams params = newParams();
		params.put("userId", userId);
		params.put("objectId", objectId);
		params.put("type", type);
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(47, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// On success the data field "r" becomes a Boolean through parseBoolean, and a
					// ReadyEvent is posted. The event goes out whenever the response is
					// successful, even when "r" parses to false, because only the response itself
					// is checked.
					String isSuccess = JsonUtils.getString(response.getData(), "r");
					result.setResult(Boolean.parseBoolean(isSuccess));
					EventBusHelper.post(new ReadyEvent());
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Mirror of follow with the same parameters and reply handling; it also posts a ReadyEvent
	 * whenever the response is successful.
	 */
	@Override
	public boolean unfollow(String token, long userId, long objectId,
			int type, AsyncResultHandler handler) {
		String url = "http://api.service.example/common/attention/del";
		RequestParams params = newParams();
		params.put("userId", userId);
		params.put("objectId", objectId);
		params.put("type", type);
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(48, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String isSuccess = JsonUtils.getString(response.getData(), "r");
					result.setResult(Boolean.parseBoolean(isSuccess));
					EventBusHelper.post(new ReadyEvent());
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Reads the follow state for the same userId, objectId and type triple that follow and
	 * unfollow send.
	 */
	@Override
	public boolean fetchFollowStatus(String token, long userId, long objectId,
			int type, AsyncResultHandler handler) {
		String url = "http://api.service.example/common/attention/get";
		RequestParams params = newParams();
		params.put("userId", userId);
		params.put("objectId", objectId);
		params.put("type", type);
		HttpHelper.getWithHeader(url, params, "token", token, new ParsingResponseHandler(49, handler){
			@Override
			public RequestResult buildResult(int statusCode,Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String isSuccess = JsonUtils.getString(response.getData(), "r");
					// objectId is captured by the inner handler and packed with the parsed "r"
					// into a FollowState, so the handler can match each answer to the object it
					// asked about even when several checks were started.
					result.setResult(new FollowState(objectId,Boolean.parseBoolean(isSuccess)));
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Loads one item by id with no token and parses the data into a DanceSayListItem; failure
	 * stores the BaseResponse.
	 */
	@Override
	public DanceSayListItem fetchDanceSay(long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/common/weMediaTalk/getById";
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.get(url, params, new ParsingResponseHandler(53, handler){
			@Override
			public RequestResult buildResult(int statusCode,Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					DanceSayListItem item = JsonUtils.fromJson(response.getData(), DanceSayListItem.class);
					result.setResult(item);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Deletes a comment by id under the token header. Success stores true, failure the
	 * BaseResponse.
	 */
	@Override
	public boolean deleteComment(String token, long commentId,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/delComment";
		RequestParams params = newParams();
		params.put("id", commentId);
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(54, handler){
			@Override
			public RequestResult buildResult(int statusCode,Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Loads one article by id with no token into an ArticleListItem; failure stores the
	 * BaseResponse.
	 */
	@Override
	public ArticleListItem fetchArticle(long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/common/news/getNews";
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.get(url, params, new ParsingResponseHandler(58, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					ArticleListItem item = JsonUtils.fromJson(response.getData(), ArticleListItem.class);
					result.setResult(item);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}
	
	/**
	 * Same shape as likeTalk, but the id is a user id. Success stores true, failure the
	 * BaseResponse.
	 */
	@Override
	public boolean likeUser(long userId,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/common/user/likeIt";
		RequestParams params = newParams();
		params.put("id", userId);
		HttpHelper.post(url, params, new ParsingResponseHandler(61, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}
	
	
	/**
	 * Loads one event by id with no token into an EventListItem; failure stores the BaseResponse.
	 */
	@Override
	public EventListItem fetchEvent(long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/gameCategory/get";
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.get(url, params, new ParsingResponseHandler(63, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					EventListItem item = JsonUtils.fromJson(response.getData(), EventListItem.class);
					result.setResult(item);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Creates a payment order. Unlike the other calls, the body is a JSON object posted with
	 * postJson using the app-wide context from BeldeNorApp, not form parameters. On success the
	 * data's string form, not a parsed object, is stored, and the caller reads the order details
	 * from that text.
	 */
	@Override
	public String submitOrder(OrderInfo order, AsyncResultHandler handler) {
		String url = "http://api.service.example/common/pay/createOrder";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("channel", order.getChannel());
			jsonObj.put("amount", order.getAmount());
			jsonObj.put("subject", order.getTitle());
			jsonObj.put("orderDesc", order.getDesc());
			jsonObj.put("itemId", order.getObjectId());
			jsonObj.put("orderType", order.getOrderType());
			// typeItemNumAttr is sent as 0 on every order.
			jsonObj.put("typeItemNumAttr", 0);
			// With a null value, org.json's JSONObject.put removes the key rather than writing a
			// JSON null, so typeItemStrAttr and extra do not appear in the body.
			jsonObj.put("typeItemStrAttr", null);
			jsonObj.put("extra", null);
			// a missing referring user is sent as -1
			long userId = order.getFromUserId();
			if (userId == 0){
				userId = -1;
			}
			jsonObj.put("fromUserId", userId);
		} catch (JSONException e) {
			// If any put throws, the stack trace is printed and the request is still sent with the
			// keys added before the failure.
			e.printStackTrace();
		}
		HttpHelper.postJson(BeldeNorApp.getAppContext(),
				url, jsonObj.toString(),
				new ParsingResponseHandler(64,
						handler) {
					@Override
					public RequestResult buildResult(int statusCode,
							Header[] headers, String responseString,
							RequestResult result) {
						BaseResponse response = JsonUtils.fromJson(
								responseString, BaseResponse.class);
						if (ResponseUtils.isSuccessful(response)) {
							result.setResult(response.getData()
									.toString());
						} else {
							result.setResult(response);
						}

						return result;
					}
				});
		return null;
	}

	/**
	 * Reads the account balance of the user behind the token header.
	 */
	@Override
	public String fetchAccountBalance(String token, AsyncResultHandler handler) {
		String url = "http://api.service.example/user/getPayAccountInfo";
		HttpHelper.getWithHeader(url, null, "token", token, new ParsingResponseHandler(65, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// The "total" field is read as text and rounded to two decimals half-up before
					// it is stored as a plain string. For example "12.345" gives "12.35", "7"
					// gives "7.00" and "1E+2" gives "100.00". The text has to be a decimal number
					// for the BigDecimal constructor to accept it.
					String balance = JsonUtils.getString(response.getData(), "total");
					BigDecimal bd = new BigDecimal(balance).setScale(2, BigDecimal.ROUND_HALF_UP);
					result.setResult(bd.toPlainString());
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Sends the item id as "itemId" with its orderType, with no token. On success the handler
	 * receives an AmountInfo object; the declared String return says nothing about that, since the
	 * returned value is null.
	 */
	@Override
	public String fetchRewardSummary(long id, int orderType,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/common/pay/getRewardSummary";
		RequestParams params = newParams();
		params.put("itemId", id);
		params.put("orderType", orderType);
		HttpHelper.get(url, params, new ParsingResponseHandler(66, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					AmountInfo info = JsonUtils.fromJson(response.getData(), AmountInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * The data itself is the array here and is parsed straight into RewardListItem objects, with
	 * no "items" wrapper around it. Failure stores the BaseResponse.
	 */
	@Override
	public List<RewardListItem> fetchRewardList(long id, int orderType,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/common/pay/getRewardRecord";
		RequestParams params = newParams();
		params.put("itemId", id);
		params.put("orderType", orderType);
		HttpHelper.get(url, params, new ParsingResponseHandler(67, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					List<RewardListItem> list = JsonUtils.fromJsonList(response.getData(), RewardListItem.class);
					result.setResult(list);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Lists the lives of the user behind the token. As in fetchRewardList, the data is the array
	 * itself, parsed into UserLiveListItem objects.
	 */
	@Override
	public List<UserLiveListItem> fetchUserLiveList(String token,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/userManager/liveVideo/getGameLiveVideoList";
		HttpHelper.getWithHeader(url, null, "token", token, new ParsingResponseHandler(68, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					List<UserLiveListItem> list = JsonUtils.fromJsonList(response.getData(), UserLiveListItem.class);
					result.setResult(list);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * The "count" field is passed on as the raw string, not parsed into a number, so the caller
	 * converts it if needed.
	 */
	@Override
	public String fetchUserLiveListCount(String token,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/userManager/liveVideo/getGameListCount";
		HttpHelper.getWithHeader(url, null, "token", token, new ParsingResponseHandler(69, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String count = JsonUtils.getString(response.getData(), "count");
					result.setResult(count);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Success stores the data's whole string form for the caller to parse. startPersonalLive
	 * delegates here unchanged.
	 */
	@Override
	public String fetchLiveStreamInfo(String token, long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/userManager/liveVideo/getStreamInfo";
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.getWithHeader(url, params, "token", token, new ParsingResponseHandler(70, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(response.getData().toString());
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Loads one live by id with no token into a LiveDetails; failure stores the BaseResponse.
	 */
	@Override
	public LiveDetails fetchLiveDetails(long id,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/common/liveVideo/getLiveVideo";
		RequestParams params = newParams();
		params.put("id", id);
		HttpHelper.get(url, params, new ParsingResponseHandler(71, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					LiveDetails info = JsonUtils.fromJson(response.getData(), LiveDetails.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Loads the live summary with no parameters into a LiveCount; failure stores the BaseResponse.
	 */
	@Override
	public LiveCount fetchLiveCount(
			AsyncResultHandler handler) {
		String url = "http://api.service.example/common/liveVideo/getLiveVideoSummary";
		HttpHelper.get(url, null, new ParsingResponseHandler(72, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					LiveCount info = JsonUtils.fromJson(response.getData(), LiveCount.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Lists the user's lives filtered by liveStatus and reports only the first one's id, as a
	 * string.
	 */
	@Override
	public String fetchFirstPersonalLiveId(String token, int liveStatus, AsyncResultHandler handler){
		String url = "http://api.service.example/userManager/liveVideo/getList";
		RequestParams params = newParams();
		params.put("liveStatus", liveStatus);
		HttpHelper.getWithHeader(url, params, "token", token, new ParsingResponseHandler(74, handler){
			@Override
			public RequestResult buildResult(int statusCode, Header[] headers,
					String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// reports the id of the first live, or 0 when there is none
					PagedResponse pagedData = JsonUtils.fromJson(response.getData(),PagedResponse.class);
					// Example: a page with dataCount 3 whose items start with id 42 yields "42";
					// dataCount 0 yields "0" without reading items. If the data does not parse
					// into a PagedResponse, nothing is stored.
					if (pagedData != null){
						if (pagedData.getDataCount() == 0){
							result.setResult(String.valueOf(0));
						}else {
							// The first item is taken in the order the server sent; no sorting
							// happens here.
							List<PersonalLiveInfo> infoList = JsonUtils.fromJsonList(pagedData.getItems(), PersonalLiveInfo.class);
							result.setResult(String.valueOf(infoList.get(0).getId()));
						}
					}
				}else {
					result.setResult(response);
				}
				return result;
			}
			
		});
		return null;
	}
	
	/**
	 * Creates a live from info under the token header; the price is sent under the key "cost".
	 */
	@Override
	public PersonalLiveInfo createPersonalLive(String token, PersonalLiveInfo info,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/userManager/liveVideo/add";
		RequestParams params = newParams();
		params.put("title", info.getTitle());
		params.put("coverImg", info.getCoverImg());
		params.put("summary", info.getSummary());
		params.put("beginTime", info.getBeginTime());
		params.put("endTime", info.getEndTime());
		params.put("liveMode", info.getLiveMode());
		params.put("inviteCode", info.getInviteCode());
		params.put("cost", info.getPrice());
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(75, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// This info is a new local that hides the method's parameter: it is the
					// server's copy of the live, and it becomes the result.
					PersonalLiveInfo info = JsonUtils.fromJson(response.getData(), PersonalLiveInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Updates the live with info's id. Only title, cover, summary and the two times are sent;
	 * liveMode, inviteCode and price, which createPersonalLive sends, are not part of this
	 * request.
	 */
	@Override
	public PersonalLiveInfo editPersonalLive(String token,
			PersonalLiveInfo info, AsyncResultHandler handler) {
		String url = "http://api.service.example/userManager/liveVideo/update";
		RequestParams params = newParams();
		params.put("id", info.getId());
		params.put("title", info.getTitle());
		params.put("coverImg", info.getCoverImg());
		params.put("summary", info.getSummary());
		params.put("beginTime", info.getBeginTime());
		params.put("endTime", info.getEndTime());
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(76, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// As in createPersonalLive, this info is a new local parsed from the reply and
					// hides the parameter.
					PersonalLiveInfo info = JsonUtils.fromJson(response.getData(), PersonalLiveInfo.class);
					result.setResult(info);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
		
	}

	/**
	 * Posts the live id under the token header. Success stores true, failure the BaseResponse.
	 */
	@Override
	public boolean forbidLive(String token, long liveId,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/userManager/liveVideo/forbid";
		RequestParams params = newParams();
		params.put("id", liveId);
		HttpHelper.postWithHeader(url, params, "token", token, new ParsingResponseHandler(77, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Checks an invite code for a live with no token. The "result" field becomes the Boolean, so a
	 * successful call can still deliver false.
	 */
	@Override
	public boolean checkLiveInviteCode(long liveId, String inviteCode,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/common/liveVideo/authInviteCode";
		RequestParams params = newParams();
		params.put("id", liveId);
		params.put("inviteCode", inviteCode);
		HttpHelper.get(url, params, new ParsingResponseHandler(78, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String str = JsonUtils.getString(response.getData(), "result");
					result.setResult(Boolean.parseBoolean(str));
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		
		return false;
	}

	/**
	 * Same "result" parsing as checkLiveInviteCode, but the request carries the user's token
	 * header and only the live id.
	 */
	@Override
	public boolean checkLivePaid(String userToken, long liveId,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/userManager/liveVideo/authLivePaid";
		RequestParams params = newParams();
		params.put("id", liveId);
		HttpHelper.getWithHeader(url, params, "token", userToken, new ParsingResponseHandler(79, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String str = JsonUtils.getString(response.getData(), "result");
					result.setResult(Boolean.parseBoolean(str));
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Sends the phone number under "phone" and the SMS code under "mobileCode", keys that differ
	 * from the "mobile" and "mcode" used by the account calls. Success stores true, failure the
	 * BaseResponse.
	 */
	@Override
	public boolean applyForLive(String userToken, String mobile,
			String mobileCode, AsyncResultHandler handler) {
		String url = "http://api.service.example/userManager/liveVideo/liveApply";
		RequestParams params = newParams();
		params.put("phone", mobile);
		params.put("mobileCode", mobileCode);
		HttpHelper.postWithHeader(url, params, "token", userToken, new ParsingResponseHandler(80, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	@Override
	public boolean fetchLiveApplyResult(String userToken,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/getAuthInfo";
		HttpHelper.getWithHeader(url, null, "token", userToken, new ParsingResponseHandler(81, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					// The key literal is lowered before use, so the field looked up is
					// "liveapplyresult" in all lower case; parseBoolean then turns its text into
					// the result.
					String str = JsonUtils.getString(response.getData(), "liveApplyResult".toLowerCase());
					result.setResult(Boolean.parseBoolean(str));
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * The seasons come from the "items" field, parsed as a list of DanceSaySeason. Failure stores
	 * the BaseResponse.
	 */
	@Override
	public List<DanceSaySeason> fetchDanceSaySeasons( AsyncResultHandler handler) {
		String url = "http://api.service.example/common/weMediaTalk/cate";
		HttpHelper.get(url, null, new ParsingResponseHandler(82, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					String items = JsonUtils.getString(response.getData(), "items");
					List<DanceSaySeason> list = JsonUtils.fromJsonList(items, DanceSaySeason.class);
					result.setResult(list);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Fetches one of the user's own videos under the token header, unlike fetchVideo which sends
	 * none; both parse into VideoListItem.
	 */
	@Override
	public VideoListItem fetchUploadedVideo(String userToken, long videoId,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/getVideo";
		RequestParams params = newParams();
		params.put("id", videoId);
		HttpHelper.getWithHeader(url, params, "token", userToken, new ParsingResponseHandler(85, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					VideoListItem item = JsonUtils.fromJson(response.getData(), VideoListItem.class);
					result.setResult(item);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return null;
	}

	/**
	 * Sends the id, title, details and category of the edited item under the token header. The
	 * category key here is videoCategory_id, spelled differently from publishVideo's
	 * videocategory_id; each goes out exactly as written.
	 */
	@Override
	public boolean updateVideoListItem(String userToken,
			VideoListItem item, AsyncResultHandler handler) {
		String url = "http://api.service.example/user/updateVideo";
		RequestParams params = newParams();
		params.put("id", item.getId());
		params.put("title", item.getTitle());
		params.put("details", item.getDetails());
		params.put("videoCategory_id", item.getCategoryId());
		HttpHelper.postWithHeader(url, params, "token", userToken, new ParsingResponseHandler(86, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Deletes a video by id under the token header. Success stores true, failure the BaseResponse.
	 */
	@Override
	public boolean deleteVideo(String userToken, long videoId,
			AsyncResultHandler handler) {
		String url = "http://api.service.example/user/delVideo";
		RequestParams params = newParams();
		params.put("id", videoId);
		HttpHelper.postWithHeader(url, params, "token", userToken, new ParsingResponseHandler(87, handler){
			@Override
			public RequestResult buildResult(int statusCode,
					Header[] headers, String responseString, RequestResult result) {
				BaseResponse response = JsonUtils.fromJson(responseString, BaseResponse.class);
				if (ResponseUtils.isSuccessful(response)) {
					result.setResult(true);
				}else {
					result.setResult(response);
				}
				return result;
			}
		});
		return false;
	}

	/**
	 * Quick login by SMS code (/account/quick, request code 9), as loginWithSmsCode sends it.
	 */
	public SimpleUserInfo loginByMcode(String mobile, String mcode, AsyncResultHandler handler) {
		// The arguments pass straight through, so the request, its integer and its parsing are
		// those of loginWithSmsCode.
		return loginWithSmsCode(mobile, mcode, handler);
	}

	/**
	 * Asks for an SMS code with the signing parameters (/utils/getEncryptMobileCode, code 38).
	 */
	public boolean requestSmsCode(String mobile, String px, String py, String parameter,
			AsyncResultHandler handler) {
		// The arguments pass straight through, so the BaseResponse reaches the handler whatever
		// the outcome, as in requestEncryptedMobileCode.
		return requestEncryptedMobileCode(mobile, px, py, parameter, handler);
	}

	/**
	 * Fetches the stream of one's own live to start it (/userManager/liveVideo/getStreamInfo,
	 * code 70).
	 */
	public String startPersonalLive(String token, long liveId, AsyncResultHandler handler) {
		// The arguments pass straight through; the handler gets the stream data's string form, or
		// the BaseResponse on failure.
		return fetchLiveStreamInfo(token, liveId, handler);
	}
}
