package cn.com.beldenor.pro.data;

/**
 * 正在直播的列表中的一项: the same record as LiveDetails.
 */
public class OnlineLiveListItem extends LiveDetails {
}
