package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;


import app.network.converter.GsonResponseBodyConverter;
import app.network.exception.ApiException2;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;

/** The reply and request rules every backend call rests on. */
public class NetworkRulesTest {
    private static final MediaType JSON = MediaType.parse("application/json");

    @Test
    public void replyWithAnotherCodeBecomesApiExceptionWithTheServersMessage() throws Exception {
        Gson gson = new Gson();
        GsonResponseBodyConverter<JsonObject> converter =
                new GsonResponseBodyConverter<>(gson, gson.getAdapter(JsonObject.class));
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
}
