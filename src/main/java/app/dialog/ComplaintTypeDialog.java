/*
 * Offers a selection dialog of complaint type strings, built on BaseSelectV2Dialog with a
 * formatter that shows each string unchanged.
 */
package app.dialog;

import android.content.Context;

import com.quanevan.meditation.module.mine.dialog.BaseSelectV2Dialog;

import java.util.ArrayList;
import java.util.List;

public class ComplaintTypeDialog extends BaseSelectV2Dialog<String> {

    public ComplaintTypeDialog(Context context, String title, String message, List<String> complaintTypes) {
        // A null list falls back to the built-in defaults, while an empty list is passed through
        // as it is.
        super(context, complaintTypes == null ? defaultComplaintTypes() : complaintTypes,
                new ItemTextFormatter<String>() {
                    @Override
                    public String formatItem(String item) {
                        return item;
                    }
                }, title, message);
    }

    /**
     * Returns a fresh three-item list on each call, so no two dialogs share one.
     */
    private static List<String> defaultComplaintTypes() {
        List<String> list = new ArrayList<>();
        list.add("恋爱倾诉");
        list.add("即时倾诉");
        list.add("职业发展");
        return list;
    }
}
