/*
 * Explains the revoke rules in a fixed question-and-answer list and lets the user revoke from
 * there. The pour id comes from the intent, four entries are bound through the rule adapter, and
 * the screen stays on under a transparent status bar. The cancel view shows a loading dialog and
 * asks the presenter to revoke with an empty reason, while close just finishes. On success it
 * posts the "pour_publish_cancel" tag, opens the reason screen for the same id and closes.
 */
package com.quanevan.meditation.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.pour.bean.CancelPourReasonBean;

import app.event.EventBusHelper;
import app.pour.adapter.CancelRuleAdapter;
import app.contract2.PourRevokeContract;
import app.pour.agora.presenter.PourRevokePresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.util.StatusBarUtils2;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CancelPourRuleActivity extends MVPActivity<PourRevokePresenter> implements PourRevokeContract.View2 {
    /**
     * This is the same literal as the reason screen's key, but each class reads only what its own
     * launch writes.
     */
    private static final String POUR_OUT_ID_KEY = "pour_out_id";
    private String pourId;

    public static void launch(Activity activity, String pourId) {
        activity.startActivity(new Intent(activity, CancelPourRuleActivity.class).putExtra(POUR_OUT_ID_KEY, pourId));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;


    @Override
    public void onRevokeSuccess() {
        // CancelPourActivity finishes on this tag, so it also closes if it is still open
        // underneath this screen.
        EventBusHelper.postEmptyEvent("pour_publish_cancel");
        // The reason screen then calls revokePour again with the reason the user picks.
        CancelPourReasonActivity.launch(this, pourId);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //透明状态栏
        StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);
        pourId = getIntent().getStringExtra(POUR_OUT_ID_KEY);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        CancelRuleAdapter helper = new CancelRuleAdapter();
        // The adapter is kept local because only initData uses it. No item click listener is set,
        // so the rows only display.
        final FasterAdapter<CancelPourReasonBean> adapter = new FasterAdapter.AdapterBuilder<CancelPourReasonBean>().build();
        recyclerContent.setAdapter(adapter);
        List<CancelPourReasonBean> list = new ArrayList<>();
        // Here the second argument carries each question's answer text, and the two literals are
        // joined into one string.
        list.add(new CancelPourReasonBean("为什么要设置取消次数？", "冥想睡眠是一款非常重视契约精神的心理倾诉平台" + "为了给用户带来更良好的体验，我们设置了取消次数来限制恶意刷单", false));
        list.add(new CancelPourReasonBean("不消耗取消次数的情况有哪些？", "等待1分钟以上，少于1名报名", false));
        list.add(new CancelPourReasonBean("每个人都有几次取消机会？", "用户每个人有连续3次取消机会", false));
        list.add(new CancelPourReasonBean("取消机会用完会发生什么？", "用尽取消机会会被平台封禁发起倾诉2小时", false));
        AdapterDataUtils.bind(list, helper, adapter);
    }

    @OnClick({R.id.img_close, R.id.tv_cancel})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                showLoadingDialog("");
                // The empty reason matches CancelPourActivity; the real reason is sent from the
                // reason screen opened on success.
                presenter.revokePour(pourId,"");
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_pour_rule;
    }
}
