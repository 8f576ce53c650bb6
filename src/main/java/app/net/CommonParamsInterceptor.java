package app.net;

import android.text.TextUtils;
import android.util.Log;

import g.a0;
import g.b0;
import g.c0;
import g.u;
import g.v;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds the configured entries as headers to each request, then a "Key" header computed from the
 * body's timeKey value.
 */
public class CommonParamsInterceptor implements u {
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
    public c0 a(u.a_2 chain) throws IOException {
        Log.d("HttpCommonInterceptor","add common params");
        a0 request = chain.b();
        a0.a_2 builder = request.f();
        String timeKey = "";

        b0 body = request.a();
        //append common params
        if (params.size() > 0) {
            // Header keys come from a HashMap, so the order they are added in is not fixed.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.b(entry.getKey(), entry.getValue());
            }
        }

        // Reads the whole body into a buffer. A request without a body fails here with a
        // NullPointerException, which this catch does not handle.
        h.c_2 sink = new h.c_2();
        try {
            body.a(sink);
            Charset bodyCharset = Charset.forName("UTF-8");
            v contentType = body.b();
            // Uses the charset from the content type when one is given, and UTF-8 otherwise.
            bodyCharset = contentType != null ?  contentType.a(Charset.forName("UTF-8")) : bodyCharset;
            String bodyStr = sink.b(bodyCharset);
            Log.e("HttpCommonInterceptor", "body =" + bodyStr);
            if(!TextUtils.isEmpty(bodyStr)) {
                // Takes the 24 characters starting at the "timeKey" field and strips the
                // `"timeKey":"` prefix, leaving 13 characters. A body without that field makes
                // indexOf return -1, and substring then throws.
                timeKey = bodyStr.substring(bodyStr.indexOf("\"timeKey\""), 24 + bodyStr.indexOf("\"timeKey\"")).replace("\"timeKey\":\"", "");
                Log.e("HttpCommonInterceptor", "timeKey =" + timeKey);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Writes the original method and body back, so the request still carries the body that was
        // read above.
        builder.a(request.e(), request.a());
        //add headers params
        builder.b("Key", org.xutils.common.c.a_2.a(timeKey).toUpperCase());
        return chain.a(builder.a());
    }
}
