/*
 * Captures one HTTP response as plain values. The constructor copies the status code and headers,
 * reads the whole entity into a byte array, then consumes the entity so its content is released.
 * After construction nothing refers back to the HttpResponse. getText decodes the stored bytes as
 * UTF-8 on its first call and caches the string.
 */
package app.net.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

public class HttpResult {
    /**
     * 初始化{@link HttpResult},{@link #type}默认为{@link Defaults#DEFAULT_TYPE}
     *
     * @param httpResp HttpResponse实例
     */
    public HttpResult(HttpResponse httpResp) {
        this(Defaults.DEFAULT_TYPE, httpResp);
    }

    /**
     * 通过{@link HttpResponse}对象初始化HttpResult,{@link #body}成员将被初始化
     *
     * @param type     {@link #type}成员变量构造值
     * @param httpResp HttpResponse实例
     */
    public HttpResult(int type, HttpResponse httpResp) {
        this.type = type;
        statusCode = httpResp.getStatusLine().getStatusCode();
        headers = httpResp.getAllHeaders();
        // An IOException while reading is printed and swallowed, leaving body null; a response
        // without an entity also leaves body null.
        try {
            HttpEntity entry = httpResp.getEntity();
            if (entry != null) {
                body = EntityUtils.toByteArray(httpResp.getEntity());
                httpResp.getEntity().consumeContent();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    /**
     * 获取HTTP请求的状态码
     */
    public int getStatusCode() {
        return statusCode;
    }

    public Header[] getHeaders() {
        return headers;
    }

    /**
     * Trims the requested name and returns the value of the first header whose name matches
     * exactly, case included; returns null when none match.
     */
    public String getHeader(String headName) {
        headName = headName.trim();
        String value = null;
        for (Header header : headers) {
            if (header.getName().equals(headName)) {
                value = header.getValue();
                break;
        }
      }

        return value;
    }

    /**
     * 获取HTTP请求的响应内容
     */
    public byte[] getBody() {
        return body;
    }

    /**
     * 获取HTTP请求的响应内容的字符串表达方式
     */
    public String getText() {
        // Decodes once and caches the string; a null body returns null on every call.
        if (text == null && body != null) {
            try {
                text = new String(body, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return text;
    }

    public static final int STATUS_OK = HttpStatus.SC_OK;
    public static final int STATUS_FORBIDDEN = HttpStatus.SC_FORBIDDEN;
    public static final int STATUS_UNAUTHORIZED = HttpStatus.SC_UNAUTHORIZED;
    /* HTTP请求类型, 由构造函数指定*/
    private int type;
    /* HTTP请求状态码 */
    private int statusCode;
    /* HTTP请求响应内容 */
    private byte[] body;
    private String text = null;
    private Header[] headers;
}
