/*
 * Renders one chat message row, switching between the own-side and other-side layouts by
 * BubbleItem.isSelf and then letting the item bind its own content through bindView. bind fills
 * the time header, send-state indicators, avatar, sender name and click handlers. bindWithPayloads
 * reruns only bindSendState when payloads arrive, so a status change does not rebind the whole
 * row. The delegate remembers every holder it has bound plus the latest one, and markAsRead uses
 * them to reach a row by adapter position. The three listeners come from the setters and are read
 * when a view is tapped.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.view.ElseBubbleLayout;
import com.quanevan.meditation.module.chat.view.SelfBubbleLayout;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.chat.bubble.BubbleItem;
import app.chat.message.MessageUtils;
import app.util.EmptyUtils;
import app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat bubble row for both sides; the side shown depends on isSelf, and the content itself is
 * bound by the BubbleItem.
 */
public class ChatMessageItem extends ItemDelegate<BubbleItem> {

    /**
     * Receives long presses on either bubble; it is called without a null check, so it must be set
     * before any bubble can be long-pressed.
     */
    private MessageLongPressListener emojiPanelItem;
    /**
     * Called when the error icon of a failed own message is tapped; when null, that tap does
     * nothing.
     */
    private ResendListener drawableEmojiItem;
    /**
     * Receives avatar clicks and long presses on other-side rows; null disables both.
     */
    private ChatAvatarListener serviceTransferTipItem;
    /**
     * markAsRead reaches the adapter through this holder, so bind must have run at least once
     * before markAsRead is called.
     */
    private BaseViewHolder currentHolder;
    /**
     * Gains one entry per distinct holder and is never cleared here, so it keeps every holder this
     * delegate has bound.
     */
    private final List<BaseViewHolder> boundHolders = new ArrayList<>();

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {

            @Override
            public void onViewDetached() {
                // Tells the row's BubbleItem it was detached; the bounds check skips positions the
                // adapter no longer holds, such as -1 after removal.
                int position = getRealPosition();
                if (position < 0 || position >= getAdapter().getDataSize()) return;
                Object item = getAdapter().getItemAt(position);
                if (item instanceof BubbleItem)
                    ((BubbleItem) item).onDetach();
            }
        };
    }

    @Override
    public void bind(BaseViewHolder holder, BubbleItem item) {
        // Remembers the last bound holder and every holder bound so far; markAsRead looks up the
        // holder at the given position among them.
        currentHolder = holder;
        if (!boundHolders.contains(holder))
            boundHolders.add(holder);

        String time = null;

        // The item decides whether it needs a time header relative to the nearest earlier
        // BubbleItem; for the first message that neighbour is null.
        if (item.needShowTime(findLatestMessage(holder)))
            time = TimeUtil.formatSmartTime(item.getTime());

        // An empty formatted time hides the header the same way as no time at all.
        if (!EmptyUtils.isNullOrEmpty(time)) {
            holder.setVisibility(R.id.message_date, View.VISIBLE)
                    .setText(R.id.message_date, time);
        } else {
            holder.setVisibility(R.id.message_date, View.GONE);
        }

        bindSendState(holder, item);

        if (item.isSelf()) {
            // The VIP badge follows the logged-in user's flag, not the item, and stays hidden when
            // no user info is loaded.
            if (App.userInfo != null && App.userInfo.isVip()) {
                holder.setVisibility(R.id.img_vip, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.img_vip, View.GONE);
            }

            holder.setVisibility(R.id.else_layout, View.GONE)
                    .setVisibility(R.id.self_layout, View.VISIBLE);

            // A nonzero getTypeId is used as a drawable resource and wins over any avatar URL;
            // otherwise the user's avatar URL is loaded, falling back to icon_user.
            if (item.getTypeId() != 0) {
                holder.setImageResource(R.id.self_avatar, item.getTypeId());
            } else {
                if (App.userInfo != null && !EmptyUtils.isNullOrEmpty(App.userInfo.getAvatarUrl())) {
                    holder.loadImageWithPlaceholder(R.id.self_avatar, App.userInfo.getAvatarUrl(), R.drawable.icon_user, R.drawable.icon_user);
                } else {
                    holder.setImageResource(R.id.self_avatar, R.drawable.icon_user);
                }
            }

            final SelfBubbleLayout selfBubble = (SelfBubbleLayout) holder.getView(R.id.self_bubble);
            // A tap passes the holder to item.onRecycle; a long press reports the position at
            // press time with the bubble as anchor and returns false, so the event is not marked
            // consumed.
            holder.setOnClickListener(R.id.self_bubble, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onRecycle(holder);
                }
            }).setOnLongClickListener(R.id.self_bubble, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    emojiPanelItem.onMessageLongPress(holder.getRealPosition(), item, selfBubble);
                    return false;
                }
            });
        } else {
            holder.setVisibility(R.id.else_layout, View.VISIBLE)
                    .setVisibility(R.id.self_layout, View.GONE);

            if (item.getTypeId() != 0) {
                holder.setImageResource(R.id.else_avatar, item.getTypeId());
            } else {
                // On the other side, getSummary supplies the avatar URL when getTypeId is 0.
                if (!EmptyUtils.isNullOrEmpty(item.getSummary())) {
                    holder.loadImageWithPlaceholder(R.id.else_avatar, item.getSummary(), R.drawable.icon_user, R.drawable.icon_user);
                } else {
                    holder.setImageResource(R.id.else_avatar, R.drawable.icon_user);
                }
            }

            // The sender name appears only for expanded items.
            if (item.isExpanded()) {
                holder.setVisibility(R.id.else_name, View.VISIBLE)
                        .setText(R.id.else_name, resolveSenderName(item));
            } else {
                holder.setVisibility(R.id.else_name, View.GONE);
            }

            final ElseBubbleLayout elseBubble = (ElseBubbleLayout) holder.getView(R.id.else_bubble);

            holder.setOnClickListener(R.id.else_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is forwarded only when MessageUtils.isNotMd5Key returns false for
                    // the subtitle; the title goes out as targetId and getIndex as isGroup.
                    if (serviceTransferTipItem != null && !MessageUtils.isNotMd5Key(item.getSubtitle()))
                        serviceTransferTipItem.onAvatarClick(item.getTitle(), item.getIndex());
                }
            }).setOnLongClickListener(R.id.else_avatar, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (serviceTransferTipItem != null)
                        serviceTransferTipItem.onNameLongPress(resolveSenderName(item));

                    // Returning true consumes the long press, so no avatar click fires after it.
                    return true;
                }
            }).setOnClickListener(R.id.else_bubble, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.onRecycle(holder);
                }
            }).setOnLongClickListener(R.id.else_bubble, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    emojiPanelItem.onMessageLongPress(holder.getRealPosition(), item, elseBubble);
                    return false;
                }
            });
        }

        // The item binds its own content once the shared row parts above are set.
        item.bindView(holder);
    }

    @Override
    public void bindWithPayloads(BaseViewHolder holder, BubbleItem item, List<Object> payloads) {
        // Null or empty payloads mean a full rebind; any payload refreshes only the progress and
        // error indicators.
        if (EmptyUtils.isNullOrEmpty(payloads)) {
            bind(holder, item);
        } else {
            bindSendState(holder, item);
        }
    }

    /**
     * Returns getExtraInfo when it has text, otherwise getSubtitle as is, which may be null or
     * empty.
     */
    private String resolveSenderName(BubbleItem item) {
        String extraInfo = item.getExtraInfo();
        if (!EmptyUtils.isNullOrEmpty(extraInfo))
            return extraInfo;

        String subtitle = item.getSubtitle();

        if (!EmptyUtils.isNullOrEmpty(subtitle)) {
        }
        return subtitle;
    }

    @Nullable
    private static BubbleItem findLatestMessage(BaseViewHolder holder) {
        // Steps back from the row's position and returns the first earlier BubbleItem, skipping
        // other row types; for example, at position 3 with a tip at 2 and a bubble at 1 it returns
        // the item at 1, and it returns null at position 0.
        int position = holder.getRealPosition();
        while (position > 0) {
            Object prevObject = holder.getAdapter().getItemAt(--position);
            if (prevObject instanceof BubbleItem)
                return (BubbleItem) holder.getAdapter().getItemAt(position);
        }

        return null;
    }

    private void bindSendState(BaseViewHolder holder, final BubbleItem item) {
        // Indicators are driven only for own messages whose isRecyclable is true, comparing
        // getViewType with the V2TIMMessage send-status constants; the default branch hides both,
        // as success does.
        if (item.isSelf() && item.isRecyclable()) {
            switch (item.getViewType()) {
                default:
                    holder.setVisibility(R.id.self_progress, View.GONE)
                            .setVisibility(R.id.self_error, View.GONE);
                    break;
                case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                    holder.setVisibility(R.id.self_progress, View.VISIBLE)
                            .setVisibility(R.id.self_error, View.GONE);
                    break;
                case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                    holder.setVisibility(R.id.self_progress, View.GONE)
                            .setVisibility(R.id.self_error, View.GONE);
                    break;
                case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                    // The retry listener is attached only in the failure state; a tap shows the
                    // spinner and hides the error before calling onResend.
                    holder.setVisibility(R.id.self_progress, View.GONE)
                            .setVisibility(R.id.self_error, View.VISIBLE)
                            .setOnClickListener(R.id.self_error, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (drawableEmojiItem != null) {
                                        holder.setVisibility(R.id.self_progress, View.VISIBLE)
                                                .setVisibility(R.id.self_error, View.GONE);
                                        drawableEmojiItem.onResend(item);
                                    }
                                }
                            });
                    break;
            }
        } else {
            // Every other row hides both indicators, so a reused view does not carry over an
            // earlier row's state.
            holder.setVisibility(R.id.self_progress, View.GONE)
                    .setVisibility(R.id.self_error, View.GONE);
        }
    }

    public void markAsRead(int position) {
        // The item at position is cast to BubbleItem, so position must point at a bubble row. If a
        // bound holder currently sits there, the item's onRecycle runs on it and the read tag is
        // hidden; in every case the whole adapter is then refreshed.
        BubbleItem bubbleItem = (BubbleItem) currentHolder.getAdapter().getItemAt(position);
        BaseViewHolder rowHolder = null;
        for (BaseViewHolder h : boundHolders) {
            if (h.getRealPosition() == position) {
                rowHolder = h;
                break;
            }
        }
        if (rowHolder != null) {
            bubbleItem.onRecycle(rowHolder);
            rowHolder.setVisibility(R.id.else_read_tag, View.GONE);
        }
        currentHolder.getAdapter().notifyDataSetChanged();
    }

    public void setMessageLongPressListener(MessageLongPressListener emojiPanelItem) {
        this.emojiPanelItem = emojiPanelItem;
    }

    public void setResendListener(ResendListener drawableEmojiItem) {
        this.drawableEmojiItem = drawableEmojiItem;
    }

    public void setChatAvatarListener(ChatAvatarListener serviceTransferTipItem) {
        this.serviceTransferTipItem = serviceTransferTipItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message;
    }

    public interface MessageLongPressListener {
        void onMessageLongPress(int position, BubbleItem item, View view);
    }

    public interface ResendListener {
        void onResend(BubbleItem item);
    }

    public interface ChatAvatarListener {
        /**
         * isGroup carries the item's getIndex value.
         */
        void onNameLongPress(String name);
        void onAvatarClick(String targetId, int isGroup);
    }
}
