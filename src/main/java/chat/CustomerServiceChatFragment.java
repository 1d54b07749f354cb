/*
 * Runs a one-to-one customer-service chat on top of BaseChatFragment. createConversation opens a
 * C2C conversation for the "im_account" argument. Incoming custom messages are parsed as JSON;
 * when their cmd is 301, that same key is refilled from the message and passed to
 * loadConversation, which switches the chat to another account. History results fill the adapter,
 * an "update_custom" event retitles the host activity, and onViewCreated prepends a tab bar whose
 * video and voice buttons are hidden.
 */
package chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.FaceCustomChatActivity;
import com.quanevan.meditation.module.chat.bean.CustomerServiceTransferEntry;
import com.quanevan.meditation.module.chat.bean.CustomerTransferBean;
import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.event.Event;
import app.chat.adapter.MentorReplyTipItem;
import app.chat.adapter.ServiceTransferTipItem;
import app.chat.bubble.BubbleItem;
import app.chat.contract.TimestampContract;
import model.IndexHolder;
import app.chat.call.FaceCustomChatPresenter;
import app.util.EmptyUtils;
import app.util.LogUtils;
import app.util.StringUtils2;
import app.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CustomerServiceChatFragment extends BaseChatFragment<FaceCustomChatPresenter>
        implements TimestampContract.TimestampView, View.OnClickListener {

    /**
     * Registers row renderers so that adapter items of type IndexHolder and
     * CustomerServiceTransferEntry draw as their matching tip rows next to the chat bubbles.
     */
    @Override
    public void configureAdapter(@NonNull FasterAdapter.AdapterBuilder<Object> builder) {
        builder.register(IndexHolder.class, new MentorReplyTipItem())
                .register(CustomerServiceTransferEntry.class, new ServiceTransferTipItem());
    }

    @Override
    public TIMConversation createConversation(@NonNull Bundle arguments) {
        String peerAccountId = arguments.getString("im_account");
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peerAccountId);
    }

    @Override
    public void onHistoryLoaded(@Nullable List<BubbleItem> items) {
        // The refresh spinner stops for every result, including a null or empty one. In that case
        // the adapter keeps what it already shows and nothing scrolls.
        swipeLayout.setRefreshing(false);
        List<Object> models = new ArrayList<>();
        if (!EmptyUtils.isNullOrEmpty(items)) {
            models.addAll(items);
            // The bubbles are copied into a List<Object> because the adapter's item list is typed
            // Object, so it can also hold the tip items registered above.
            adapter.setItems(models);
            scrollToBottom(false);
        }
    }

    @Override
    public void onMessageSent(BubbleItem item) {
        super.onMessageSent(item);
    }

    @Override
    public void onNewMessage(V2TIMMessage message) {
        // The base handling runs first, so the filter below only stops this class's extra
        // processing; super has already seen a filtered text.
        super.onNewMessage(message);

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String text = message.getTextElem().getText();
            if (StringUtils2.isFiltered(text)) {
                return;
            }
        }

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = message.getCustomElem();
            // The payload bytes are decoded with the platform default charset, and an empty
            // payload ends handling before any JSON parsing.
            String txt = new String(customElem.getData());
            LogUtils.e("输出日志ext + " + txt);

            if (txt.equals("")) {
                return;
            }

            try {
                // A parse failure or a cmd other than 301 leaves the current conversation in
                // place. Any exception is only printed.
                CustomerTransferBean customerTransferEntry = new Gson().fromJson(txt, CustomerTransferBean.class);
                if (customerTransferEntry.getCmd() == 301) {
                    Bundle topBundle = new Bundle();
                    // The target account goes under "im_account", the key createConversation
                    // reads, together with its display name under "im_accountName".
                    topBundle.putString("im_account", customerTransferEntry.getToAccount());
                    topBundle.putString("im_accountName", customerTransferEntry.getToAccountName());
                    loadConversation(topBundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
            }
        };
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Only "update_custom" is handled. Its body must be a String and the host activity a
        // FaceCustomChatActivity, or the casts throw. Other tags are ignored.
        switch (event.tag) {
            case "update_custom":
                ((FaceCustomChatActivity) getActivity()).setTitleText((String) event.body);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab layout is inflated with rootLayout as parent only to get matching layout params.
        // It is then inserted at index 0, so it becomes the first child of rootLayout.
        View tabView = LayoutInflater.from(view.getContext()).inflate(R.layout.tab_mentor_chat_layout, rootLayout, false);
        tabView.findViewById(R.id.btn_video).setOnClickListener(this);
        tabView.findViewById(R.id.btn_voice).setOnClickListener(this);
        // Both call buttons get this fragment as click listener but are then set to GONE, so they
        // cannot be tapped here.
        tabView.findViewById(R.id.btn_video).setVisibility(View.GONE);
        tabView.findViewById(R.id.btn_voice).setVisibility(View.GONE);
        rootLayout.addView(tabView, 0);
    }

    @Override
    public void appendMessages(List<BubbleItem> list) {
        super.appendMessages(list);
    }

    @Override
    public void onClick(View v) {

    }
}
