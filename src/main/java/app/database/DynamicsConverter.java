/*
 * Stores a List<OnlineQuestionsV2Bean> as one JSON string column through greenDAO's
 * PropertyConverter, with Gson in both directions. The anonymous TypeToken keeps the element type
 * at runtime, so reading yields beans, not generic maps.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.index.bean.OnlineQuestionsV2Bean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class DynamicsConverter implements PropertyConverter<List<OnlineQuestionsV2Bean>, String> {
    @Override
    public List<OnlineQuestionsV2Bean> convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, new TypeToken<List<OnlineQuestionsV2Bean>>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<OnlineQuestionsV2Bean> questions) {
        Gson gson = new Gson();
        return gson.toJson(questions);
    }
}
