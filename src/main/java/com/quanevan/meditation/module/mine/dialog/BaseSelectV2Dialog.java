/*
 * Shows a titled wheel picker in a full-width dialog pinned to the bottom of the screen. The
 * constructors store the list, a formatter, the preselected item and the title. initViews writes
 * the title, formats every item into wheel text and finds the preselected row. A confirm tap
 * closes the dialog and passes the chosen item and its row to the listener.
 * BaseSelectV2Dialog_ViewBinding assigns tvTitle and loopView and routes both button taps into
 * onViewClicked.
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
import com.quanevan.meditation.view.PFMTextView;
import com.weigan.loopview.LoopView;

import app.util.ScreenUtils;
import app.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class BaseSelectV2Dialog<T> extends BaseDialog {

    @BindView(R.id.tv_title)
    public PFMTextView tvTitle;

    @BindView(R.id.loop_view)
    public LoopView loopView;

    private List<T> items;
    private ItemTextFormatter<T> textFormatter;
    private T selectedItem;
    /**
     * Held until initViews, which writes it to tvTitle; the constructor cannot set it directly
     * because the view is not bound yet.
     */
    private String title;

    private ItemSelectedListener<T> itemSelectedListener;

    public BaseSelectV2Dialog(final Context context, final List<T> items, final ItemTextFormatter<T> textFormatter,
            final int selectedIndex, String title) {
        // Resolves the index through List.get, so an index that is out of range, or any index into
        // an empty list, throws before the dialog is built.
        this(context, items, textFormatter, items.get(selectedIndex), title);
    }

    public BaseSelectV2Dialog(final Context context, final List<T> items, final ItemTextFormatter<T> textFormatter,
            final T selectedItem, String title) {
        super(context);
        this.items = items;
        this.textFormatter = textFormatter;
        this.selectedItem = selectedItem;
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_picker2_layout;
    }

    @Override
    public void initViews() {
        // Needs tvTitle to be bound already, because this is the first use of a bound view in
        // initViews.
        tvTitle.setText(title);
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        List<String> displayValues = new ArrayList<>();
        // Default row when nothing equals selectedItem, so an unmatched selection opens at the
        // top.
        int selectIndex = 0;

        // Every item is compared, so with duplicates the last equal one decides: for items [X, Y,
        // Y] and selectedItem Y, selectIndex becomes 2.
        for (int i = 0; i < items.size(); i++) {
            displayValues.add(textFormatter.formatItem(items.get(i)));
            if (items.get(i).equals(selectedItem)) {
                selectIndex = i;
            }
        }
        // Same wheel setup as the base picker, plus a light divider colour and larger 17-size
        // text.
        loopView.setNotLoop();
        loopView.setCenterTextColor(ContextCompat.getColor(getContext(), R.color.dark_303030));
        loopView.setOuterTextColor(ContextCompat.getColor(getContext(), R.color.dark_bdbdbd));
        loopView.setDividerColor(ContextCompat.getColor(getContext(), R.color.dark_d8d8d8));
        loopView.setTextSize(17);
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
            // Closes before notifying, and reads the wheel row twice: once to index items and once
            // as the reported position. A tap with no listener set only closes the dialog.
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
