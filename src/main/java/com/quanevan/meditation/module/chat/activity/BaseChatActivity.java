/*
 * Hosts one chat fragment in a shared layout and feeds it the chat account. On first creation it
 * asks the subclass for the fragment, fills the fragment's arguments and adds it; after a restore
 * it reuses the fragment the system put back. A new intent that names another account updates the
 * field, runs the subclass hook and then reloads the fragment.
 */
package com.quanevan.meditation.module.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.MvpPresenter;
import app.util.AudioPlayer;

@SuppressLint("NonConstantResourceId")
public abstract class BaseChatActivity<P extends MvpPresenter> extends MVPActivity<P> {
    public static final String IM_ACCOUNT_KEY = "im_account";
    public static final String IS_MESSAGE_PAGE_KEY = "is_message_page";
    public static final String POUR_SHOW_STATUS_KEY = "extra_pour_show_status";
    public static final String TITLE_KEY = "title";
    @BindView(R.id.btn_more)
    public ImageView btnMore;
    @BindView(R.id.im_status)
    public TUITextView imStatus;
    @BindView(R.id.img_status)
    public ImageView imgStatus;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    public BaseChatFragment chatFragment;
    public String imAccount = null;
    /**
     * -1 is the only value this class sets. It is copied into the fragment's arguments on first
     * creation.
     */
    public int pourShowStatus = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_base_chat;
    }

    public boolean isTouchDispatchEnabled() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 这里创建fragment，需要派生类自行创建
        if (savedInstanceState != null) {
            // The fragment manager restores the old fragment on its own, so creating one here
            // would add a second fragment to the container.
            handleRestoredState();
        } else {
            // 如果是第一次创建，则调用抽象方法createChatFragment()创建fragment
            chatFragment = createChatFragment();
            Intent intent = getIntent();
            // 将intent中的参数设置到argument中
            Bundle argument;
            // Reusing existing arguments keeps whatever the subclass put there in
            // createChatFragment; only the two keys below are overwritten.
            if (chatFragment.getArguments() == null) {
                argument = new Bundle();
                chatFragment.setArguments(argument);
            } else {
                argument = chatFragment.getArguments();
            }
            // This is null when the starting intent has no account extra, and that null is still
            // stored in the arguments.
            imAccount = intent.getStringExtra(IM_ACCOUNT_KEY);
            argument.putString(IM_ACCOUNT_KEY, imAccount);
            argument.putInt(POUR_SHOW_STATUS_KEY, pourShowStatus);
            // commitAllowingStateLoss lets the add go through even after the activity state was
            // saved, but an add made at that point is lost if the activity is restored from that
            // state.
            getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commitAllowingStateLoss();
        }
    }

    /**
     * After a restore the fragment manager has put the fragment back into chat_container; it and
     * the chat account are taken up again from there and from the intent.
     */
    public void handleRestoredState() {
        chatFragment = (BaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.chat_container);
        imAccount = getIntent().getStringExtra(IM_ACCOUNT_KEY);
    }

    /**
     * 返回一个用于生成fragment{@link BaseChatFragment}的对象
     */
    public abstract BaseChatFragment createChatFragment();

    /**
     * 设置当前的标题。用于派生类自定义
     */
    public void setTitleText(String text) {
        title.setText(text);
    }



    @Override
    public void onBackPressed() {
        // chatFragment未处理返回事件时才关闭页面
        if (!chatFragment.closePanels()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 聊天对象变化时更新fragment的数据
        String newImAccount = intent.getStringExtra(IM_ACCOUNT_KEY);
        // Null, empty or unchanged accounts are ignored, so a repeat intent for the same chat does
        // not reload it.
        if (newImAccount != null && !newImAccount.equals("") &&
                !newImAccount.equals(this.imAccount)) {
            this.imAccount = newImAccount;
            Bundle nextData = new Bundle();
            nextData.putString(IM_ACCOUNT_KEY, this.imAccount);
            // The subclass hook runs before the reload, and this.imAccount already holds the new
            // value when it does.
            this.onIntentExtrasChanged(intent, nextData);
            chatFragment.reloadConversation(nextData);
        }
    }

    /**
     * 当intent中的信息发生变化的时候，会调用此方法
     * 用于派生类实现在发生改变的时候，改变ui用于展示信息
     *
     * @param intent   {@link Intent}表示改变后的intent
     * @param nextData {@link Bundle}表示包装后的改变信息
     */
    public void onIntentExtrasChanged(Intent intent, Bundle nextData) {
    }
}
