/*
 * Gson fills value from the entry's "value" key; there is no setter, so parsing is the only way it
 * gets set.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a failed reply's "errors" list; value is the message shown to the user.
 */
public class ErrorInfo {
    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
