/*
 * Lets greenDAO store a list of expertise strategy beans in one text column: the list is turned
 * into JSON with Gson on write and parsed back on load.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.index.bean.AreasExpertiseStrategyBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AreasExpertiseStrategyListConverter implements PropertyConverter<List<AreasExpertiseStrategyBean>, String> {
    @Override
    public String convertToDatabaseValue(List<AreasExpertiseStrategyBean> myAreasExpertiseStrategyBeans) {
        return new Gson().toJson(myAreasExpertiseStrategyBeans);
    }

    @Override
    public List<AreasExpertiseStrategyBean> convertToEntityProperty(String s) {
        // The anonymous TypeToken keeps the element type, so items come back as
        // AreasExpertiseStrategyBean objects rather than generic maps.
        return new Gson().fromJson(s, new TypeToken<List<AreasExpertiseStrategyBean>>() {
        }.getType());
    }
}
