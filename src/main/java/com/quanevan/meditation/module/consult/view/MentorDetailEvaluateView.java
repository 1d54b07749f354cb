/*
 * Lists up to five reviews of a mentor vertically, with divider lines, and shows a "more" link
 * once there are five or more. The constructor sets up the RecyclerView, and setPageData trims the
 * data and hands it to the adapter. Tapping "more" uses the activity and mentorInfo fields, which
 * are set through setActivity and setMentorDetailsInfoBean. It opens the full comment list and, in
 * some cases, sends an IM notice.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.activity.CommentListActivity;
import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.meditation.module.consult.bean.MentorsEvaluateV2Bean;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.consult.psytip.MentorEvaluateItem;
import app.util.ImMessageSender;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations.ItemDecorationBuilder;
import app.adapter.FasterAdapter;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MentorDetailEvaluateView extends LinearLayout {
    public Context context;
    private FragmentActivity activity;
    @BindView(R.id.rv_evaluate)
    public DisableRecyclerView rvEvaluate;
    /**
     * Item helper passed with each data set to AdapterDataUtils.setData; created once in the
     * constructor.
     */
    private MentorEvaluateItem evaluateHelper;
    private FasterAdapter<MentorsEvaluateV2Bean> evaluateAdapter;
    @BindView(R.id.tv_evaluate_more)
    public TextView tvEvaluateMore;
    /**
     * Null until setMentorDetailsInfoBean is called; until then a "more" tap neither opens the
     * list nor sends a notice.
     */
    private MentorDetailsInfoBean mentorInfo;

    public MentorDetailEvaluateView(Context context) {
        this(context, null);
    }

    public MentorDetailEvaluateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorDetailEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_evaluate, this);
        ButterKnife.bind(this);
        evaluateHelper = new MentorEvaluateItem();
        rvEvaluate.setHasFixedSize(true);
        rvEvaluate.setLayoutManager(new LinearLayoutManager(context));
        // Draws a 2-unit divider in color_eeeeee between the review rows.
        rvEvaluate.addItemDecoration(new ItemDecorationBuilder()
                .spacing(2)
                .color(ContextCompat.getColor(getContext(), R.color.color_eeeeee))
                .build());
        // Built without an item click listener, so tapping a review row does nothing through this
        // adapter.
        evaluateAdapter = new FasterAdapter.AdapterBuilder<MentorsEvaluateV2Bean>().build();
        rvEvaluate.setAdapter(evaluateAdapter);
    }

    @OnClick(R.id.tv_evaluate_more)
    public void onClick() {
        // The list is opened for the stored mentor's id only when mentorInfo has been set.
        if (mentorInfo != null)
            CommentListActivity.start(activity, mentorInfo.getMentorId());
        // The notice is sent only for a logged-in user once mentorInfo has an IM account.
        if (App.isLoggedIn() && mentorInfo != null && mentorInfo.getImAccount() != null) {
            ImMessageSender.sendFollowCancelNotice(mentorInfo.getImAccount());
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setMentorDetailsInfoBean(MentorDetailsInfoBean mentorInfo) {
        this.mentorInfo = mentorInfo;
    }

    /**
     * The threshold here is >= 5, not > 5: exactly 5 reviews still show the "more" link with all 5
     * listed. With 4 reviews, all are shown and the link's visibility is left as it was. pageData
     * must not be null.
     */
    public void setPageData(List<MentorsEvaluateV2Bean> pageData) {
        if (pageData.size() >= 5) {
            tvEvaluateMore.setVisibility(View.VISIBLE);
            AdapterDataUtils.setData(pageData.subList(0, 5), evaluateHelper, evaluateAdapter);
        } else {
            AdapterDataUtils.setData(pageData, evaluateHelper, evaluateAdapter);
        }
    }


}
