package cn.com.beldenor.pro.data;

/**
 * 直播列表中的一项: the same record as LiveDetails.
 */
public class LiveListItem extends LiveDetails {
}
