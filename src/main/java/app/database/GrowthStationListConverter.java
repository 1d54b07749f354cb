/*
 * Turns a list of growth station beans into JSON text for a greenDAO column and parses it back,
 * both with Gson.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.index.bean.GrowthStationV2Bean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class GrowthStationListConverter implements PropertyConverter<List<GrowthStationV2Bean>, String> {
    @Override
    public String convertToDatabaseValue(List<GrowthStationV2Bean> growthStationV2Beans) {
        return new Gson().toJson(growthStationV2Beans);
    }

    @Override
    public List<GrowthStationV2Bean> convertToEntityProperty(String s) {
        // The TypeToken gives Gson the full List<GrowthStationV2Bean> type, so each element is
        // built as that bean.
        return new Gson().fromJson(s, new TypeToken<List<GrowthStationV2Bean>>() {
        }.getType());
    }
}
