/*
 * OkHttp interceptor that copies each outgoing request, sets the header pairs gathered by its
 * nested Builder, and adds a "Key" header. That header holds the uppercased MD5 of a timeKey value
 * cut out of the request body text. The body is written into a buffer, decoded with its declared
 * charset or UTF-8, and scanned for the "timeKey" field. The original method and body are then put
 * back on the copy before it proceeds down the chain. Builder fills the header map, and build()
 * hands back that same instance.
 */
package com.apps.base.api;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.xutils.common.util.MD5;

/**
 * <pre>
 *     desc   : 添加通用请求参数拦截器
 * </pre>
 */
public class HttpCommonInterceptor implements Interceptor {

    private static final String TAG = "HttpCommonInterceptor";
    /**
     * Header name/value pairs filled by Builder.addHeaderParams; a repeated key overwrites the
     * earlier value in the map, and header() below replaces any same-named header on the request.
     */
    private Map<String, String> mHeaderParamsMap = new HashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(TAG, "add common params");
        Request oldRequest = chain.request();
        // 新的请求
        Request.Builder requestBuilder = oldRequest.newBuilder();
        RequestBody body = oldRequest.body();
        //添加公共请求头参数
        if (mHeaderParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : mHeaderParamsMap.entrySet()) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        // Stays empty when the decoded body text is empty; the Key header is still computed from
        // it below.
        String timeKey = "";
        Buffer buffer = new Buffer();
        String content = "";
        try {
            body.writeTo(buffer);
//将buffer转化为String输出
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // A charset declared in the body's content type wins; UTF-8 is used when none is
                // declared.
                charset = contentType.charset(Charset.forName("UTF-8"));
            }
            content = buffer.readString(charset);
            Log.e(TAG, "body =" + content);
            // The cut starts at the quoted field name and spans 24 characters; removing the
            // 11-character "timeKey":" prefix leaves exactly 13. For
            // {"timeKey":"1234567890123",...} the result is 1234567890123. The match also expects
            // no space after the colon.
            if (!TextUtils.isEmpty(content)) {
                // 取出 "timeKey":"..." 中的值
                timeKey = content.substring(content.indexOf("\"timeKey\""), content.indexOf("\"timeKey\"") + 24).replace("\"timeKey\":\"", "");
                Log.e(TAG, "timeKey =" + timeKey);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String method = oldRequest.method();
        // Puts the original method and body back on the copy, so the request sent keeps both as
        // they were.
        requestBuilder.method(method, oldRequest.body());
        // Set after the common headers, so it replaces any "Key" entry supplied through the map.
        requestBuilder.header("Key", MD5.md5(timeKey).toUpperCase());
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Collects header pairs into one interceptor created up front; build() returns that same
     * object, so addHeaderParams calls made after build() still change it.
     */
    public static class Builder {
        HttpCommonInterceptor mHttpCommonInterceptor;

        public Builder() {
            mHttpCommonInterceptor = new HttpCommonInterceptor();
        }

        public Builder addHeaderParams(String key, String value) {
            mHttpCommonInterceptor.mHeaderParamsMap.put(key, value);
            return this;
        }

        public Builder addHeaderParams(String key, int value) {
            // Numeric overloads convert with String.valueOf and delegate to the String version,
            // e.g. 1.5f is stored as "1.5".
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, float value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, long value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public Builder addHeaderParams(String key, double value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public HttpCommonInterceptor build() {
            return mHttpCommonInterceptor;
        }
    }
}
