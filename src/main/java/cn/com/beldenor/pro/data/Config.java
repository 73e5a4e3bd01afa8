/*
 * Holds one configuration entry that Gson reads from JSON, plus twelve int codes from 1 (video) to
 * 12 (web) that name kinds of content. Each mapped field has only a getter, so its value comes
 * from deserialization. When a JSON key is absent, the field keeps its Java default of 0 or null.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 配置项
 */
public class Config {
    /**
     * 视频
     */
    public final static int VIDEO = 1;
    /**
     * 直播
     */
    public final static int LIVE = 2;
    /**
     * 活动
     */
    public final static int EVENT = 3;
    /**
     * 舞说
     */
    public final static int DANCE_SAY = 4;
    /**
     * 文章
     */
    public final static int ARTICLE = 5;
    /**
     * 名家
     */
    public final static int FAMOUS = 6;
    /**
     * 训练营
     */
    public final static int TRAINING = 7;
    /**
     * 用户
     */
    public final static int USER = 8;
    /**
     * 学校
     */
    public final static int SCHOOL = 9;
    /**
     * 老师
     */
    public final static int TEACHER = 10;
    /**
     * 课程
     */
    public final static int COURSE = 11;
    /**
     * 网页
     */
    public final static int WEB = 12;

    /**
     * Kept as an int, so a missing cate1 reads back as 0, which matches none of the codes above.
     */
    @SerializedName("cate1")
    private int cate1;
    @SerializedName("cate2")
    private int cate2;
    /**
     * The id arrives under two keys, text under idstr and a long under idint; each is read on its
     * own and neither is derived from the other.
     */
    @SerializedName("idstr")
    private String idStr;
    @SerializedName("idint")
    private long idInt;
    @SerializedName("attr1")
    private String attr1;
    @SerializedName("attr2")
    private String attr2;
    @SerializedName("img")
    private String img;
    @SerializedName("ordernum")
    private int orderNum;

    public int getCate1() {
        return cate1;
    }

    public int getCate2() {
        return cate2;
    }

    public String getIdStr() {
        return idStr;
    }

    public long getIdInt() {
        return idInt;
    }

    public String getAttr1() {
        return attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public String getImg() {
        return img;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
