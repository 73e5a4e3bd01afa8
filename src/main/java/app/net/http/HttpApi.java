/*
 * Declares the HTTP calls the program makes: most return an HttpResult, while postAsync and
 * requestAsync return nothing, so their outcome must reach callers another way.
 */
package app.net.http;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public interface HttpApi {
    public HttpResult request(int timeout, String url);

    public HttpResult requestWithBody(int timeout, String url, List<NameValuePair> params);

    /**
     * 同步方式POST
     */
    public HttpResult post(String targetUrl, List<NameValuePair> params);

    public HttpResult postEntity(String targetUrl, HttpEntity entiry);

    /**
     * 异步方式POST
     */
    public void postAsync(String targetUrl, List<NameValuePair> params);

    public HttpResult get(String url);

    public HttpResult getWithQuery(String host, String query);

    public void requestAsync(int timeout, String url, List<NameValuePair> params);

    public HttpResult requestWithParams(int timeout, String url, List<NameValuePair> params);

    /**
     * Takes the same arguments as requestWithParams plus a fillSession flag, whose effect depends
     * on the implementation.
     */
    public HttpResult requestWithOptions(int timeout, String url, List<NameValuePair> params, boolean fillSession);
}
