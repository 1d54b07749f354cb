package app.chat.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.ModifyPriceBean;
import com.quanevan.meditation.module.chat.bean.InputDraftBean;
import com.quanevan.meditation.module.chat.bean.TIMMessageNoResponseBean;
import com.quanevan.meditation.module.chat.bean.TIMOrderPayment;
import com.quanevan.meditation.view.SwipeLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.chat.conversation.Conversation;
import app.event.EventBusHelper;
import app.util.CallMessageFormatter;
import app.util.EmptyUtils;
import app.util.MessagePlaceholders;
import app.util.StringUtils2;
import app.util.TimeUtil;
import popup.SelectPopup;

import java.util.List;

/**
 * Conversation list rows: avatar, badge, preview text, draft, unread count and date, with fixed
 * slots at positions 0, 1 and 2.
 */
@SuppressLint("CutPasteId")
public class ConversationAdapter extends ItemDelegate<Conversation> {

    private ConversationActionListener itemClickListener;

    private void bindDraft(BaseViewHolder holder, V2TIMConversation v2TIMConversation) {
        // A draft is stored as JSON; a non-empty draft overrides the preview set before this call.
        if (v2TIMConversation != null && v2TIMConversation.getDraftText() != null && !v2TIMConversation.getDraftText().equals("")) {
            InputDraftBean draftBean = new Gson().fromJson(v2TIMConversation.getDraftText(), InputDraftBean.class);
            if (draftBean.getDraft() != null && !draftBean.getDraft().equals("")) {
                setContent("[草稿]：" + draftBean.getDraft(), holder);
                holder.setTextColorRes(R.id.content, R.color.color_v2_979CB3);
            }
        } else {
            holder.setTextColorRes(R.id.content, R.color.color_v2_979CB3);
        }
    }

    private void setContent(String content, BaseViewHolder holder) {
        if (content != null && !content.equals("")) {
            holder.setText(R.id.content, content);
        } else {
            holder.setText(R.id.content, "");
        }
    }

    private void setContentOrDefault(String content, BaseViewHolder holder) {
        // Throws on null content; callers pass only non-null strings.
        if (!content.equals("")) {
            holder.setText(R.id.content, content);
        } else {
            holder.setText(R.id.content, "我一直在这里，随时帮助您");
        }
    }

