/*
 * OkHttp interceptor that puts the headers collected by its Builder on every request, then adds a
 * Key header: the MD5 of the timeKey value read from the request body, upper-cased. The body is
 * only read and is reattached unchanged.
 */
package app.net;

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

public class CommonParamsInterceptor implements Interceptor {
    /**
     * Maps header names to values; calling addHeader again with the same name overwrites the
     * earlier value.
     */
    private Map<String, String> params = new HashMap<>();

    public static class Builder {
        CommonParamsInterceptor interceptor = new CommonParamsInterceptor();

        public Builder addHeader(String key, String value) {
            interceptor.params.put(key, value);
            return this;
        }

        public CommonParamsInterceptor build() {
            return interceptor;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d("HttpCommonInterceptor","add common params");
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String timeKey = "";

        RequestBody body = request.body();
        //append common params
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // header() replaces any existing header of the same name instead of adding a
                // second one.
                builder.header(entry.getKey(), entry.getValue());
            }
        }

        Buffer sink = new Buffer();
        try {
            body.writeTo(sink);
            Charset bodyCharset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            // A Content-Type without a charset falls back to UTF-8.
            bodyCharset = contentType != null ?  contentType.charset(Charset.forName("UTF-8")) : bodyCharset;
            String bodyStr = sink.readString(bodyCharset);
            Log.e("HttpCommonInterceptor", "body =" + bodyStr);
            if(!TextUtils.isEmpty(bodyStr)) {
                // Takes the 24 characters starting at the quoted timeKey name and strips the
                // 11-character "timeKey":" prefix, leaving the next 13 characters. For example,
                // {"timeKey":"1234567890123"} yields 1234567890123.
                timeKey = bodyStr.substring(bodyStr.indexOf("\"timeKey\""), 24 + bodyStr.indexOf("\"timeKey\"")).replace("\"timeKey\":\"", "");
                Log.e("HttpCommonInterceptor", "timeKey =" + timeKey);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        builder.method(request.method(), request.body());
        //add headers params
        builder.header("Key", MD5.md5(timeKey).toUpperCase());
        return chain.proceed(builder.build());
    }
}
