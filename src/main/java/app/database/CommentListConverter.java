/*
 * Keeps a list of comment entries in a single greenDAO text column by serializing it to JSON with
 * Gson.
 */
package app.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.meditation.module.index.bean.CommentList;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CommentListConverter implements PropertyConverter<List<CommentList>, String> {
    @Override
    public String convertToDatabaseValue(List<CommentList> CommentLists) {
        return new Gson().toJson(CommentLists);
    }

    @Override
    public List<CommentList> convertToEntityProperty(String s) {
        // A null or empty column value parses to null, not to an empty list.
        return new Gson().fromJson(s, new TypeToken<List<CommentList>>() {
        }.getType());
    }
}
