/*
 * Lets greenDAO save a list of customer-say beans as JSON text, converted by Gson on write and on
 * read.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CustomerSayListConverter implements PropertyConverter<List<CustomerSayBean>, String> {
    @Override
    public String convertToDatabaseValue(List<CustomerSayBean> customerSayBeans) {
        return new Gson().toJson(customerSayBeans);
    }

    @Override
    public List<CustomerSayBean> convertToEntityProperty(String s) {
        // Text that is not valid JSON makes Gson throw a JsonSyntaxException instead of returning
        // a partial list.
        return new Gson().fromJson(s, new TypeToken<List<CustomerSayBean>>() {
        }.getType());
    }
}
