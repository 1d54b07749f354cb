package app.network.interceptor;

import com.quanevan.meditation.App;

import java.io.IOException;
import java.nio.charset.Charset;

import n.c0;
import n.d0;
import n.i0;
import n.j0;
import n.k0;

/**
 * okhttp拦截器，发起网络请求之前，将 headToken 添加到请求体 json 中（表单请求除外），
 * 返回新的网络请求
 */

public class TokenInterceptor implements c0 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    //将headToken 字段添加到requestBody json中
    private static String appendToken(String orillage) {

        String token = App.headToken;

        String bodySubstring;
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
    public k0 intercept(c0.a_2 chain) throws IOException {

        i0 firstRequest = chain.request();

        if (firstRequest.a() == null) {
            return chain.f(firstRequest);
        } else if(firstRequest.a().contentType().toString().contains("application/x-www-form-urlencoded")){
            return chain.f(firstRequest);
        } else {
            o.c_2 requestbuffer = new o.c_2();

            Charset charset = UTF_8;
            d0 contentType = firstRequest.a().contentType();
            if (contentType != null) {
                charset = contentType.b(UTF_8);
            }

            firstRequest.a().writeTo(requestbuffer);
            String bodyString = requestbuffer.a0(charset);
            String reqJson = appendToken(bodyString);
            i0 request = firstRequest.h()
                    .a("Content-Type", "application/json;charset=UTF-8")
                    .l(j0.create(d0.d("application/json;charset=UTF-8"),
                            reqJson)).b();
            return chain.f(request);

        }
    }

}
