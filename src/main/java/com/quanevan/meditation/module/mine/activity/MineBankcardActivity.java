/*
 * Shows the user's bound bank card, or an empty state when there is none, and handles the bind,
 * change and unbind actions. initData asks the presenter to load the card, and the presenter
 * answers through onBankcardLoaded, which sets hasBankcard. The click handler reads that flag, so
 * clicks before the first answer behave as if no card is bound. A "refresh_mine_bankcard" event
 * reloads the card the same way. Changing or unbinding a bound card is not done in the app; it
 * shows a dialog that offers to dial the support number.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.mine.bean.MineBankcardBean;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.view.tui.TUITextView;

import app.event.Event;
import app.contract.MineBankcardContract;
import app.mine.presenter.BankcardPresenter2;
import app.util.ActivityUtils;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;

@SuppressLint("NonConstantResourceId")
public class MineBankcardActivity extends MVPActivity<BankcardPresenter2> implements MineBankcardContract.MineBankcardView {

    @BindView(R.id.bankcard_null_layout)
    public LinearLayout bankcardNullLayout;
    @BindView(R.id.bankcard_image)
    public AppCompatImageView bankcardImage;
    @BindView(R.id.bankcard_name)
    public AppCompatTextView bankcardName;
    @BindView(R.id.bankcard_code_end)
    public AppCompatTextView bankcardCodeEnd;
    @BindView(R.id.bankcard_layout)
    public LinearLayout bankcardLayout;
    @BindView(R.id.btn_bind_function)
    public TUITextView btnBindFunction;
    @BindView(R.id.bankcard_tip)
    public AppCompatTextView bankcardTip;
    @BindView(R.id.img_bind)
    public ImageView imgBind;

    /**
     * Set by each onBankcardLoaded call and false until the first answer arrives.
     */
    private boolean hasBankcard;
    /**
     * Built on first use and reused for every later show.
     */
    private CommonDialog callServiceDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_bankcard;
    }

    @Override
    public void initData(Bundle saved) {
        presenter.loadBankcard();
    }

    @Override
    public void onBankcardLoaded(MineBankcardBean data) {
        // A null result means no card is bound. Both branches set every view's visibility, so a
        // reload can switch the screen either way.
        hasBankcard = data != null;
        if (hasBankcard) {
            bankcardNullLayout.setVisibility(View.GONE);
            bankcardLayout.setVisibility(View.VISIBLE);
            bankcardTip.setVisibility(View.VISIBLE);

            ImageLoaderFacade.withFragmentActivity(this).load(ImageRequestFactory.create(data.getIcon(), bankcardImage)).into(bankcardImage);

            bankcardName.setText(data.getBankName());
            bankcardCodeEnd.setText(data.getCardNo());
            // With a card bound, the main button becomes the change-card action and the separate
            // bind image is hidden.
            btnBindFunction.setText("更换银行卡");

            btnBindFunction.setVisibility(View.VISIBLE);
            imgBind.setVisibility(View.GONE);
        } else {
            imgBind.setVisibility(View.VISIBLE);
            btnBindFunction.setVisibility(View.GONE);
            bankcardNullLayout.setVisibility(View.VISIBLE);
            bankcardLayout.setVisibility(View.GONE);
            bankcardTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("refresh_mine_bankcard")) {
            presenter.loadBankcard();
        }
    }

    private void showCallServiceDialog() {
        if (callServiceDialog == null) {
            // The number is read once from a string resource. The subtitle and the dial action
            // both use this captured value.
            final String phoneNumber = getString(R.string.call_service);
            callServiceDialog = CommonDialog.builder(this).setIconResId(R.drawable.icon_dialog_image_bankcard).setTitle("更换银行卡需要联系客服").setSubTitle("客服热线：" + phoneNumber).setConfirmText("联系客服").setListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    ActivityUtils.dial(MineBankcardActivity.this, phoneNumber);
                }
            }).build();
        }
        callServiceDialog.show();
    }

    @OnClick({R.id.btn_bind_function, R.id.img_bind, R.id.btn_unbind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_function:
                // The main button is visible only when a card is bound, but the no-card branch
                // still opens the bind screen.
                if (hasBankcard) {
                    showCallServiceDialog();
                } else {
                    ActivityUtils.openActivityRight(this, BindBankcardActivity.class, true);
                }
                break;
            // The bind image opens the bind screen whatever the flag says.
            case R.id.img_bind:
                ActivityUtils.openActivityRight(this, BindBankcardActivity.class, true);
                break;
            case R.id.btn_unbind:
                // Unbind does nothing when no card is bound.
                if (hasBankcard) {
                    showCallServiceDialog();
                }
                break;
            default:
                break;
        }
    }
}
