/*
 * Persists a list of mentor beans in one greenDAO text column as JSON, converted by Gson in both
 * directions.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MentorsListConverter implements PropertyConverter<List<MentorsV2Bean>, String> {
    @Override
    public String convertToDatabaseValue(List<MentorsV2Bean> mentorsV2Beans) {
        // An empty list is written as [], which reads back as an empty list rather than null.
        return new Gson().toJson(mentorsV2Beans);
    }

    @Override
    public List<MentorsV2Bean> convertToEntityProperty(String s) {
        return new Gson().fromJson(s, new TypeToken<List<MentorsV2Bean>>() {
        }.getType());
    }
}
