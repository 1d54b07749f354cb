/*
 * Shows the channel list web page in CommonH5Layout, loading it lazily on first visibility and
 * again whenever the layout asks for a reload. Its single bridge handler, programList, turns a
 * click in the page into the native channel detail screen, using the title and classify id from
 * the JSON the page sends.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.activity.RadioChannelDetailH5Activity;
import com.quanevan.meditation.module.media.bean.RadioChannelAlbumH5Bean;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.base.BaseFragment;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;
import app.util.LogUtils;

public class RadioChannelListH5Fragment extends BaseFragment implements CommonH5Layout.ReloadListener {

    private static final String logTag = "频道";

    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;


    @Override
    public int getLayoutId() {
        return R.layout.activity_web_notitle;
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onFirstVisible() {
        onReload();
    }

    @Override
    public void onReload() {
        // The layout field is null whenever views are not bound, and in that case nothing is
        // loaded.
        if (h5Layout != null) {
            h5Layout.getWebview().loadUrl("https://h5.sample.example/program/channel");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        h5Layout.setOnReloadListener(this);
        h5Layout.getWebview().registerHandler("programList", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.d(logTag, "programList", data);
                // The page's JSON is parsed into RadioChannelAlbumH5Bean, and its title and
                // classify id are passed unchanged to the detail screen.
                RadioChannelAlbumH5Bean channelAlbumH5Bean = new Gson().fromJson(data, RadioChannelAlbumH5Bean.class);
                RadioChannelDetailH5Activity.start(getActivity(), channelAlbumH5Bean.getTitle(), channelAlbumH5Bean.getClassifyId());
            }
        });
    }
}
