/*
 * Header view that inflates its own layout, binds a horizontal RecyclerView and shows a row of
 * images loaded from strings. The constructors funnel into the three-argument one. It must inflate
 * before ButterKnife.bind so that recycler_content exists, and bind before initRecycler so that
 * recyclerView is non-null.
 */
package com.quanevan.meditation.module.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.meditation.R;

import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;

import java.util.List;

public class StudyRoundHeadView extends FrameLayout {


    @BindView(R.id.recycler_content)
    public RecyclerView recyclerView;
    private FasterAdapter<String> adapter;
    private HeadAdapter headAdapter;

    public StudyRoundHeadView(@NonNull Context context) {
        this(context, null);
    }

    public StudyRoundHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudyRoundHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_study_round_head,this);
        ButterKnife.bind(this);
        initRecycler(context);
    }

    private void initRecycler(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built without arguments; the HeadAdapter delegate is handed over
        // alongside it in setHeadData.
        adapter = new FasterAdapter.AdapterBuilder<String>().build();
        headAdapter = new HeadAdapter();
        recyclerView.setAdapter(adapter);
    }
    /**
     * Passes the list, the HeadAdapter delegate and the adapter together to
     * AdapterDataUtils.setData, which this view relies on to fill the row.
     */
    public void setHeadData(List<String> headList){
        AdapterDataUtils.setData(headList,headAdapter,adapter);
    }
    /**
     * Item delegate that inflates item_header for each string and loads that string into img_head
     * as an image. Both placeholder arguments use the same drawable.
     */
    public static class HeadAdapter extends ItemDelegate<String> {

        @Override
        public void bind(BaseViewHolder holder, String itemData) {
            holder.loadImageWithPlaceholder(
                    R.id.img_head,
                    itemData,
                    R.drawable.avatar_rect_placeholder,
                    R.drawable.avatar_rect_placeholder
            );

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_header;
        }

    }
}
