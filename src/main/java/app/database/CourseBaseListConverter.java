/*
 * Maps a list of course beans to a JSON string column for greenDAO and back again, through Gson.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CourseBaseListConverter implements PropertyConverter<List<CourseBaseBean>, String> {
    @Override
    public String convertToDatabaseValue(List<CourseBaseBean> courseBaseBeans) {
        // A new Gson is built on each call, so no state carries over between conversions.
        return new Gson().toJson(courseBaseBeans);
    }

    @Override
    public List<CourseBaseBean> convertToEntityProperty(String s) {
        return new Gson().fromJson(s, new TypeToken<List<CourseBaseBean>>() {
        }.getType());
    }
}
