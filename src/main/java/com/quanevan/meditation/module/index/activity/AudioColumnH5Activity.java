/*
 * Hosts a web page for one topic inside CommonH5Layout. open sends the user to login when signed
 * out; otherwise it passes the given id as EXTRA_ID. initData reads that id into topicId,
 * registers the JavaScript handlers, and loads the page through onReload. Page calls such as buy,
 * download, course detail and all comments open native screens. A follow state reaches the page
 * through a javascript URL. A type-3 order status event reloads the page, and so does a new intent
 * carrying another id.
 */
package com.quanevan.meditation.module.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.media.activity.AudioColumnCommentActivity;
import com.quanevan.meditation.module.media.activity.MediaPackDownloadActivity;
import com.quanevan.meditation.module.media.activity.MediaPlayActivity;
import com.quanevan.meditation.module.order.activity.PayForOrderActivity;
import com.quanevan.meditation.module.order.bean.PayForAudioColumnHBean;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.widget.web.CommonH5Layout;

import app.event.Event;
import app.event.model.OrderStatusChange;
import app.forum.contract.ToggleContract;
import app.forum.presenter.TopicPresenter2;
import app.order.pay.GrowthPayOrder;
import app.util.JsonUtils;
import app.util.LogUtils;
import com.quanevan.meditation.widget.web.bridge.WebCallback;
import com.quanevan.meditation.widget.web.bridge.WebHandler;

public class AudioColumnH5Activity extends MVPActivity<TopicPresenter2> implements ToggleContract.ToggleView, CommonH5Layout.ReloadListener {

    /**
     * The same key is used by open to write the id and by initData and onNewIntent to read it.
     */
    public static final String EXTRA_ID = "id";
    private static final String MODULE_TAG = "音频专栏";
    @BindView(R.id.h5_layout)
    public CommonH5Layout h5Layout;
    /**
     * Read by onReload and the allComments handler. It is -1 when the intent carries no EXTRA_ID.
     */
    private int topicId;

    /**
     * The mentorId argument is stored under EXTRA_ID and becomes topicId in the started activity.
     * A signed-out user gets the login page and no topic screen.
     */
    public static void open(Activity activity, int mentorId) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(activity);
            return;
        }

        Intent intent = new Intent(activity, AudioColumnH5Activity.class);
        intent.putExtra(EXTRA_ID, mentorId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_notitle;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        h5Layout.setOnReloadListener(this);
        h5Layout.setBackEnabled(false);
        // If the extra is absent, the default is -1, which onReload sends as the query value
        // topicId=-1.
        topicId = getIntent().getIntExtra(EXTRA_ID, -1);

        // Handlers are registered before the first load, so they already exist when the page calls
        // them.
        bindJsHandlers();
        onReload();
    }

    private void bindJsHandlers() {
        //返回
        h5Layout.getWebview().registerHandler("back", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                onBackPressed();
            }
        });
        //购买
        h5Layout.getWebview().registerHandler("buyTopic", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d(MODULE_TAG, "buyTopic", data);
                // The page's JSON fields are mapped onto PayForAudioColumnHBean, and five of its
                // getters build the course order passed to PayForOrderActivity.
                PayForAudioColumnHBean resultBean = new Gson().fromJson(data, PayForAudioColumnHBean.class);
                PayForOrderActivity.start(AudioColumnH5Activity.this, GrowthPayOrder.createFromCourse(resultBean.getTopicId(), resultBean.getTitle(), resultBean.getName(), resultBean
                        .getPrice(), resultBean.getCourseAmount()));
            }
        });
        //下载
        h5Layout.getWebview().registerHandler("download", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d(MODULE_TAG, "download", data);
                // Unlike allComments, this handler takes the topic id from the page's JSON rather
                // than from the topicId field.
                int id = JsonUtils.getInt(data, "topicId");
                MediaPackDownloadActivity.startAudioColumn(AudioColumnH5Activity.this, id);
            }
        });
        //点击课程
        h5Layout.getWebview().registerHandler("detail", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d(MODULE_TAG, "detail", data);
                int id = JsonUtils.getInt(data, "courseId");
                // -1 and true are passed unchanged to MediaPlayActivity.startAudioColumn; their
                // meaning is defined there.
                MediaPlayActivity.startAudioColumn(AudioColumnH5Activity.this, id, -1,true);
            }
        });
        //全部课评
        h5Layout.getWebview().registerHandler("allComments", new WebHandler() {
            @Override
            public void handle(String data, WebCallback callback) {
                LogUtils.d(MODULE_TAG, "allComments", data);
                // Uses the activity's topicId field and ignores the data sent by the page.
                AudioColumnCommentActivity.start(AudioColumnH5Activity.this, topicId);
            }
        });
    }

    @Override
    public void onReload() {
        String token = App.token;
        int topicId = this.topicId;
        // Builds the detail URL from the current token and topicId; for example, topicId 12 ends
        // the query with &topicId=12.
        String url = "https://api.app-host.example/webTopic/detail?token=" + token + "&topicId=" + topicId;
        h5Layout.getWebview().loadUrl(url);
    }

    @Override
    public void showEnabled(boolean follow) {
        // Calls the page function refreshFollow with 1 or 0; for example, follow true loads
        // javascript:refreshFollow(1).
        h5Layout.getWebview().loadUrl("javascript:refreshFollow(" + (follow ? "1" : "0") + ")");
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "order_status_change":
                int orderType = ((OrderStatusChange) event.body).getOrderType();
                // Only order type 3 reloads the page. Other types and other event tags are
                // ignored.
                if (orderType == 3) {
                    onReload();
                }
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Refreshes the field from the new intent because onReload reads topicId, not getIntent().
        // An intent without the extra sets it to -1.
        topicId = intent.getIntExtra(EXTRA_ID, -1);
        onReload();
    }
}
