/*
 * Renders push notification tips as chat-style cards with an optional date header, a title,
 * content and an action label, and forwards taps to a result callback. The date header appears
 * when the card has no earlier notification in the list, or when the previous notification's time
 * is more than a day later. That previous notification is found by scanning back over rows of
 * other types. The tap handler is attached once per view holder and looks the item up at tap time.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.PushCustomContentBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.EmptyUtils;
import app.util.TimeUtil;

public class PushTipAdapter extends ItemDelegate<PushCustomContentBean> {

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {
            @Override
            public void onViewCreated(View view) {
                // One listener serves view B, the content and the action label. It resolves the
                // item from the holder's current position, so it stays correct after the holder is
                // rebound to another item.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PushTipAdapter.this.listener != null) {
                            PushTipAdapter.this.listener.onResult((PushCustomContentBean) getAdapter().getItem(getRealPosition()));
                        }
                    }
                };
                setOnClickListener(R.id.B, listener)
                        .setOnClickListener(R.id.content, listener)
                        .setOnClickListener(R.id.tv_navigation, listener);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, PushCustomContentBean customContent) {
        PushCustomContentBean before = findPreviousItem(holder);
        String date = null;
        // 86400000 ms is one day. For example, a previous time of 200,000,000 and this time of
        // 100,000,000 differ by 100,000,000, so the date is shown. A gap of 3,600,000 hides it,
        // and a previous time equal to or older than this one gives a negative gap and also hides
        // it.
        if (before == null || before.getTime() - customContent.getTime() > 86400000) {
            date = TimeUtil.formatSmartDate(customContent.getTime());
        }
        // The header is also hidden if formatting returned null or empty.
        if (EmptyUtils.isNullOrEmpty(date)) {
            holder.setVisibility(R.id.date, View.GONE);
        } else {
            holder.setVisibility(R.id.date, View.VISIBLE).setText(R.id.date, date);
        }
        // A missing or empty title falls back to a fixed label.
        holder.setText(R.id.B, EmptyUtils.isNullOrEmpty(customContent.getTitle()) ? "通知" : customContent.getTitle())
                .setText(R.id.content, customContent.getContent());
        // Type 20 gets its own action label, and type 25 hides both the action label and its
        // divider. Every other type shows both with the default label.
        if (customContent.getType() != 20) {
            holder.setText(R.id.tv_navigation, "立即查看");
        } else {
            holder.setText(R.id.tv_navigation, "查看TA的主页");
        }
        if (customContent.getType() == 25) {
            holder.setVisibilityValue(R.id.divider, View.GONE);
            holder.setVisibilityValue(R.id.tv_navigation, View.GONE);

        } else {
            holder.setVisibilityValue(R.id.divider, View.VISIBLE);
            holder.setVisibilityValue(R.id.tv_navigation, View.VISIBLE);
        }

    }

    @Nullable
    private static PushCustomContentBean findPreviousItem(BaseViewHolder holder) {
        PushCustomContentBean before = null;
        int position = holder.getRealPosition();
        // Walks back from the row above, skipping items of other types. It returns null when none
        // exists, which makes bind treat the card as first and show the date.
        for (int i = position - 1; i >= 0; i--) {
            if (holder.getAdapter().getItem(i) instanceof PushCustomContentBean) {
                before = (PushCustomContentBean) holder.getAdapter().getItem(i);
                break;
            }
        }
        return before;
    }

    private ItemDelegate.ResultCallback<PushCustomContentBean > listener;

    public void setListener(ResultCallback<PushCustomContentBean> listener) {
        this.listener = listener;
    }
}
