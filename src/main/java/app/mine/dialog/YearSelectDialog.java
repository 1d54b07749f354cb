/*
 * Single-choice dialog over numeric strings that are generated in code rather than read from
 * resources, chosen by type and shown unchanged.
 */
package app.mine.dialog;

import android.content.Context;

import com.quanevan.meditation.module.mine.dialog.BaseSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class YearSelectDialog extends BaseSelectDialog<String> {

    public YearSelectDialog(int type, Context activity, String currentItem) {
        super(activity, buildOptions(type), new BaseSelectDialog.ItemTextFormatter<String>() {
            @Override
            public String formatItem(String yearId) {
                return yearId;
            }
        }, currentItem);
    }

    /**
     * Type 0 gives 70 values from "150" to "219" (i + 150 for i = 0..69); any other type gives 50
     * years from "1970" to "2019", because the upper bound is exclusive.
     */
    private static List<String> buildOptions(int type) {
        List<String> years = new ArrayList<>();

        if (type == 0) {
            for (int i = 0; i < 70; i++) {
                years.add((i + 150) + "");
            }
        } else {
            for (int i = 1970; i < 2020; i++) {
                years.add(i + "");
            }
        }

        return years;
    }
}
