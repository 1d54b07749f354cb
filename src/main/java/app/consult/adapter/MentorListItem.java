/*
 * Binds one mentor record into a list row: an optional audio intro button, a status icon picked
 * from the phone, online and pour-out flags, a live-room or heart-live block, name, title, years
 * of practice, consultation stats, a capped set of labels and a price. Click handlers on the info
 * area, avatar and status icon pass the bound record to a MentorActionListener that the owner
 * sets. The layout mode, listener and label-expansion setters only change fields that bind reads,
 * so they affect rows bound after the call.
 */
package app.consult.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorLabelBean;
import com.quanevan.meditation.module.dynamic.veiw.SoundTeacherLeavingMessageNormalView;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.consult.psytip.MentorLabelAdapter;
import app.util.DateTimeUtils;
import app.util.SafeClickListener;
import app.util.SpanBuilder;
import app.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MentorListItem extends ItemDelegate<MentorsV2Bean> {

    /**
     * Only the value 1 is checked in bind, where it makes the divider line visible; any other
     * value leaves the line's visibility as the layout or an earlier bind left it.
     */
    private int layoutMode;
    private MentorListItem.MentorActionListener listener;
    /**
     * One label item delegate is shared by the label adapter of every row.
     */
    private final MentorLabelAdapter mentorLabelAdapter = new MentorLabelAdapter();
    /**
     * When true, the shortening to two labels is skipped, so rows with more than three labels
     * always show three.
     */
    private boolean isOpen;

    @Override
    public void bind(BaseViewHolder holder, MentorsV2Bean data) {
        SoundTeacherLeavingMessageNormalView view = holder.getView(R.id.btn_audio_voice);
        // An empty or null intro URL hides the audio button; a row bound later with a URL shows
        // it again.
        if (data.getAudioIntroduceUrl() == null || data.getAudioIntroduceUrl().equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setVoice(data.getAudioIntroduceUrl(), data.getAudioLength());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.togglePlay();
                }
            });
        }
        if (layoutMode == 1) {
            holder.setVisibilityValue(R.id.line, View.VISIBLE);
        }
        // Icon precedence: phoneStatus 1 shows the calling icon; otherwise online 2 with both
        // pour-out flags at 1 shows the call icon; every other case shows the message icon.
        if (data.getPhoneStatus() == 1) {
            holder.setImageResource(R.id.img_status, R.drawable.mentor_list_calling_index);
        } else {
            if (data.getOnline() == 2) {
                holder.setImageResource(R.id.img_status, data.getPouroutService() == 1
                        && data.getPouroutSwitch() == 1 ? R.drawable.mentor_list_call_index
                        : R.drawable.mentor_list_message_index);
            } else {
                holder.setImageResource(R.id.img_status, R.drawable.mentor_list_message_index);
            }
        }
        // A non-null room shows the chat block and overrides whatever status icon was chosen above
        // with the calling icon.
        if (data.getRoom() != null) {
            holder.setVisibilityValue(R.id.rl_chat_container, View.VISIBLE)
                    .setVisibilityValue(R.id.rl_heart_live, View.GONE);
            holder.setImageResource(R.id.img_status, R.drawable.mentor_list_calling_index);
        } else {
            holder.setVisibilityValue(R.id.rl_chat_container, View.GONE)
                    .setVisibilityValue(R.id.rl_heart_live, View.VISIBLE);
        }
        holder.setVisibilityValue(R.id.img_online, data.getOnline() == 2 ? View.VISIBLE : View.GONE);
        holder.loadImageWithPlaceholder(R.id.avatar,
                data.getPhotoUrl(),
                R.drawable.view_defalut_bg_color,
                R.drawable.view_defalut_bg_color);
        String jobTime = data.getJobTime();
        // The first four characters of jobTime are read as a year and subtracted from the current
        // year, so a jobTime starting with 2015 in 2020 shows 5; null shows 0, and a string
        // shorter than four characters or with a non-numeric prefix throws.
        int workYears = jobTime != null ? DateTimeUtils.currentYear() - Integer.parseInt(jobTime.substring(0, 4)) : 0;

        holder.setText(R.id.name, data.getRealName())
                .setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_year, "从业" + workYears + "年");

        // Each stat is a grey label followed by its value; when the reception count is null the
        // text is cleared so a recycled row does not keep an earlier mentor's stats.
        if (data.getReceptionCount() != null) {
            holder.setText(R.id.content, SpanBuilder.of("咨询 ").color(R.color.color_v2_b6b5b4)
                    .append(data.getReceptionCount())
                    .endSegment()
                    .append(" 人  均时 ")
                    .color(R.color.color_v2_b6b5b4)
                    .append(data.getAvgConsultationTime())
                    .endSegment()
                    .append("  复购 ")
                    .color(R.color.color_v2_b6b5b4)
                    .append(data.getRepurchaseRate() + "%")
                    .endSegment()
                    .build());
        } else {
            holder.setText(R.id.content, "");
        }
        com.google.android.flexbox.FlexboxLayoutManager layoutManager;
        RecyclerView recyclerViewLabel = holder.getView(R.id.recycler_labels);
        recyclerViewLabel.setHasFixedSize(true);
        // Rows are recycled, so the flexbox layout manager is created only the first time this
        // RecyclerView is bound.
        if (recyclerViewLabel.getLayoutManager() == null) {
            layoutManager = new com.google.android.flexbox.FlexboxLayoutManager(holder.getContext());
            recyclerViewLabel.setLayoutManager(layoutManager);
        }
        // Labels from labelName come first and are flagged true, then cname entries flagged false,
        // each split on commas.
        List<String> labelNameList = data.getLabelName() != null ? Arrays.asList(data.getLabelName().split(",")) : new ArrayList<>();
        List<String> cnameList = data.getCname() != null ? Arrays.asList(data.getCname().split(",")) : new ArrayList<>();
        List<MentorLabelBean> list = new ArrayList<>();
        for (int i = 0; i < labelNameList.size(); i++) {
            list.add(new MentorLabelBean(true, labelNameList.get(i)));
        }
        for (int i = 0; i < cnameList.size(); i++) {
            list.add(new MentorLabelBean(false, cnameList.get(i)));
        }
        // At most three labels; only two when the first three are too long and labels are not expanded
        if (list.size() > 3) {
            List<MentorLabelBean> firstThree = list.subList(0, 3);
            // Sums the character lengths of the first three labels: lengths 5, 5 and 5 give 15,
            // which is over 14, so only two show unless isOpen is set; lengths 4, 4 and 4 give 12
            // and keep three. Lists of three or fewer labels are shown whole.
            int count = 0;
            for (int i = 0; i < firstThree.size(); i++) {
                count += firstThree.get(i).getContent().length();
            }
            if (count > 14 && !isOpen) {
                list = firstThree.subList(0, 2);
            } else {
                list = firstThree.subList(0, 3);
            }
        }
        // A fresh adapter is built on every bind from the trimmed list.
        recyclerViewLabel.setAdapter(new FasterAdapter.AdapterBuilder<>()
                .setAutoLoad(false)
                .setNested(false)
                .setItems(list, mentorLabelAdapter)
                .build());

        // The default price text is the base price plus " 起", in a larger red number with smaller
        // trailing text.
        holder.setText(R.id.tv_price, SpanBuilder.of(TimeUtil.formatInteger(data.getPrice()))
                .size(20, true)
                .color(R.color.color_v2_FF5C5B)
                .append(" 起")
                .size(12, true).build());
        // Replaces the default with the per-minute pour-out price when the mentor is not on a call
        // and both pour-out flags are 1; unlike the call icon, this check does not look at the
        // online value.
        if (data.getPhoneStatus() != 1 && data.getPouroutService() == 1
                && data.getPouroutSwitch() == 1) {
            holder.setText(R.id.tv_price, SpanBuilder.of(TimeUtil.formatInteger(data.getPouroutPrice()))
                    .size(20, true)
                    .color(R.color.color_v2_FF5C5B)
                    .append(" /分钟")
                    .size(12, true).build());
        }
        holder.setOnClickListener(R.id.ll_info_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
        holder.setOnClickListener(R.id.avatar, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(data);
                }
            }
        });
        // onCallClick fires only under the same conditions that select the call icon (not on a
        // call, online 2, both pour-out flags 1); every other case falls back to onItemClick.
        holder.setOnClickListener(R.id.img_status, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

                if (listener != null) {
                    if (data.getPhoneStatus() != 1 &&
                            data.getOnline() == 2
                            && data.getPouroutService() == 1
                            && data.getPouroutSwitch() == 1) {
                        listener.onCallClick(data);
                    } else {
                        listener.onItemClick(data);
                    }
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentors_v2;
    }

    /**
     * Read during bind, so the change shows only on rows bound afterwards.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public interface MentorActionListener {
        void onAvatarClick(MentorsV2Bean bean);

        void onChatClick(MentorsV2Bean bean);

        void onCallClick(MentorsV2Bean bean);

        void onItemClick(MentorsV2Bean bean);
    }

    /**
     * Replaces any earlier listener; click handlers read the field at click time, so rows already
     * bound also use the new listener.
     */
    public void setListener(MentorListItem.MentorActionListener listener) {
        this.listener = listener;
    }

    /**
     * Read during bind, so a change needs the rows to be rebound before the label count updates.
     */
    public void setShowAllLabels(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
