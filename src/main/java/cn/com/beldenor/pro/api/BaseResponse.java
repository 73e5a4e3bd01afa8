package cn.com.beldenor.pro.api;

import com.google.gson.annotations.SerializedName;
import com.google.gson.l;

public class BaseResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private l data;

    public boolean isSuccess() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public l getData() {
        return data;
    }
}
