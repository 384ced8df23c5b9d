/*
 * Sends a POST whose raw body is a caller-supplied string and hands the reply to the response
 * listener as an org.json JSONObject. Volley calls getBody when writing the request,
 * parseNetworkResponse on a worker thread, then deliverResponse with the parsed object. A reply
 * that can't be decoded or isn't a JSON object reaches the error listener as a ParseError.
 */
package com.library.xlmobi.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyRequest extends Request {

    private Response.Listener listener;
    private String body;

    /**
     * 创建实例，在request类中加入了请求体成员
     */
    public BodyRequest(String url, Response.Listener responseListener, Response.ErrorListener errorListener, String body) {
        super(Method.POST, url, errorListener);
        listener = responseListener;
        this.body = body;
    }

    /**
     * override该函数以设置请求体
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encodes with the platform default charset; a null body throws here.
        return body.getBytes();
    }

    /**
     * 分析网络返回，通常不用修改
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response res;
        try {
            // The charset comes from the Content-Type header, with Volley's default used when none
            // is given.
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
    @Override
    protected void deliverResponse(Object response) {
        // Receives the JSONObject built in parseNetworkResponse, passed as an untyped Object.
        listener.onResponse(response);
    }

    /**
     * 不用修改
     */
    @Override
    public int compareTo(Object o) {
        // Every pair compares equal, so this method gives queued requests no priority or sequence
        // order.
        return 0;
    }

}
