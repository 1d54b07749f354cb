/*
 * Lists up to three consultation programmes for a mentor. A programme's appoint action is turned
 * into a pay order and opened in PayForOrderActivity. The more label opens ProgrammeListActivity
 * with the full list saved by setPageData. setActivity and setMentorDetailsInfoBean must run
 * first: onAppoint and onClick return early without the bean, and both start screens from
 * activity.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.activity.ProgrammeListActivity;
import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.meditation.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.meditation.module.order.activity.PayForOrderActivity;
import com.quanevan.meditation.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.consult.psytip.MentorProgrammeItem;
import app.order.pay.MentorServicePayOrder;
import app.order.pay.PayOrder;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 坐席详情页 方案信息
 */
@SuppressLint("NonConstantResourceId")
public class MentorDetailProgrammerView extends LinearLayout implements MentorProgrammeItem.ProgrammeClickListener {

    public Context context;
    /**
     * Set through setMentorDetailsInfoBean. onAppoint and onClick do nothing until it is set,
     * apart from the login redirect.
     */
    private MentorDetailsInfoBean mentorDetailsInfo;
    private FragmentActivity activity;
    private MentorProgrammeItem presenter;
    private FasterAdapter<MentorsProgrammeV2Bean> adapter;
    /**
     * The full list from the latest setPageData call. The adapter may hold only its first three
     * items, but the more screen receives all of them.
     */
    private ArrayList<MentorsProgrammeV2Bean> programmes;

    @BindView(R.id.rv_programme)
    public DisableRecyclerView rvProgramme;
    @BindView(R.id.tv_programme_more)
    public TextView tvProgrammeMore;

    public MentorDetailProgrammerView(Context context) {
        this(context, null);
    }

    public MentorDetailProgrammerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and binds before configuring rvProgramme. The presenter gets this view as its
     * listener so appoint taps reach onAppoint.
     */
    public MentorDetailProgrammerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_programmer, this);
        ButterKnife.bind(this);
        rvProgramme.setHasFixedSize(true);
        rvProgramme.setLayoutManager(new LinearLayoutManager(activity));

        presenter = new MentorProgrammeItem();
        presenter.setListener(this);
        adapter = new FasterAdapter.AdapterBuilder<MentorsProgrammeV2Bean>()
                .build();
        rvProgramme.setAdapter(adapter);
    }

    @Override
    public void onAppoint(int position) {
        //游客状态下，跳转登录页面
        if (!App.isLoggedIn()) {
            // Guests are sent to the login page before the bean or row is looked at.
            LoginActivity.startLoginPage(activity);
            return;
        }

        if (mentorDetailsInfo == null) {
            return;
        }

        //方案预约
        MentorsProgrammeV2Bean programm = adapter.getItem(position);
        // A new pay order is created with order id -1 and a second argument of 1. It is then
        // filled from the tapped programme and the mentor bean.
        PayOrder order = MentorServicePayOrder.createByOrderId(-1L, 1);
        WaitPayMentorServiceOrderBean mentorServiceOrder = new WaitPayMentorServiceOrderBean();
        mentorServiceOrder.setCategory(programm.getCategory());
        // The discount is unit price times ten over market price, formatted to one decimal and
        // parsed back. For example, 80 over 100 gives 8.0. A zero market price makes the division
        // non-finite before formatting.
        mentorServiceOrder.setDiscount(Double.parseDouble(PriceFormatter.formatOneDecimal(programm.getUnitPrice() * 10.0 / programm.getMarketPrice()))); //设置折扣

        mentorServiceOrder.setMethod(programm.getMethod());
        mentorServiceOrder.setMethodId(programm.getMethodId());
        mentorServiceOrder.setMentorId(String.valueOf(programm.getMentorId()));
        mentorServiceOrder.setMinTime(programm.getMinTime());
        // The order's times starts at the programme's minimum count, the same value as minTime.
        mentorServiceOrder.setTimes(programm.getMinTime());   //设置次数
        // The mentor's name, user id and photo are taken from the bean rather than the programme
        // row.
        mentorServiceOrder.setTeacher(mentorDetailsInfo.getRealName());
        mentorServiceOrder.setTeacherUserId(mentorDetailsInfo.getUserId());
        mentorServiceOrder.setTitle(programm.getTitle());
        mentorServiceOrder.setType(programm.getType());
        mentorServiceOrder.setUnitPrice(programm.getUnitPrice());
        mentorServiceOrder.setUnitTime(programm.getTime());
        mentorServiceOrder.setMenuId(String.valueOf(programm.getId()));
        mentorServiceOrder.setMarketPrice(programm.getMarketPrice());
        mentorServiceOrder.setMentorPhotoUrl(mentorDetailsInfo.getPhotoUrl());
        order.setBean(mentorServiceOrder);
        PayForOrderActivity.start(activity, order);
    }


    @OnClick(R.id.tv_programme_more)
    public void onClick() {
        if (mentorDetailsInfo != null) {
            // Passes the full stored programmes list, along with the mentor's real name and user
            // id as a string.
            ProgrammeListActivity.start(activity, programmes, mentorDetailsInfo.getRealName(), String.valueOf(mentorDetailsInfo.getUserId()));
        }
    }

    /**
     * 设置当前页面的activity
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置详情数据
     *
     * @param mentorDetailsInfo 坐席详情数据
     */
    public void setMentorDetailsInfoBean(MentorDetailsInfoBean mentorDetailsInfo) {
        this.mentorDetailsInfo = mentorDetailsInfo;
    }

    /**
     * 填充页面所需数据
     *
     * @param programmesList 方案列表，最多显示3条
     */
    public void setPageData(List<MentorsProgrammeV2Bean> programmesList) {
        // The list is stored before it is trimmed, so the more screen can show every programme.
        programmes = (ArrayList<MentorsProgrammeV2Bean>) programmesList;

        // With more than three programmes, the more label is shown and only the first three are
        // bound. For example, 5 programmes show indices 0 to 2. With three or fewer, all are bound
        // and the label's visibility is untouched.
        if (programmesList.size() > 3) {
            tvProgrammeMore.setVisibility(View.VISIBLE);
            List<MentorsProgrammeV2Bean> subList = programmesList.subList(0, 3);
            AdapterDataUtils.setData(subList, presenter, adapter);
        } else {
            AdapterDataUtils.setData(programmesList, presenter, adapter);
        }
    }

}
