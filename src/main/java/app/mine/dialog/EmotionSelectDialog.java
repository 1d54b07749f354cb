/*
 * Single-choice dialog over a string array resource: type 1 picks R.array.Emotion and any other
 * type picks R.array.RegisterTeacher. The array is copied into a mutable ArrayList, and each item
 * is shown as its own text.
 */
package app.mine.dialog;

import android.content.Context;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.dialog.BaseSelectDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class EmotionSelectDialog extends BaseSelectDialog<String> {

    public EmotionSelectDialog(int type, Context activity, String currentItem) {
        // currentItem is handed to BaseSelectDialog unchanged.
        super(activity, new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(type == 1 ? R.array.Emotion : R.array.RegisterTeacher))),
                new BaseSelectDialog.ItemTextFormatter<String>() {
                    @Override
                    public String formatItem(String s) {
                        return s;
                    }
                },
                currentItem);
    }
}
