/*
 * launch passes the photo list as a parcelable extra. initData reads it back into a three-column
 * grid whose cells are a third of the screen wide. A tap copies every photo URL into a
 * MediaListBean and opens the preview at the tapped photo.
 */
package com.quanevan.meditation.module.consult.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.consult.bean.MentorsAlbumV2Bean;
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity;

import app.adapter.FasterAdapter;
import app.consult.psytip.AlbumListAdapter;
import app.event.model.MediaListBean;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询师相册：三列显示全部照片，点击后从该张开始预览
 */
public class AlbumListActivity extends BaseActivity implements FasterAdapter.OnItemClickListener {

    /**
     * Intent key that both launch and initData use; the list only arrives if the two agree.
     */
    private static final String EXTRA_ALBUM = "album";
    private static final int COLUMNS = 3;

    private FasterAdapter<MentorsAlbumV2Bean> albumAdapter;

    public static void launch(Activity activity, ArrayList<MentorsAlbumV2Bean> album) {
        activity.startActivity(new Intent(activity, AlbumListActivity.class).putParcelableArrayListExtra(EXTRA_ALBUM, album));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_content);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        albumAdapter = new FasterAdapter.AdapterBuilder<MentorsAlbumV2Bean>().setOnItemClickListener(this).build();
        recyclerView.setAdapter(albumAdapter);
        List<MentorsAlbumV2Bean> album = getIntent().getParcelableArrayListExtra(EXTRA_ALBUM);
        // Each cell is the screen width divided by the column count; on a 1080 px screen, that is
        // 360 px.
        albumAdapter.setData(album, new AlbumListAdapter(ScreenUtils.getScreenWidth(this) / COLUMNS));
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        MediaListBean mediaList = new MediaListBean();
        List<MediaListBean.MediaItemFile> files = new ArrayList<>();
        // Every photo is passed, not just the tapped one, so the preview holds the whole album in
        // grid order.
        for (MentorsAlbumV2Bean photo : albumAdapter.getData()) {
            MediaListBean.MediaItemFile file = new MediaListBean.MediaItemFile();
            // The photo's URL is stored in the file's name field.
            file.setName(photo.getUrl());
            files.add(file);
        }
        mediaList.setItems(files);
        // The preview starts at the page given by the type field.
        mediaList.setType(position);
        PhotoAlbumPreviewActivity.start(this, mediaList, false);
    }
}
