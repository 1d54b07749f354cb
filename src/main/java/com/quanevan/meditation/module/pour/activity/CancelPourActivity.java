/*
 * Shows a confirmation screen before a pour is revoked. It reads the pour id and a participant
 * count from the launching intent and shows the count inside a message that asks the user to
 * reconsider. The cancel view asks the presenter to revoke with an empty reason, the wait view
 * closes the screen, and the rule view opens the rules screen for the same id. On revoke success
 * it posts the "pour_publish_cancel" tag, opens the reason screen and finishes; the same tag
 * arriving from elsewhere also closes it.
 */
package com.quanevan.meditation.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.view.PFMTextView;

import app.event.Event;
import app.event.EventBusHelper;
import app.contract2.PourRevokeContract;
import app.pour.agora.presenter.PourRevokePresenter;

@SuppressLint("NonConstantResourceId")
public class CancelPourActivity extends MVPActivity<PourRevokePresenter> implements PourRevokeContract.View2 {
    /**
     * launch writes this key and initData reads it, so both must use the same key or pourId reads
     * back null.
     */
    private static final String POUR_ROUT_ID_KEY = "pou_rout_id";
    private static final String EXTRA_COUNT_KEY = "extra_count";
    private String pourId;

    public static void launch(Activity activity, String pourId, String extraCount) {
        activity.startActivity(new Intent(activity, CancelPourActivity.class).putExtra(POUR_ROUT_ID_KEY, pourId).putExtra(EXTRA_COUNT_KEY,extraCount));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @BindView(R.id.tv_status)
    public PFMTextView tvStatus;

    @Override
    public void onRevokeSuccess() {
        // The tag is posted before this screen finishes so that other screens reacting to it can
        // close as well.
        EventBusHelper.postEmptyEvent("pour_publish_cancel");
        CancelPourReasonActivity.launch(this, pourId);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pourId = getIntent().getStringExtra(POUR_ROUT_ID_KEY);
        String countStr = getIntent().getStringExtra(EXTRA_COUNT_KEY);
        // countStr is concatenated as is, so a count of "3" reads 已有3名咨询师… and a missing extra
        // appears as the text "null".
        String showCount = "已有" + countStr + "名咨询师参与了报名，他们\n正在聆听您的故事，再考虑一下吧～";
        tvStatus.setText(showCount);
    }


    @OnClick({R.id.tv_cancel, R.id.tv_wait, R.id.tv_rule})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The empty string is the reason; a chosen reason is sent later from the reason
                // screen.
                presenter.revokePour(pourId,"");
                break;
            case R.id.tv_wait:
                finish();
                break;
            case R.id.tv_rule:
                CancelPourRuleActivity.launch(this,pourId);
                break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // The rule screen posts this same tag after its own revoke, so a revoke done there also
        // closes this screen.
        if ("pour_publish_cancel".equals(event.tag)) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_pour;
    }
}
