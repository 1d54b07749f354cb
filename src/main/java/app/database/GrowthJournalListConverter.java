/*
 * Stores a list of growth journal beans for greenDAO as one JSON text column, using Gson both to
 * write and to read.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GrowthJournalListConverter implements PropertyConverter<List<GrowthJournalV2Bean>, String> {
    @Override
    public String convertToDatabaseValue(List<GrowthJournalV2Bean> growthJournalV2Beans) {
        return new Gson().toJson(growthJournalV2Beans);
    }

    @Override
    public List<GrowthJournalV2Bean> convertToEntityProperty(String s) {
        // Reading depends on the stored JSON field names matching GrowthJournalV2Bean; fields with
        // no match are left at their defaults.
        return new Gson().fromJson(s, new TypeToken<List<GrowthJournalV2Bean>>() {
        }.getType());
    }
}
