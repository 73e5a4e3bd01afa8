package cn.com.beldenor.pro.data;

/**
 * 用户赛事直播列表中的一项: the same record as LiveDetails.
 */
public class UserLiveListItem extends LiveDetails {
}