    private int getMessageStatus(Conversation conversation) {
        // A missing last message gives status 0, which matches neither the deleted nor the revoked
        // check.
        if (conversation.getLastMessage() == null) return 0;
        return ((V2TIMMessage) conversation.getLastMessage()).getStatus();
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
            @Override
            public void onViewCreated(View view) {
                setOnClickListener(R.id.btn_remove, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int realPosition = getRealPosition();
                        FasterAdapter adapter = getAdapter();
                        ((Conversation) adapter.getItem(realPosition)).deleteLocal(true);
                        adapter.removeItem(realPosition);
                        EventBusHelper.postEmptyEvent("refresh_main_msg_indicator");
                    }
                });
            }
        };
    }

    @Override
    public void bindWithPayloads(BaseViewHolder holder, Conversation conversation, List<Object> payloads) {
        // Only the last row shows the divider.
        if (holder.getRealPosition() == holder.getAdapter().getItemSize() - 1) {
            holder.setVisibilityValue(R.id.view_divider, View.VISIBLE);
        } else {
            holder.setVisibilityValue(R.id.view_divider, View.GONE);
        }
        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_layout);
        // Closes swipe without animation so a reused holder does not stay open.
        swipeLayout.close(false);
        swipeLayout.setSwipeEnabled(conversation.isEnabled());
        // Default comes first, but the switch still matches by value; the three fixed ids get
        // bundled icons.
        switch (conversation.getConversationId()) {
            default:
                if (conversation.getAvatarRes() != 0) {
                    holder.setImageResource(R.id.image, conversation.getAvatarRes());
                } else if (conversation.getIconRes() != 0) {
                    holder.setImageResource(R.id.image, conversation.getIconRes());
                } else {
                    holder.loadImageWithPlaceholder(R.id.image, conversation.getDraftText(), conversation.getIconRes(), conversation.getIconRes());
                }
                break;
            case "Order":
                holder.setImageResource(R.id.image, R.drawable.icon_chat_order);
                break;
            case "PlatformCustomService":
                holder.setImageResource(R.id.image, R.drawable.icon_qingshuo_customer_service);
                break;
            case "PlatformSystem":
                holder.setImageResource(R.id.image, R.drawable.icon_chat_system);
                break;
        }
        holder.setText(R.id.B, conversation.getSummary());
        if (conversation.getConversationId().equals("Group")) {
            holder.setVisibility(R.id.user_type, View.VISIBLE)
                    .setImageResource(R.id.user_type, R.drawable.chat_type_group1);
        } else {
            if (conversation.isPinned()) {
                holder.setVisibility(R.id.user_type, View.VISIBLE)
                        .setImageResource(R.id.user_type, R.drawable.icon_conversation_user_type_customer1);
            } else {
                // A badge count of exactly 1 shows the auth icon; any other count hides the type
                // icon.
                if (conversation.getBadgeCount() != 1) {
                    holder.setVisibility(R.id.user_type, View.GONE);
                } else {
                    holder
                            .setVisibility(R.id.user_type, View.VISIBLE)
                            .setImageResource(R.id.user_type, R.drawable.icon_index_auth);
                }
            }
        }
        long sortTime = conversation.getSortTime();
        String date = "";
        if (sortTime > 0) {
            date = TimeUtil.formatChatTime(sortTime);
        }
        holder.setText(R.id.date, date);
        holder.setOnClickListener(R.id.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemAction(holder.getAdapterPosition(), conversation);
                    holder.setVisibility(R.id.indicator, View.GONE);
                }
            }
        });
        holder.setOnLongClickListener(R.id.container, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only IM rows get the menu; the fixed local rows have no IM conversation.
                if (itemClickListener == null || conversation.getConversation() == null) {
                    return false;
                }
                SelectPopup popup = new SelectPopup(v.getContext(), conversation, holder.getRealPosition());
                popup.setListener(itemClickListener);
                popup.showAsDropDown(v, (v.getWidth() - popup.getMeasuredContentWidth()) / 2, -v.getHeight());
                return true;
            }
        });

        if (conversation.getPreviewText() != null) {
            int messageStatus = getMessageStatus(conversation);
            if (messageStatus == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED || messageStatus == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                setContent(messageStatus == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED ? "[消息已删除]" : "[该消息已撤回]", holder);
            } else {
                if (StringUtils2.isEmoji(conversation.getPreviewText().toString()) && !conversation.getConversationId().equals("Order") && !conversation.getConversationId().equals("PlatformSystem")) {
                    setContent("[微笑]", holder);
                } else {
                    setContent(conversation.getPreviewText().toString(), holder);
                }
            }
        } else {
            setContent("", holder);
        }

        // 输入草稿
        if (conversation.getConversationId().equals("C2C") || conversation.getConversationId().equals("Group")) {
            V2TIMConversation v2TIMConversation = (V2TIMConversation) conversation.getConversation();
            bindDraft(holder, v2TIMConversation);
        }
        // 更新未读消息数量
        setUnreadIndicator(conversation.getUnreadCount(), holder);
        // 永远在这里
        if (headerItem != null && (holder.getRealPosition() == 2) && headerItem != null) {
            Conversation item = headerItem;
            setUnreadIndicator(item.getUnreadCount(), holder);
            String dateStr = "";
            if (item.getSortTime() > 0) {
                dateStr = TimeUtil.formatChatTime(item.getSortTime());
            }
            holder.setText(R.id.date, dateStr);
            if (item.getPreviewText() != null) {
                setContentOrDefault(item.getPreviewText().toString(), holder);
            } else {
                setContent("我一直在这里，随时帮助您", holder);
            }
            if (item.getConversationId().equals("C2C") || item.getConversationId().equals("Group")) {
                // 输入草稿
                V2TIMConversation v2TIMConversation = (V2TIMConversation) conversation.getConversation();
                bindDraft(holder, v2TIMConversation);
            }
        }

        // An empty preview or the "always there" text falls back to describing the last custom
        // message.
        String secondaryContent = ((TextView) holder.getView(R.id.content)).getText().toString().trim();
        if (secondaryContent.equals("") || secondaryContent.equals(holder.getContext().getString(R.string.alway_there))) {
            V2TIMMessage lastMessage;
            if ((holder.getRealPosition() == 2) && headerItem != null) {
                lastMessage = (V2TIMMessage) headerItem.getLastMessage();
            } else {
                lastMessage = (V2TIMMessage) conversation.getLastMessage();
            }
            if (lastMessage != null && (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM)) {
                if (lastMessage.getCustomElem().getData() != null) {
                    byte[] customData = lastMessage.getCustomElem().getData();
                    if (EmptyUtils.isNull(customData)) {
                        setContent("您好，请问有什么可以帮到您？", holder);
                    } else {
                        String customJson = new String(customData);
                        // The IM timestamp is in seconds; for example, 1700000000 becomes
                        // 1700000000000 ms.
                        long lastMessageTime = lastMessage.getTimestamp() * 1000;
                        holder.setText(R.id.date, lastMessageTime > 0 ? TimeUtil.formatChatTime(lastMessageTime) : "");
                        // Assumes an object with "cmd"; any other payload throws out of the bind.
                        int cmd = ((JsonObject) new JsonParser().parse(customJson)).get("cmd").getAsInt();
                        // Every cmd from 601 up shares one placeholder text, checked before the
                        // exact codes.
                        if (cmd >= 601) {
                            setContent(MessagePlaceholders.unsupportedVersionText(), holder);
                        } else if (cmd == 350) {
                            setContent(MessagePlaceholders.orderReceiptText(), holder);
                        } else if (cmd == 351) {
                            TIMOrderPayment payment = new Gson().fromJson(customJson, TIMOrderPayment.class);
                            setContent("您已支付" + conversation.getSummary() + "¥" + payment.getPaidPrice(), holder);
                        } else if (cmd == 360) {
                            TIMMessageNoResponseBean noResponseMessageBean = new Gson().fromJson(customJson, TIMMessageNoResponseBean.class);
                            setContent(noResponseMessageBean.getMessage(), holder);
                        } else if (cmd == 380) {
                            TIMMessageNoResponseBean noResponseMessageBean = new Gson().fromJson(customJson, TIMMessageNoResponseBean.class);
                            setContent(noResponseMessageBean.getMessage(), holder);
                        } else if (cmd == 390) {
                            setContent("[您关注了对方]", holder);
                        } else if (cmd == 391) {
                            setContent("[您查看了对方的评价]", holder);
                        } else if (cmd == 414) {
                            ModifyPriceBean modifyPriceBean = new Gson().fromJson(customJson, ModifyPriceBean.class);
                            setContent("咨询师已修改收款价格为 ¥" + modifyPriceBean.getPrice(), holder);
                        } else if (cmd == 415 || cmd == 416) {
                            setContent("[已向咨询师发送倾诉意向]", holder);
                        } else if (cmd == 417) {
                            setContent("[冥想睡眠一年VIP专属优惠券]", holder);
                        } else if (cmd == 600) {
                            setContent("[冥想推荐消息]", holder);
                        } else {
                            // Codes not listed are passed to the call formatter.
                            setContent(CallMessageFormatter.formatCallMessage(customJson), holder);
                        }
                    }

                }
            } else {
                setContent("我一直在这里，随时帮助您", holder);
            }

        }
        // 订单通知与系统通知
        if (holder.getRealPosition() == 0) {
            String title = conversation.getTitle();
            if (title != null && !title.equals("")) {
                setContent(title, holder);
            } else {
                setContent("暂无订单通知", holder);
            }
            setUnreadIndicator(conversation.getKind(), holder);
        } else if (holder.getRealPosition() == 1) {
            String subtitle = conversation.getSubtitle();
            if (subtitle != null && !subtitle.equals("")) {
                setContent(subtitle, holder);
            } else {
                setContent("暂无系统通知", holder);
            }
            setUnreadIndicator(conversation.getUnread(), holder);
        }
    }

    /**
     * Counts above 99 are shown as "99+"; zero or negative counts hide the indicator.
     */
    private void setUnreadIndicator(long count, BaseViewHolder holder) {
        if (count > 99) {
            holder.setVisibility(R.id.indicator, View.VISIBLE).setText(R.id.indicator, "99+");
        } else if (count > 0) {
            holder.setVisibility(R.id.indicator, View.VISIBLE).setText(R.id.indicator, Long.toString(count));
        } else {
            holder.setVisibility(R.id.indicator, View.GONE).setText(R.id.indicator, "0");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_conversation;
    }

    /**
     * Empty because all binding happens in bindWithPayloads.
     */
    @Override
    public void bind(BaseViewHolder holder, Conversation conversation) {

    }

    public void setItemClickListener(ConversationActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ConversationActionListener extends SelectPopup.SelectActionListener {
        void onItemAction(int position, Conversation item);
    }
    private Conversation headerItem;

    public void setHeaderItem(Conversation headerItem) {
        this.headerItem = headerItem;
    }
}
