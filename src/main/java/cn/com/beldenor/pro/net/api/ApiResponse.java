package cn.com.beldenor.pro.net.api;

import com.google.gson.annotations.SerializedName;

/**
 * The backend's reply envelope, as api.BaseResponse reads it: status 0 is success, data holds the
 * result, msg the server's message.
 */
public class ApiResponse<T> {
    @SerializedName("status")
    private int status;
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return status == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
