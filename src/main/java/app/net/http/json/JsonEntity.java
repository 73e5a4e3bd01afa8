/*
 * String request body carrying JSON text, with constructors that accept raw text, a parameter list
 * converted by EntityBuilder, or a JSONObject.
 */
package app.net.http.json;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import z.hol.net.http.util.EntityBuilder;

public class JsonEntity extends StringEntity{
    public JsonEntity(String body,String charset) throws UnsupportedEncodingException {
        super(body,charset);
        // Replaces the text/plain content type StringEntity sets, naming the same charset used to
        // encode the body.
        setContentType(EntityBuilder.contentTypeHeader("application/json",charset));
    }

    public JsonEntity(List<? extends NameValuePair> params,String charset) throws UnsupportedEncodingException, JSONException {
        this(EntityBuilder.toJson(params,charset),charset);
    }

    public JsonEntity(JSONObject obj,String charset) throws UnsupportedEncodingException {
        this(obj.toString(),charset);
    }
}
