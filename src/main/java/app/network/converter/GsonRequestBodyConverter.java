package app.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import n.d0;
import n.j0;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, j0> {
    private static final d0 JSON_MEDIA_TYPE = d0.d("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.typeAdapter = adapter;
    }

    @Override
    public j0 convert(T value) throws IOException {
        o.c_2 buffer = new o.c_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.V0(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        typeAdapter.write(jsonWriter, value);
        jsonWriter.close();
        return j0.create(JSON_MEDIA_TYPE, buffer.i0());
    }
}
