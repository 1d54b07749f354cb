/*
 * Shows the recommended programs web page in CommonH5Layout, loading it lazily on first visibility
 * and again on reload requests. Four bridge handlers turn clicks in the page into app actions. A
 * banner opens a generic web page with the title and address it carries, a program opens album
 * detail, and a program list opens channel detail. A channel click posts a bus event so the radio
 * pager changes page. None of the handlers uses its callback, so the page gets no reply.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.meditation.module.media.activity.RadioChannelDetailH5Activity;
import com.quanevan.meditation.module.media.bean.BannerH5ClickBean;
import com.quanevan.meditation.module.media.bean.RadioChannelAlbumH5Bean;
import com.quanevan.meditation.ui.activity.WebActivity;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.base.BaseFragment;
import app.event.EventBusHelper;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;
import app.util.JsonUtils;
import app.util.LogUtils;

public class RadioRecommendH5Fragment extends BaseFragment implements CommonH5Layout.ReloadListener {

    private static final String logTag = "推荐";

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
            h5Layout.getWebview().loadUrl("https://h5.sample.example/program/index");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        h5Layout.setOnReloadListener(this);
        h5Layout.getWebview().registerHandler("bannerJump", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.d(logTag, "bannerJump", data);
                // The banner JSON supplies both the page title and the address that WebActivity
                // opens.
                BannerH5ClickBean bannerClickBean = new Gson().fromJson(data, BannerH5ClickBean.class);
                WebActivity.launchPage(getActivity(), bannerClickBean.getTitle(), bannerClickBean.getUrl());
            }
        });
        h5Layout.getWebview().registerHandler("programDetail", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.d(logTag, "programDetail", data);
                // For example, {"programId":7} opens album detail for program 7.
                RadioAlbumDetailActivity.start(getActivity(), JsonUtils.getInt(data, "programId"));
            }
        });
        h5Layout.getWebview().registerHandler("programList", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                LogUtils.d(logTag, "programList", data);
                // This is parsed the same way as on the channel list page: the title and classify
                // id go to the channel detail screen.
                RadioChannelAlbumH5Bean channelAlbumH5Bean = new Gson().fromJson(data, RadioChannelAlbumH5Bean.class);
                RadioChannelDetailH5Activity.start(getActivity(), channelAlbumH5Bean.getTitle(), channelAlbumH5Bean.getClassifyId());
            }
        });
        h5Layout.getWebview().registerHandler("channel", new WebHandler() {
            @Override
            public void handle(String data, WebCallback webCallback) {
                // The page's data is only logged and never read, so every click posts the same
                // value.
                LogUtils.d(logTag, "channel", data);
                // Ask the radio pager to switch to page 2
                EventBusHelper.postEvent("radio_pager", 2);
            }
        });
    }
}
