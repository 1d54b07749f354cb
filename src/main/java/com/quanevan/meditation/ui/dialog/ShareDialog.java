/*
 * Bottom-sheet share picker that lists three share targets in a four-column grid and reports the
 * tapped item's position. The adapter and its data are built in the constructor, so
 * setShareListener can be called before the dialog is shown. initViews only attaches that adapter
 * to the bound RecyclerView and sets the grid.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import butterknife.BindView;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.base.ValueCallback;
import app.share.ShareItemBinder;
import app.util.ScreenUtils;
import app.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ShareDialog extends BaseDialog {

    private FasterAdapter<Pair<Integer, String>> adapter;

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    public ShareDialog(Context context) {
        super(context);

        // Each pair holds a drawable id and a label. List order fixes the positions passed to the
        // listener: 0, 1 and 2 in the order added.
        List<Pair<Integer, String>> dataList = new ArrayList<>();
        dataList.add(new Pair<>(R.drawable.icon_share_wechat, "微信好友"));
        dataList.add(new Pair<>(R.drawable.icon_share_wechatcircle, "朋友圈"));
        dataList.add(new Pair<>(R.drawable.icon_share_qq, "QQ"));

        ShareItemBinder itemBinder = new ShareItemBinder();
        adapter = new FasterAdapter.AdapterBuilder<Pair<Integer, String>>()
                .addItems(dataList, itemBinder)
                .build();
    }

    @Override
    public void initViews() {
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        recyclerContent.setAdapter(adapter);
        recyclerContent.setHasFixedSize(true);

        // Four columns for three items leaves the last cell of the single row empty.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerContent.setLayoutManager(layoutManager);
    }

    public void setShareListener(@NonNull ValueCallback<Integer> listener) {
        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FasterAdapter adapter, View view, int position) {
                // The dialog is dismissed before the callback runs, so the listener gets the
                // position after the dialog has been asked to close.
                dismiss();
                listener.onResult(position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }
}
