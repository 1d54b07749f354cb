/*
 * Stores a list of banner beans as one JSON text column for greenDAO, using Gson in both
 * directions.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.index.bean.BannerListV2Bean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BannerListConverter implements PropertyConverter<List<BannerListV2Bean>, String> {
    @Override
    public String convertToDatabaseValue(List<BannerListV2Bean> bannerListV2Beans) {
        // A null list is written as the JSON text null, which reads back as null.
        return new Gson().toJson(bannerListV2Beans);
    }

    @Override
    public List<BannerListV2Bean> convertToEntityProperty(String s) {
        return new Gson().fromJson(s, new TypeToken<List<BannerListV2Bean>>() {
        }.getType());
    }
}
