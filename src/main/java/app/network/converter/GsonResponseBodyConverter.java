/*
 * Reads the response body to a string once, then decides from its code field whether to parse it
 * into T or raise ApiException2, so server-side errors reach RxJava subscribers as exceptions
 * rather than as parsed objects.
 */
package app.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.quanevan.meditation.module.bean.Response;

import app.network.exception.ApiException2;
import app.util.JsonUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 后台返回的参数中 code 为 "200" 时直接解析，
 * 否则按 Response 解析，失败时抛出 ApiException2
 */
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the same text is reused for every parse below.
        String response = value.string();

        if (JsonUtils.getString(response, "code").equals("200")) {
            return typeAdapter.fromJson(response);
        }
        Response httpResponse = gson.fromJson(response, Response.class);
        // A code other than "200" can still pass if Response.isSuccess accepts it, in which case
        // the body is parsed into T as usual.
        if (!httpResponse.isSuccess()) {
            // The envelope's code and msg become the exception fields that callers read through
            // getErrorCode and getMsg.
            throw new ApiException2(httpResponse.getCode(), httpResponse.getMsg());
        }
        return typeAdapter.fromJson(response);
    }
}
