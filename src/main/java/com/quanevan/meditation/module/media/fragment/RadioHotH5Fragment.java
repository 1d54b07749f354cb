/*
 * Shows the hot programs web page in CommonH5Layout, loading it lazily on first visibility and
 * again when the layout requests a reload. Its one bridge handler, programDetail, reads programId
 * from the page's JSON and opens the native album detail screen for that program.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.base.BaseFragment;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;
import app.util.JsonUtils;
import app.util.LogUtils;

public class RadioHotH5Fragment extends BaseFragment implements CommonH5Layout.ReloadListener {

    private static final String logTag = "热门";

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
        // The field is null while views are unbound, and in that case the load is skipped.
        if (h5Layout != null) {
            h5Layout.getWebview().loadUrl("https://h5.sample.example/program/hot");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        h5Layout.setOnReloadListener(this);
        h5Layout.getWebview().registerHandler("programDetail", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.d(logTag, "programDetail", data);
                // For example, data {"programId":7} opens the album detail screen for program 7.
                RadioAlbumDetailActivity.start(getActivity(), JsonUtils.getInt(data, "programId"));
            }
        });
    }
}
