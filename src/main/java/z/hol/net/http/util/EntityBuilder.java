/*
 * Static helpers for HTTP request parts built with Apache HttpCore types and org.json. One builds
 * a Content-Type header; the other turns name/value pairs into one JSON object's text.
 */
package z.hol.net.http.util;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for building request bodies.
 */
public class EntityBuilder {

    /**
     * For example ("application/json", "UTF-8") gives "Content-Type: application/json; charset=UTF-8".
     */
    public static Header contentTypeHeader(String mimeType, String charset) {
        // A null charset leaves the bare MIME type, such as "application/json".
        String value = charset == null ? mimeType : mimeType + HTTP.CHARSET_PARAM + charset;
        return new BasicHeader(HTTP.CONTENT_TYPE, value);
    }

    /**
     * One JSON object with a string member per pair; a later pair with the same name wins. The
     * text is encoded with the charset only when the entity is built from it.
     */
    public static String toJson(List<? extends NameValuePair> params, String charset)
            throws JSONException {
        JSONObject json = new JSONObject();
        // Null params give the text "{}".
        if (params != null) {
            for (NameValuePair pair : params) {
                // JSONObject.put with a null value removes the name, so a pair with a null value
                // drops an earlier member of that name.
                json.put(pair.getName(), pair.getValue());
            }
        }
        return json.toString();
    }
}
