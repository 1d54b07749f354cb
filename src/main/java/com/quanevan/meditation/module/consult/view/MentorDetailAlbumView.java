/*
 * Shows a mentor's album as a horizontal strip of at most five pictures, plus a "more" link when
 * the album is longer. The constructor inflates the layout, binds the views and attaches a
 * FasterAdapter that reports item clicks back to this view. setPageData keeps the whole list but
 * gives the adapter only the first five items. A picture click opens a preview of the shown items,
 * and a "more" click opens the full list. Both launches pass the activity field, which only
 * setActivity assigns.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.activity.AlbumListActivity;
import com.quanevan.meditation.module.consult.bean.MentorsAlbumV2Bean;
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity;

import app.adapter.FasterAdapter;
import app.consult.psytip.AlbumEditAdapter;
import app.event.model.MediaListBean;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations.ItemDecorationBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorDetailAlbumView extends LinearLayout implements FasterAdapter.OnItemClickListener {
    public Context context;
    private FragmentActivity activity;
    @BindView(R.id.rv_album)
    public RecyclerView rlAlbum;
    /**
     * Item helper passed with each data set to AdapterDataUtils.setData in setPageData; created
     * once and reused on every refresh.
     */
    private AlbumEditAdapter loadingHelper;
    private FasterAdapter<MentorsAlbumV2Bean> albumAdapter;
    @BindView(R.id.tv_album_more)
    public TextView tvAlbumMore;
    /**
     * Full, untrimmed list from setPageData, so the "more" screen gets every picture even when
     * only five are shown; stays null until setPageData runs.
     */
    private List<MentorsAlbumV2Bean> albumList;

    public MentorDetailAlbumView(Context context) {
        this(context, null);
    }

    public MentorDetailAlbumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailAlbumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, so
        // ButterKnife.bind must come after it or the bound ids are not found.
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_album, this);
        ButterKnife.bind(this);
        loadingHelper = new AlbumEditAdapter();
        rlAlbum.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        linearLayout.setOrientation(RecyclerView.HORIZONTAL);
        rlAlbum.setLayoutManager(linearLayout);
        rlAlbum.addItemDecoration(new ItemDecorationBuilder()
                .build());

        // The adapter reports clicks to this view; onItemClick checks which adapter sent the click
        // before acting.
        albumAdapter = new FasterAdapter.AdapterBuilder<MentorsAlbumV2Bean>()
                .setOnItemClickListener(this).build();

        rlAlbum.setAdapter(albumAdapter);
    }

    /**
     * Builds one media item per bean in list order, naming it with the bean's URL, and carries the
     * tapped index in the type field; tapping the third of five pictures gives five items and type
     * 2.
     */
    private void openPhotoPreview(List<MentorsAlbumV2Bean> list, int clickPosition) {
        MediaListBean mediaList = new MediaListBean();
        List<MediaListBean.MediaItemFile> mediaItemFileList = new ArrayList<>(list.size());
        mediaList.setItems(mediaItemFileList);
        mediaList.setType(clickPosition);
        for (MentorsAlbumV2Bean packageListBean : list) {
            MediaListBean.MediaItemFile mediaItemFile = new MediaListBean.MediaItemFile();
            mediaItemFile.setName(packageListBean.getUrl());
            mediaItemFileList.add(mediaItemFile);
        }
        PhotoAlbumPreviewActivity.start(activity, mediaList, false);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // The adapter's data is the trimmed list, so the preview never holds more than five
        // pictures even when the album is longer.
        if (adapter == albumAdapter) {
            openPhotoPreview(albumAdapter.getData(), position);
        }
    }

    @OnClick(R.id.tv_album_more)
    public void onClick() {
        if (albumList != null) {
            // The cast needs the list given to setPageData to be an ArrayList; any other List type
            // throws ClassCastException here.
            AlbumListActivity.launch(activity, (ArrayList<MentorsAlbumV2Bean>) albumList);
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * pageData must not be null. With 8 items the "more" link is shown and subList(0, 5), a view
     * backed by pageData, fills the strip. With 5 or fewer items, all of them are shown and the
     * link's visibility is left as it was.
     */
    public void setPageData(List<MentorsAlbumV2Bean> pageData) {
        albumList = pageData;
        if (pageData.size() > 5) {
            tvAlbumMore.setVisibility(View.VISIBLE);
            AdapterDataUtils.setData(pageData.subList(0, 5), loadingHelper, albumAdapter);
        } else {
            AdapterDataUtils.setData(pageData, loadingHelper, albumAdapter);
        }
    }
}
