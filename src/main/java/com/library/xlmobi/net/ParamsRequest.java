/*
 * Sends a POST whose form parameters come from a caller-supplied map and hands the reply to the
 * response listener as an org.json JSONObject. Volley reads the map through getParams and
 * URL-encodes it into the body, parses the reply on a worker thread in parseNetworkResponse, then
 * calls deliverResponse with the result. Charset or JSON failures reach the error listener as a
 * ParseError. Works like BodyRequest apart from how the body is built.
 */
package com.library.xlmobi.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数请求
 */
public class ParamsRequest extends Request {

    private Response.Listener listener;
    /**
     * Raw Map; Volley URL-encodes it expecting String keys and values.
     */
    private Map params;

    /**
     * 构造函数，要求传入服务器返回监听器，错误监听器，请求参数map
     *
     * @param url              请求地址
     * @param responseListener 服务器返回监听器
     * @param errorListener    错误监听器
     * @param params           请求参数集合
     */
    public ParamsRequest(String url, Response.Listener responseListener, Response.ErrorListener errorListener, Map params) {
        super(Method.POST, url, errorListener);
        listener = responseListener;
        this.params = params;
    }

    /**
     * 重写getParams函数以设置map参数
     */
    @Override
    protected Map getParams() throws AuthFailureError {
        // Volley form-encodes this map into the POST body; a null or empty map means no body is
        // sent.
        return params;
    }

    /**
     * 分析网络返回，通常不用修改
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response res;
        try {
            // A reply that isn't a JSON object, such as an array or plain text, makes JSONObject
            // throw JSONException and fails the request.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            res = Response.success(
                    new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            res = Response.error(new ParseError(e));
        } catch (JSONException je) {
            res = Response.error(new ParseError(je));
        }
        return res;
    }

    /**
     * 请求成功，分发给主线程进行处理，通常不用修改
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(Object response) {
        // Runs on the main thread with the JSONObject from parseNetworkResponse, passed as an
        // untyped Object.
        listener.onResponse(response);
    }

    /**
     * 不用修改
     */
    @Override
    public int compareTo(Object o) {
        // Every request compares equal, so this method imposes no priority among queued requests.
        return 0;
    }

}
