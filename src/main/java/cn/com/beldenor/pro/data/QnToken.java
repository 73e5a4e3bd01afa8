/*
 * Gson-mapped holder for the upload token string found under the qntoken key, with a setter for
 * manual assignment.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 七牛Token
 */
public class QnToken {
    @SerializedName("qntoken")
    private String qnToken;

    public String getQnToken() {
        return qnToken;
    }

    public void setQnToken(String qnToken) {
        this.qnToken = qnToken;
    }
}
