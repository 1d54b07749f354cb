/*
 * Rewrites every request that has a non-form body: it reads the body as text, splices a headToken
 * field holding App.headToken into the JSON object, and sends the result as a UTF-8 JSON POST.
 * Requests without a body and form-encoded ones pass through untouched. In ApiServices it runs
 * before the appChannel interceptor.
 */
package app.network.interceptor;

import com.quanevan.meditation.App;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * okhttp拦截器，发起网络请求之前，将 headToken 添加到请求体 json 中（表单请求除外），
 * 返回新的网络请求
 */

public class TokenInterceptor implements Interceptor {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    //将headToken 字段添加到requestBody json中
    private static String appendToken(String orillage) {

        String token = App.headToken;

        String bodySubstring;
        // The body must be a JSON object ending in '}'. For "{}" the brace is dropped and the
        // field is added with no comma, giving {"headToken":"t"}; for {"a":1} a comma is needed,
        // giving {"a":1,"headToken":"t"}.
        if (orillage.equals("{}")) {
            bodySubstring = orillage.substring(0, orillage.length() - 1);
        } else {
            bodySubstring = orillage.substring(0, orillage.length() - 1);
            bodySubstring += ",";
        }
        bodySubstring = bodySubstring + "\"headToken\":" + "\"" + token + "\"" + "}";

        return bodySubstring;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request firstRequest = chain.request();

        if (firstRequest.body() == null) {
            return chain.proceed(firstRequest);
        } else if(firstRequest.body().contentType().toString().contains("application/x-www-form-urlencoded")){
            return chain.proceed(firstRequest);
        } else {
            okio.Buffer requestbuffer = new okio.Buffer();

            // The charset follows the body's content type and falls back to UTF-8 when the content
            // type names none.
            Charset charset = UTF_8;
            MediaType contentType = firstRequest.body().contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF_8);
            }

            firstRequest.body().writeTo(requestbuffer);
            String bodyString = requestbuffer.readString(charset);
            String reqJson = appendToken(bodyString);
            // post() replaces both body and method, so every request reaching this branch is sent
            // as POST, and the new body is always UTF-8 whatever charset was used to read the old
            // one.
            Request request = firstRequest.newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                            reqJson)).build();
            return chain.proceed(request);

        }
    }

}
