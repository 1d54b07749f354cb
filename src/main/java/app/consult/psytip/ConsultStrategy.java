/*
 * An item delegate that binds a CustomerSayBean to the item_customer_say layout and sends taps to
 * an optional StrategyListener. The mentor avatar passes the mentor's user id as text, and the
 * chat button passes the whole review. Both taps are ignored when there is no listener or the
 * review has no mentor.
 */
package app.consult.psytip;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.CustomerSayBean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * One customer review: the reviewer (name masked), the review and its mentor; the mentor opens
 * the mentor's detail, the chat button a chat with the mentor.
 */
public class ConsultStrategy extends ItemDelegate<CustomerSayBean> {

    private StrategyListener listener;

    public void setStrategyListener(StrategyListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(BaseViewHolder holder, CustomerSayBean data) {
        String nickname = data.getNickname();
        // Keeps the first and last characters around two stars. "abcd" gives "a**d", a
        // one-character "a" gives "a**a", and a null or empty nickname gives just "**".
        String masked = nickname == null || nickname.isEmpty() ? "**"
                : nickname.charAt(0) + "**" + nickname.charAt(nickname.length() - 1);
        MentorsV2Bean mentor = data.getMentor();
        holder.setText(R.id.tv_title, masked)
                .setText(R.id.content, data.getEvaluationContent())
                .loadImageUrl(R.id.img_user_header, data.getPhotoUrl());
        // Without a mentor the mentor views are not set, and both click handlers below ignore
        // taps.
        if (mentor != null) {
            holder.setText(R.id.tv_mentor_name, mentor.getRealName())
                    .setText(R.id.tv_mentor_address, mentor.getTitle())
                    .loadImageUrl(R.id.img_mentor_header, mentor.getPhotoUrl());
        }
        // Handlers are set on every bind and capture this row's mentor. The user id is passed in
        // decimal text form.
        holder.setOnClickListener(R.id.img_mentor_header, v -> {
            if (listener != null && mentor != null) {
                listener.openMentorDetail(String.valueOf(mentor.getUserId()));
            }
        });
        holder.setOnClickListener(R.id.btn_chat, v -> {
            if (listener != null && mentor != null) {
                listener.openMentorChat(data);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_say;
    }

    public interface StrategyListener {
        void openMentorChat(CustomerSayBean data);

        void openMentorDetail(String mentorUserId);
    }
}
