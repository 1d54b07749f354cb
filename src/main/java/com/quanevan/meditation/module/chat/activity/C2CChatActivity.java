/*
 * Opens a one-to-one chat for an IM account, using PrivateChatFragment in the shared chat layout.
 * The more button opens the other party's detail page. It uses the fragment's header when one is
 * present; otherwise it fetches the account's IM profile and parses an id and a type from its
 * signature. The type then picks a mentor, anchor or user page.
 */
package com.quanevan.meditation.module.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.meditation.ui.activity.UserDetailH5Activity;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import app.chat.message.MessageUtils;
import app.util.LogUtils;
import chat.PrivateChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 点对点/个人
 */
public class C2CChatActivity extends BaseChatActivity {


    public static void start(Context context, String imAccount, boolean isMessagePage) {
        LogUtils.d("C2CChat", imAccount);
        Intent intent = new Intent(context, C2CChatActivity.class);
        // 在intent中传入imAccount账号，用于创建提供创建fragment相关数据
        intent.putExtra(IM_ACCOUNT_KEY, imAccount);
        intent.putExtra(IS_MESSAGE_PAGE_KEY, isMessagePage);
        // When started from an Activity, the slide animation is applied. From any other context,
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity, and no animation is set.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // super runs first so that imAccount and the fragment are set before the button is
        // updated.
        super.initData(savedInstanceState);
        // Both branches show the button; only a non-MD5 key also swaps its icon.
        if (MessageUtils.isNotMd5Key(imAccount)) {
            btnMore.setImageResource(R.drawable.vector_find_customer);
            btnMore.setVisibility(View.VISIBLE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseChatFragment createChatFragment() {
        return new PrivateChatFragment();
    }

    @Override
    public void onIntentExtrasChanged(Intent intent, Bundle nextData) {
        // The base class has already stored the new account in imAccount, so this check sees the
        // new chat.
        if (MessageUtils.isNotMd5Key(imAccount)) {
            btnMore.setImageResource(R.drawable.vector_find_customer);
            btnMore.setVisibility(View.VISIBLE);
        } else {
            btnMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按类型打开对方的详情界面
     *
     * @param id        对方的id
     * @param serveType 1：老师详情，2：主播详情，3：用户详情
     */
    private void openDetailByType(long id, int serveType) {
        // Any type other than 1, 2 or 3 opens nothing.
        switch (serveType) {
            case 1:
                MentorDetailActivity.start(this, null, String.valueOf(id));
                break;
            case 2:
                AnchorDetailH5Activity.start(this, id);
                break;
            case 3:
                UserDetailH5Activity.start(this, id);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_more, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_more:
                if (chatFragment.getHeader() != null) {
                    // The header's getTimestamp() value serves as the id, and its getMaxRetries()
                    // value as the type.
                    openDetailByType(chatFragment.getHeader().getTimestamp(), chatFragment.getHeader().getMaxRetries());
                    break;
                }
                // 本地没有对方信息时，从IM资料的签名中解析
                loadingDialog.show();
                List<String> accountList = new ArrayList<>(2);
                accountList.add(imAccount);
                TIMFriendshipManager.getInstance().getUsersProfile(accountList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        loadingDialog.dismiss();
                        // On error nothing is opened; the failure is only logged.
                        LogUtils.error("chat_data", "onError", code, desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        loadingDialog.dismiss();
                        // Only the first returned profile is read. For example, a parsed pair (42,
                        // 1) opens the mentor detail with id "42".
                        Pair<Long, Integer> parsedData = MessageUtils.parseLongIntPair(timUserProfiles.get(0).getSelfSignature());
                        if (parsedData == null) {
                            showToast("聊天服务器异常");
                            return;
                        }
                        LogUtils.d("data", parsedData.first, parsedData.second);
                        openDetailByType(parsedData.first, parsedData.second);
                    }
                });
                break;
        }
    }
}
