/*
 * Single-choice dialog listing the strings of R.array.Province, copied into a mutable ArrayList
 * and shown as-is through an identity formatter, with currentItem passed to BaseSelectDialog
 * unchanged.
 */
package app.mine.dialog;

import android.content.Context;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.dialog.BaseSelectDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class ProvinceSelectDialog extends BaseSelectDialog<String> {

    public ProvinceSelectDialog(Context activity, String currentItem) {
        super(activity, new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.Province))),
                new BaseSelectDialog.ItemTextFormatter<String>() {
                    @Override
                    public String formatItem(String s) {
                        return s;
                    }
                },
                currentItem);
    }
}
