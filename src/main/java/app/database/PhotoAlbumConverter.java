/*
 * Stores a List<PhotoAlbumBean> as one JSON string column through greenDAO's PropertyConverter,
 * with Gson in both directions. The anonymous TypeToken keeps the element type at runtime, so
 * reading yields beans, not generic maps.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.mine.bean.PhotoAlbumBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PhotoAlbumConverter implements PropertyConverter<List<PhotoAlbumBean>, String> {
    @Override
    public List<PhotoAlbumBean> convertToEntityProperty(String databaseValue) {
        Gson gson = new Gson();
        return gson.fromJson(databaseValue, new TypeToken<List<PhotoAlbumBean>>(){}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<PhotoAlbumBean> photoAlbumBeans) {
        Gson gson = new Gson();
        return gson.toJson(photoAlbumBeans);
    }
}
