/*
 * Shows a mentor availability tip followed by an action link. The text and a pair of codes are
 * chosen from the consult service flag, the consultation switch and isDay, and the codes go to a
 * MentorStatusListener on tap.
 */
package app.chat.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.MentorStatusBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.SafeClickListener;
import app.util.SpanBuilder;

public class MentorStatusItem extends ItemDelegate<MentorStatusBean> {

    /**
     * Scratch values for the current bind; each bind overwrites them, so afterwards they describe
     * only the last bound row.
     */
    private String status, action;
    private MentorStatusListener listener;
    private int statusCode = -1;
    private int actionCode = -1;

    public MentorStatusItem() {
        status = "";
        action = "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_mentor_status;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorStatusBean item) {
        // Default text when consult service is off; the codes are reset so the row is not actionable.
        status = "TA当前正在休息，";
        action = "可接单提醒我";
        statusCode = -1;
        actionCode = -1;

        // Service 1 with switch 1 gives codes 2 in the day and 1 otherwise, and service 1 with
        // switch 0 gives 1; any other combination keeps -1, so taps are ignored.
        if (item.getConsultService() == 1 && item.getConsultationSwitch() == 1) {
            if (item.isDay()) {
                status = "TA当前不在线，";
                action = "喊TA上线";
                statusCode = 2;
                actionCode = 2;
            } else {
                status = "TA当前正在休息，";
                action = "可接单提醒我";
                statusCode = 1;
                actionCode = 1;
            }
        } else if (item.getConsultService() == 1 && item.getConsultationSwitch() == 0) {
            status = "TA当前正在休息，";
            action = "可接单提醒我";
            statusCode = 1;
            actionCode = 1;
        }

        // Only the appended action text gets the colour.
        holder.setText(R.id.tip, SpanBuilder.from(status).append(action).setTextColor(R.color.color_v2_29a3ff).build());
        // Copies are captured because the shared fields change on the next bind, and each row's
        // click must report its own codes.
        final int boundStatusCode = statusCode;
        final int boundActionCode = actionCode;
        holder.setOnClickListener(R.id.tip, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Uses the codes captured when this item was bound.
                if (listener != null && boundStatusCode != -1)
                    listener.onStatusClick(boundStatusCode, boundActionCode);
            }
        });
    }

    public void setListener(MentorStatusListener listener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.listener == null)
            this.listener = listener;
    }

    public interface MentorStatusListener {
        void onStatusClick(int status, int action);
    }
}
