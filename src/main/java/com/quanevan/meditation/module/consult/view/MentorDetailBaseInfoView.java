/*
 * Renders the header of a mentor's profile: city, name, gender and status icons, price, working
 * years, introduction, an optional voice clip, and comma-separated labels. Everything is filled in
 * a single setMentorInfo call, which hands the labels to showLabels for display in a
 * flexbox-laid-out RecyclerView. Tapping the voice view plays the clip unless AgoraManager reports
 * an active room config, in which case a toast is shown instead.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.veiw.SoundTeacherLeavingMessageNormalView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIImageView;

import app.adapter.FasterAdapter;
import app.agora.AgoraManager;
import app.consult.psytip.MentorLabelDetailAdapter;
import app.ui.toast.ToastManager;
import app.util.DateTimeUtils;
import app.util.SpanBuilder;
import app.util.TimeUtil;

import java.util.Arrays;
import java.util.List;

@SuppressLint({"NonConstantResourceId", "SetTextI18n", "DefaultLocale"})
public class MentorDetailBaseInfoView extends LinearLayout {
    public Context context;
    private FragmentActivity activity;
    @BindView(R.id.tv_price)
    public PFMTextView money;
    @BindView(R.id.tv_city)
    public PFMTextView tvCity;
    @BindView(R.id.rl_label)
    public RecyclerView rlLabel;
    // Created once in the constructor and shared by every label adapter that showLabels builds.
    private MentorLabelDetailAdapter labelHelper;
    @BindView(R.id.tv_mentor_name)
    public PFMTextView tvMentorName;
    @BindView(R.id.img_mentor_sex)
    public TUIImageView imgMentorSex;
    @BindView(R.id.img_mentor_status)
    public ImageView imgMentorStatus;
    @BindView(R.id.tv_mentor_position)
    public TextView tvMentorPosition;
    @BindView(R.id.img_mentor_voice)
    public SoundTeacherLeavingMessageNormalView imgMentorVoice;
    @BindView(R.id.tv_mentor_introduction)
    public TextView tvMentorIntroduction;

    public MentorDetailBaseInfoView(Context context) {
        this(context, null);
    }

    public MentorDetailBaseInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailBaseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_base, this);
        ButterKnife.bind(this);
        labelHelper = new MentorLabelDetailAdapter();
    }

    // Each call installs a new FlexboxLayoutManager and a new adapter, replacing any labels shown
    // before.
    private void showLabels(List<String> labelList) {
        rlLabel.setHasFixedSize(true);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.getContext());
        rlLabel.setLayoutManager(layoutManager);
        
        rlLabel.setAdapter(new FasterAdapter.AdapterBuilder<>()
                .withData(labelList, labelHelper)
                .build());
    }

    @OnClick(R.id.img_mentor_voice)
    public void onClickedPop(View v) {
        int id = v.getId();
        if (id == R.id.img_mentor_voice) {
            //正在通话中点击播放按钮拦截
            if (AgoraManager.getRoomConfig() != null) {
                ToastManager.getInstance().show(getContext().getString(R.string.in_call_wait));
                return;
            }
            imgMentorVoice.play();
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    // Must run on the UI thread because it sets view state directly. A later call overwrites every
    // field except the labels, which are kept when label is null or empty.
    public void setMentorInfo(String cityName,
                              String realname,
                              int gender,
                              int isBusy,
                              int status,
                              String involvedWork,
                              String takeWorkTime,
                              String desc,
                              String psychicMedia,
                              String psychicMediaName,
                              String label, double money,
                              int priceType,
                              int isPermissionPrice,
                              int isOpenPermissionPrice,
                              double permissionPrice) {
        // replaceAll treats "/" as a regex that matches only itself, so "A/B" becomes "A  B"; a
        // null city shows an empty string.
        tvCity.setText(cityName != null ? cityName.replaceAll("/", "  ") : "");
        tvMentorName.setText(realname);
        // Only gender 1 puts the icon in its selected state; any other value leaves it unselected.
        imgMentorSex.setSelected(gender == 1);
        imgMentorStatus.setVisibility(View.VISIBLE);
        // Busy takes precedence over status: isBusy 1 shows the calling icon whatever the status
        // is. Otherwise status 2 shows online and any other value shows offline.
        imgMentorStatus.setImageResource(isBusy == 1 ? R.drawable.icon_calling : status == 2 ? R.drawable.icon_online : R.drawable.icon_offline);
        // Status 0 hides the icon even when the mentor is busy; for example, isBusy 1 with status
        // 0 gives a hidden icon.
        if (status == 0)
            imgMentorStatus.setVisibility(View.GONE);

        // The price is set first as the starting price, formatted by TimeUtil.formatInteger at
        // size 20 with a smaller suffix. The block below may overwrite it.
        this.money.setText(SpanBuilder.of(TimeUtil.formatInteger(money))
                .size(20, true).color(R.color.color_v2_FF5C5B).append(" 起")
                .size(12, true)
                .build());

        // The per-minute price replaces the starting price only when all three hold: priceType is
        // not 1, isPermissionPrice is 1 and isOpenPermissionPrice is 1.
        if (priceType != 1) {
            if (isPermissionPrice == 1) {
                //满足条件时改为显示每分钟价格
                if (isOpenPermissionPrice == 1) {
                    this.money.setText(SpanBuilder.of(TimeUtil.formatInteger(permissionPrice))
                            .size(20, true).color(R.color.color_v2_FF5C5B).append(" /分钟")
                            .size(12, true)
                            .build());
                }
            }
        }

        // The first four characters of takeWorkTime are read as a year and subtracted from the
        // current year. A value starting five years back gives 5. When takeWorkTime is null, the
        // position text is left untouched.
        if (!(takeWorkTime == null)) {
            try {
                int currentYear = DateTimeUtils.currentYear();
                int year = Integer.parseInt(takeWorkTime.substring(0, 4));
                int dateDifference = currentYear - year;
                // A difference of 0 shows involvedWork alone, even if it is empty. An empty
                // involvedWork with a nonzero difference shows only the years. When both are
                // present, the text is the years, " | ", then involvedWork.
                if (involvedWork.equals("") || dateDifference == 0) {
                    if (dateDifference == 0) {
                        tvMentorPosition.setText(involvedWork);
                    } else {
                        tvMentorPosition.setText("从业" + dateDifference + "年");
                    }
                } else {
                    tvMentorPosition.setText(SpanBuilder.of("从业" + dateDifference + "年")
                            .append(" | ").append(involvedWork).build());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        tvMentorIntroduction.setText(desc);
        // INVISIBLE rather than GONE keeps the voice view's space in the layout when there is no
        // clip.
        if (psychicMedia == null || psychicMedia.equals("")) {
            imgMentorVoice.setVisibility(View.INVISIBLE);
        } else {
            imgMentorVoice.setVisibility(View.VISIBLE);
            imgMentorVoice.setVoice(psychicMedia, psychicMediaName);
        }
        if (label == null || label.equals("")) return;
        // split drops trailing empty strings, so "a,b," gives two labels, while "a,,b" keeps an
        // empty middle label.
        String[] split = label.split(",");
        List<String> labels = Arrays.asList(split);
        showLabels(labels);
    }
}
