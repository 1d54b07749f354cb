/*
 * Binds one row of the mentor selection list and forwards call requests. Each row shows an avatar,
 * name, title, profile, an optional voice intro, a stats line, and a status area driven by the
 * mentor's phone status. A tap on the call area reaches the listener only while that status is 0.
 * A trailing view is shown only under the last row.
 */
package app.pour.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.veiw.SoundTeacherLeavingMessageNormalView;
import com.quanevan.meditation.module.pour.bean.PourSelectMentorItemBean;
import com.quanevan.meditation.view.tui.TUITextView;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.SpanBuilder;
import app.util.TimeUtil;

/**
 * Text in this class is built by concatenation, which the lint check for localized text would
 * flag.
 */
@SuppressLint("SetTextI18n")
public class SelectMentorAdapter extends ItemDelegate<PourSelectMentorItemBean> {

    private OnMentorCallListener listener;

    public void setListener(OnMentorCallListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(BaseViewHolder holder, PourSelectMentorItemBean data) {
        // getRealPosition is compared with getDataCount() - 1, so with five items only position 4
        // shows the view.
        holder.setVisibilityValue(R.id.view_last, holder.getRealPosition() == holder.getAdapter().getDataCount() - 1 ? View.VISIBLE : View.GONE);
        TUITextView tv_status = holder.getView(R.id.tv_status);
        // Statuses 0, 1 and 2 each set the selection, icon and label. Any other value changes none
        // of them, leaving what the view already shows.
        if (data.getPouroutPhoneStatus() == 0) {
            tv_status.setSelected(false);
            holder.setImageResource(R.id.img_status, R.drawable.icon_pour_select_mentor_call);
            tv_status.setText("和TA通话");
        } else if (data.getPouroutPhoneStatus() == 1) {
            tv_status.setSelected(true);
            holder.setImageResource(R.id.img_status, R.drawable.icon_pour_selete_mentor_unselect);
            tv_status.setText("已被选中");
        } else if(data.getPouroutPhoneStatus() == 2){
            tv_status.setSelected(true);
            holder.setImageResource(R.id.img_status, R.drawable.icon_pour_selete_mentor_un_conection);
            tv_status.setText("无法连接");
        }
        holder.loadImageWithPlaceholder(R.id.avatar, data.getPhotoUrl(),
                R.drawable.view_defalut_bg_color, R.drawable.view_defalut_bg_color);
        SoundTeacherLeavingMessageNormalView btn_audio_voice = holder.getView(R.id.btn_audio_voice);
        // The voice button appears only for a non-null, non-empty audio URL. It is loaded with the
        // audio length, and a tap toggles playback.
        if(data.getAudioIntroduceUrl() != null && !data.getAudioIntroduceUrl().equals("")){
            btn_audio_voice.setVisibility(View.VISIBLE);
            btn_audio_voice.setVoice(data.getAudioIntroduceUrl(), data.getAudioLength());
            btn_audio_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btn_audio_voice.togglePlay();
                }
            });
        }else{
            btn_audio_voice.setVisibility(View.GONE);
        }
        holder.setText(R.id.name, data.getNickname());
        holder.setText(R.id.item, data.getTitle());
        holder.setText(R.id.introduction, data.getProfile());
        // Grey labels alternate with red values: first the call rate formatted with a percent
        // sign, then the average time appended as plain text.
        holder.setText(R.id.tv_value, SpanBuilder.getBuilder("复购 ").setForegroundColor(R.color.color_v2_81868B).
                append(TimeUtil.formatInteger(data.getCallRate()) + "%").setForegroundColor(R.color.color_v2_ff6e6e).
                append("     均时 ").setForegroundColor(R.color.color_v2_81868B).append(data.getAvgConsultationTime() + "").setForegroundColor(R.color.color_v2_ff6e6e).create());
        holder.setOnClickListener(R.id.ll_call_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status is read from the bound item at tap time, and the position passed is
                // the real position at that moment.
                if(data.getPouroutPhoneStatus() == 0) {
                    if (listener != null) {
                        listener.onCallMentor(data, holder.getRealPosition());
                    }
                }


            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pour_selete_mentor;
    }

    public interface OnMentorCallListener{
        void onCallMentor(PourSelectMentorItemBean mentor, int pos);
    }
}
