/*
 * Exercises two parts of the networking layer without a server. GsonResponseBodyConverter must
 * return a code-200 envelope as parsed and turn any other code into ApiException2, carrying that
 * code and the msg. TokenInterceptor must merge App.headToken into JSON request bodies and pass
 * form bodies through unchanged. The interceptor is observed by a terminal interceptor placed
 * after it, which records the request it receives and answers with a canned 200.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quanevan.meditation.App;

import java.util.concurrent.atomic.AtomicReference;

import app.network.converter.GsonResponseBodyConverter;
import app.network.exception.ApiException2;
import app.network.interceptor.TokenInterceptor;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;

/** The reply and request rules every backend call rests on. */
public class NetworkRulesTest {
    private static final MediaType JSON = MediaType.parse("application/json");

    @Test
    public void replyWithAnotherCodeBecomesApiExceptionWithTheServersMessage() throws Exception {
        Gson gson = new Gson();
        GsonResponseBodyConverter<JsonObject> converter =
                new GsonResponseBodyConverter<>(gson, gson.getAdapter(JsonObject.class));
        // With code 200 the converter returns the whole parsed object, data included, so the
        // caller still reads data.id (7) itself.
        JsonObject ok = converter.convert(ResponseBody.create(JSON, "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":7}}"));
        assertEquals(7, ok.getAsJsonObject("data").get("id").getAsInt());
        try {
            converter.convert(ResponseBody.create(JSON, "{\"code\":401,\"msg\":\"login expired\"}"));
            fail("an error reply must throw");
        } catch (ApiException2 e) {
            assertEquals(401, e.getErrorCode());
            assertEquals("login expired", e.getMessage());
        }
    }

    @Test
    public void tokenInterceptorAddsHeadTokenToJsonBodiesButLeavesFormsAlone() throws Exception {
        // headToken is a static field on App, so this value is what the interceptor reads for both
        // calls below.
        App.headToken = "device-1";
        AtomicReference<Request> seen = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(chain -> {
                    seen.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(JSON, "{}")).build();
                }).build();

        client.newCall(new Request.Builder().url("http://127.0.0.1/x")
                .post(RequestBody.create(JSON, "{\"a\":1}")).build()).execute();
        JsonObject sent = new Gson().fromJson(bodyOf(seen.get()), JsonObject.class);
        assertEquals(1, sent.get("a").getAsInt());
        // The original field a=1 survives and headToken is added beside it.
        assertEquals("device-1", sent.get("headToken").getAsString());

        client.newCall(new Request.Builder().url("http://127.0.0.1/x")
                .post(new FormBody.Builder().add("a", "1").build()).build()).execute();
        assertEquals("a=1", bodyOf(seen.get()));
        assertFalse(bodyOf(seen.get()).contains("headToken"));
        // The body is still a FormBody instance, so the interceptor did not rebuild it.
        assertTrue(seen.get().body() instanceof FormBody);
    }

    /**
     * writeTo serialises the body into a buffer, which works for both the JSON body and the form
     * body above.
     */
    private static String bodyOf(Request request) throws Exception {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }
}
