/*
 * Receives WeChat SDK callbacks and turns a pay response into app events. onCreate builds an
 * IWXAPI from the app-id string resource and hands it the launch intent, which calls back into
 * onResp. A pay response's ext data JSON is parsed into a WeChatPayBean, given the error code and
 * posted on the event bus. Missing or unparsable data just closes the screen.
 */
package com.quanevan.meditation.wxapi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.WeChatPayBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.event.EventBusHelper;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.ui.toast.ToastManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXPay";

	@Override
	public void finish() {
		super.finish();
		// Zero animations so the transparent screen closes without a visible transition.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		IWXAPI api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wechat_appid));
		// Decodes the launch intent and dispatches it to onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Bundle bundle = new Bundle();
			resp.toBundle(bundle);
			// The ext data is read from the response's bundle form under the SDK's key.
			String extData = bundle.getString("_wxapi_payresp_extdata");
			LogUtils.log(TAG, resp.errCode, resp.errStr, extData);
			if (EmptyUtils.isNullOrEmpty(extData)) {
				finish();
				return;
			}
			Gson gson = new Gson();
			WeChatPayBean weChatPayBean;
			try {
				weChatPayBean = gson.fromJson(extData, WeChatPayBean.class);
			} catch (Exception e) {
				finish();
				return;
			}
			if (weChatPayBean == null) {
				finish();
				return;
			}
			// The code is set before isSuccess and isCanceled are checked below.
			weChatPayBean.setCode(resp.errCode);
			if (!weChatPayBean.isSuccess() && !weChatPayBean.isCanceled()) {
				// Toast only for failures that are not user cancels.
				ToastManager.getInstance().show(resp.errStr);
			}
			EventBusHelper.postEvent("wechat_pay_result", weChatPayBean);
			if (weChatPayBean.isSuccess()) {
				// Extra refresh signal, sent only after a successful payment.
				EventBusHelper.postEmptyEvent("buy_vip_refresh_page_data");
			}
		}
		// Reached for every response type, so the screen closes whatever arrives.
		finish();
	}

}
