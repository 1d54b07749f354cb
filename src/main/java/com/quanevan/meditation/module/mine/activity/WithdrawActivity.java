/*
 * Lets the user withdraw account balance to a bound bank card. initData adds a decimal input
 * filter to the amount field and asks the presenter for card and asset data. The presenter answers
 * through onBankcardAndAssetLoaded, which caches the pair and switches between the bind-card
 * button and the card panel. Clicks read that cached pair either to prefill the full balance or to
 * check and submit an amount. A successful submission shows a dialog, and closing it finishes the
 * activity. A "refresh_mine_bankcard" event reloads the pair.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;

import app.event.Event;
import app.contract.BankcardAssetContract;
import app.contract.BankcardAssetPresenter;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;
import app.util.ActivityUtils;
import app.util.PriceFormatter;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.mine.bean.MineAssetBean;
import com.quanevan.meditation.module.mine.bean.MineBankcardBean;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.view.FilterEditText;
import com.quanevan.meditation.view.tui.TUITextView;

@SuppressLint({
    "NonConstantResourceId",
    "SetTextI18n"
})
public class WithdrawActivity extends MVPActivity<BankcardAssetPresenter> implements BankcardAssetContract.BankcardAssetView {

  @BindView(R.id.bankcard_image)
  public AppCompatImageView bankcardImage;
  @BindView(R.id.bankcard_name)
  public AppCompatTextView bankcardName;
  @BindView(R.id.bankcard_type)
  public AppCompatTextView bankcardType;
  @BindView(R.id.bankcard_layout)
  public RelativeLayout bankcardLayout;
  @BindView(R.id.btn_bind_bankcard)
  public TUITextView btnBindBankcard;
  @BindView(R.id.price_available)
  public AppCompatTextView priceAvailable;
  @BindView(R.id.et_content)
  public AppCompatEditText etContent;

  // The bank card is in first (null when none is bound) and the asset is in second. The field
  // stays null until the first load finishes, and until then withdraw and withdraw-all clicks do
  // nothing.
  private Pair<MineBankcardBean, MineAssetBean> bankcardAndAsset;

  @OnClick({
      R.id.btn_bind_bankcard,
      R.id.btn_withdraw_all,
      R.id.btn_withdraw
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_bind_bankcard: {
        ActivityUtils.openActivityRight(this, BindBankcardActivity.class, true);
        break;
      }
      case R.id.btn_withdraw: {
        // Ignores the click while the data has not loaded yet.
        if (bankcardAndAsset == null) {
          break;
        }
        if (bankcardAndAsset.first == null) {
          showToast("请绑定银行卡");
          ActivityUtils.openActivityRight(this, BindBankcardActivity.class, true);
          break;
        }
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
          showToast("提现金额必须大于1元");
          break;
        }
        // keep at most two decimal places
        int point = content.indexOf(".");
        // This cuts the text rather than rounding it. For "12.345" the point is at index 2, so the
        // text is cut at index 5 and becomes "12.34". "7.5" stays whole because its length of 3 is
        // less than 5.
        if (point != -1) {
          content = content.substring(0, Math.min(point + 3, content.length()));
        }
        double price = Double.parseDouble(content);
        if (price < 1) {
          showToast("提现金额必须大于1元");
          break;
        }
        // The presenter reports the result through onCashOutSubmitted.
        presenter.withdrawCash(price);
        break;
      }
      case R.id.btn_withdraw_all: {
        if (bankcardAndAsset != null && bankcardAndAsset.second != null) {
          // Fills the field with the formatted balance and moves the cursor to its end, so further
          // typing appends.
          String balance = PriceFormatter.format(bankcardAndAsset.second.getBalance());
          etContent.setText(balance);
          etContent.setSelection(balance.length());
        }
        break;
      }
    }
  }

  private void dismissAndFinish(DialogInterface dialog) {
    dialog.dismiss();
    finish();
  }

  @Override
  public void onCashOutSubmitted(String message) {
    final CommonDialog dialog = CommonDialog.builder(this)
                                            .setIconResId(R.drawable.icon_dialog_image_hook)
                                            .setTitle("提现申请已提交")
                                            .setSubTitle(
                                                "提现处理时间为3个工作日，超时未到账请联系青禾客服协助处理")
                                            .build();
    // The activity finishes whenever the dialog is dismissed, however that happens, so
    // acknowledging the notice leaves this screen.
    dialog.setOnDismissListener(dismissedDialog -> {
      dismissAndFinish(dismissedDialog);
    });
    dialog.show();
  }

  @Override
  public void onBankcardAndAssetLoaded(Pair<MineBankcardBean, MineAssetBean> bankcardAndAsset) {
    this.bankcardAndAsset = bankcardAndAsset;
    // With no card, only the bind button shows and the card panel is hidden. Otherwise the panel
    // shows the icon, the bank name and the card number after a tail-number label.
    if (bankcardAndAsset.first == null) {
      btnBindBankcard.setVisibility(View.VISIBLE);
      bankcardLayout.setVisibility(View.GONE);
    } else {
      btnBindBankcard.setVisibility(View.GONE);
      bankcardLayout.setVisibility(View.VISIBLE);
      ImageLoaderFacade.withFragmentActivity(this).load(ImageRequestFactory.create(bankcardAndAsset.first.getIcon(), bankcardImage)).into(bankcardImage);
      bankcardName.setText(bankcardAndAsset.first.getBankName());
      bankcardType.setText("尾号"+bankcardAndAsset.first.getCardNo());
    }
    // The available balance is shown in both cases.
    priceAvailable.setText("可用余额 "+PriceFormatter.format(bankcardAndAsset.second.getBalance())+"元");
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The decimal filter is attached before any amount can be typed.
    etContent.addTextChangedListener(new FilterEditText.DecimalInputWatcher(etContent));
    presenter.loadBankcardAndAsset();
  }

  @Override
  public void onEventReceived(Event<?> event) {
    // Only this tag triggers a reload; all other events are ignored.
    if(event.tag.equals("refresh_mine_bankcard")){
      presenter.loadBankcardAndAsset();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_withdraw;
  }
}
