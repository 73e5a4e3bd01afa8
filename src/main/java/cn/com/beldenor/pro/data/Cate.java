/*
 * Generic holder that Gson fills from the cate key of a JSON object, with E fixing the payload
 * type.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 类别
 */
public class Cate<E> {
    @SerializedName("cate")
    private E cate;

    public E getCate() {
        return cate;
    }

    public void setCate(E cate) {
        this.cate = cate;
    }
}
