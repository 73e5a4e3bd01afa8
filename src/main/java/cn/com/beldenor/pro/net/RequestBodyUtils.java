/*
 * Turns an object into a JSON request body with a UTF-8 JSON media type, which suits the
 * RequestBody parameters of createCharge and giveGift.
 */
package cn.com.beldenor.pro.net;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for the service calls that post JSON.
 */
public class RequestBodyUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The object as Gson writes it (its @SerializedName keys, null fields left out).
     */
    public static RequestBody toJsonBody(Object object) {
        // A new Gson is built for every call.
        return RequestBody.create(JSON, new Gson().toJson(object));
    }
}
