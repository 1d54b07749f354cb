/*
 * Shows a list as a non-wrapping wheel picker in a full-width dialog pinned to the bottom of the
 * screen. The constructors store the list, a formatter and the item to preselect. initViews
 * formats every item into wheel text and finds the preselected row. A confirm tap dismisses the
 * dialog and passes the wheel's current row and its item to the listener. loopView is assigned by
 * BaseSelectDialog_ViewBinding, which also routes both button taps into onViewClicked.
 */
package com.quanevan.meditation.module.mine.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.weigan.loopview.LoopView;

import app.util.ScreenUtils;
import app.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class BaseSelectDialog<T> extends BaseDialog {

    @BindView(R.id.loop_view)
    public LoopView loopView;

    /**
     * Wheel row i shows the text of items.get(i), and confirm reads this same list at the wheel's
     * row, so the list and the wheel must stay in step.
     */
    private List<T> items;
    private ItemTextFormatter<T> textFormatter;
    private T selectedItem;

    private ItemSelectedListener<T> itemSelectedListener;

    public BaseSelectDialog(final Context context, final List<T> items, final ItemTextFormatter<T> textFormatter,
            final int selectedIndex) {
        // Turns the index into an item before delegating; an index outside 0..size-1 makes
        // List.get throw here, so an empty list cannot use this constructor.
        this(context, items, textFormatter, items.get(selectedIndex));
    }

    public BaseSelectDialog(final Context context, final List<T> items, final ItemTextFormatter<T> textFormatter,
            final T selectedItem) {
        super(context);
        this.items = items;
        this.textFormatter = textFormatter;
        this.selectedItem = selectedItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_picker_layout;
    }

    @Override
    public void initViews() {
        // Stretches the window to the full screen width, anchors it to the bottom and applies the
        // BottomDialog enter and exit animation.
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        List<String> displayValues = new ArrayList<>();
        // Stays 0 when no item equals selectedItem, so an unmatched selection opens on the first
        // row.
        int selectIndex = 0;

        // The loop does not stop at a match, so the last equal item wins: with items [A, B, A] and
        // selectedItem A, selectIndex ends at 2.
        for (int i = 0; i < items.size(); i++) {
            displayValues.add(textFormatter.formatItem(items.get(i)));
            if (items.get(i).equals(selectedItem)) {
                selectIndex = i;
            }
        }
        // Non-wrapping wheel with 15-size text, seven visible rows, dark centre text and lighter
        // outer text; the items are set before the start position.
        loopView.setNotLoop();
        loopView.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.dark_303030));
        loopView.setOuterTextColor(ContextCompat.getColor(getContext(), R.color.dark_bdbdbd));
        loopView.setTextSize(15);
        loopView.setItemsVisibleCount(7);
        loopView.setItems(displayValues);
        loopView.setInitPosition(selectIndex);
    }

    public void setItemSelectedListener(final ItemSelectedListener<T> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @OnClick({ R.id.btn_cancel, R.id.btn_confirm })
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_cancel:
            dismiss();
            break;
        case R.id.btn_confirm:
            // Dismisses first and then reports; the wheel's selected row serves as both the index
            // into items and the position argument, and the choice is dropped when no listener is
            // set.
            dismiss();
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(items.get(loopView.getSelectedItem()), loopView.getSelectedItem());
            }
            break;
        }
    }

    public interface ItemSelectedListener<T> {

        void onItemSelected(T item, int position);
    }

    public interface ItemTextFormatter<T> {

        String formatItem(T item);
    }
}
