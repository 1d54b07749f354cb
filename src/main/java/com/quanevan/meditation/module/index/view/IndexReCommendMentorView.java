/*
 * Shows a list of recommended mentors on the home screen and turns row and button taps into
 * navigation. The constructor inflates the layout and sets a vertical LinearLayoutManager. It also
 * creates a MentorListAdapter presenter, which uses a wide row layout when the screen width is at
 * least 380 and reports call, message and heart taps back here. setPageData hands the list, the
 * presenter and the FasterAdapter to AdapterDataUtils. A row tap opens the mentor's detail page
 * and 'more' opens the mentor list. Every handler launches from the activity given in setActivity,
 * so it must be set first.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.consult.MentorListFragment;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.adapter.FasterAdapter;
import app.consult.adapter.MentorListAdapter;
import app.heart.room.HeartRoomJoiner;
import app.ui.recycler.decor.AdapterDataUtils;
import app.util.ActivityUtils;
import app.util.ScreenUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class IndexReCommendMentorView extends LinearLayout implements FasterAdapter.OnItemClickListener, MentorListAdapter.MentorActionListener {


    public IndexReCommendMentorView(Context context) {
        this(context, null);
    }

    public Context context;
    @BindView(R.id.rv_mentor_recommendation)
    public DisableRecyclerView rvMentorRecommendation;
    private MentorListAdapter mentorPresenter;
    private FragmentActivity activity;
    private FasterAdapter<MentorsV2Bean> adapter;


    @Override
    public void onCall(MentorsV2Bean mentorsV2Bean) {
        // Opens a chat with the mentor's IM account and passes status 1.
        FaceMentorChatActivity.startWithStatus(activity, mentorsV2Bean.getImAccount(), 1);
    }

    @Override
    public void onItemClick(FasterAdapter parent, View itemView, int position) {
        // Reads the bean from the adapter that sent the tap and passes its userId as text, so 12
        // becomes "12".
        MentorsV2Bean bean = (MentorsV2Bean) parent.getItem(position);
        MentorDetailActivity.start(activity, bean, String.valueOf(bean.getUserId()));
    }

    @OnClick(R.id.tv_tutor_recommendation_more)
    public void onClick() {
        // Opens the mentor list, then switches it to its main pager.
        ActivityUtils.openActivityRight(activity, MentorListFragment.class, true);
        MentorListFragment.selectMainPager();
    }

    @Override
    public void onMessage(MentorsV2Bean mentor) {
        // Guests are sent to login first.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(activity);
            return;
        }
        // A mentor with a room is joined in that room; without one, a plain chat is opened.
        if (mentor.getRoom() != null) {
            HeartRoomJoiner.joinRoom(activity, mentor.getRoom().formatPourBean());
        } else {
            FaceMentorChatActivity.start(activity, mentor.getImAccount());
        }
    }

    @Override
    public void onHeart(MentorsV2Bean mentor) {
        // Joins the mentor's room directly, using the bean that formatPourBean builds from it.
        HeartRoomJoiner.joinRoom(activity, mentor.getRoom().formatPourBean());
    }

    public IndexReCommendMentorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexReCommendMentorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_recommend_mentor, this);
        ButterKnife.bind(this);

        rvMentorRecommendation.setHasFixedSize(true);
        rvMentorRecommendation.setLayoutManager(new LinearLayoutManager(getContext()));

        mentorPresenter = new MentorListAdapter();
        // The width is checked once at construction, so rows keep that layout for the life of the
        // view.
        mentorPresenter.setWideLayout(ScreenUtils.getScreenWidth(context) >= 380);
        mentorPresenter.setListener(this);

        // The adapter starts empty until setPageData runs.
        adapter = new FasterAdapter.AdapterBuilder<MentorsV2Bean>().setOnItemClickListener(this).build();
        rvMentorRecommendation.setAdapter(adapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;

    }

    public void setPageData(List<MentorsV2Bean> recommends) {
        AdapterDataUtils.bindData(recommends, mentorPresenter, adapter);
    }

}
