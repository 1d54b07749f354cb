/*
 * Reads single typed values from a JSON object string by key, and turns a JSON array into a list
 * sorted by the pinyin initial of each title, returned as JSON again. Each getter parses the whole
 * string with org.json on every call. Each getter falls back to false, -1 or "" when the JSON or
 * key is empty, the text is not an object, the key is absent, or the value cannot be converted; a
 * stored -1 therefore looks the same as a failure. parseSortedList reads and writes through Gson
 * and fills each bean's index before sorting.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.quanevan.meditation.module.bean.BasePinYinBean;

import androidx.annotation.Nullable;

import com.github.promeg.pinyinhelper.Pinyin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
        throw new IllegalStateException();
    }


    /**
     * 提取json某个key对应的boolean值
     */
    public static boolean getBoolean(@Nullable String json, @Nullable String key) {
        if (EmptyUtils.isNullOrEmpty(json) || EmptyUtils.isNullOrEmpty(key)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // org.json getBoolean also accepts the strings "true" and "false"; any other value
            // throws and gives false.
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 提取json某个key对应的int值
     */
    public static int getInt(@Nullable String json, @Nullable String key) {
        if (EmptyUtils.isNullOrEmpty(json) || EmptyUtils.isNullOrEmpty(key)) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Numeric values and numeric strings are converted and truncated, so 3.7 gives 3.
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * 提取json某个key对应的long值
     */
    public static long getLong(@Nullable String json, @Nullable String key) {
        if (EmptyUtils.isNullOrEmpty(json) || EmptyUtils.isNullOrEmpty(key)) {
            return -1;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 提取json某个key对应的String值
     */
    public static String getString(@Nullable String json, @Nullable String key) {
        if (EmptyUtils.isNullOrEmpty(json) || EmptyUtils.isNullOrEmpty(key)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Non-string values are returned in their text form, so 5 gives "5".
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static <T extends BasePinYinBean> String parseSortedList(InputStream inputStream, Class<T> clazz) {
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream));
        @SuppressWarnings("unchecked")
        T[] typeModels = gson.fromJson(jsonReader, TypeToken.getArray(clazz).getType());
        List<T> dataList = new ArrayList<>(Arrays.asList(typeModels));
        for (T model : dataList) {
            // 以标题首字的拼音首字母作为索引
            String pinyin = Pinyin.toPinyin(model.getTitle().substring(0, 1), "");
            model.setIndex(pinyin.substring(0, 1));
        }
        Collections.sort(dataList, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // Orders by index letter, then by full title, both with String.compareTo.
                int compareValue = o1.getIndex().compareTo(o2.getIndex());
                if (compareValue == 0) {
                    return o1.getTitle().compareTo(o2.getTitle());
                }
                return compareValue;
            }
        });
        // The sorted list is serialized back to a JSON array string; the list itself is not
        // returned.
        return gson.toJson(dataList);
    }
}
