/*
 * Shows a page for booking hour-long sessions on chosen dates. A horizontal mode list picks one
 * price entry, and a tabbed pager lists the schedule dates. Every mode change and every
 * date-selection change pushes a recomputed total to the listener given in bindServiceData.
 * bindServiceData must run before any selection callback or price or pay query, because all of
 * them read the listener, mentorService and pagerAdapter set there. getMentorServiceForPay turns
 * the selected mode and the chosen times into an appointment order, or shows a toast and returns
 * null when no time is chosen.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.MentorAppointScheduleBean;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.dialog.MentorServiceDialog;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.consult.psytip.AppointPagerAdapter;
import app.consult.psytip.TimeSlotAdapter;
import app.consult.psytip.ModeAdapter;
import app.mentor.popup.DoubleArrayConsumer;
import app.order.pay.AppointPayOrder;
import app.order.pay.MentorServicePayOrder;
import app.density.DensityUtils;
import app.util.SpanBuilder;
import app.adapter.FasterAdapter;
import app.ui.toast.ToastManager;

import java.util.List;

/**
 * The view is its own listener for both mode selection and time-slot selection, so both callback
 * paths end in the same price push.
 */
@SuppressLint("NonConstantResourceId")
public class MentorServiceAppointView extends LinearLayout implements MentorServiceDialog.ServicePage, TimeSlotAdapter.SelectionListener, ModeAdapter.OnModeSelectedListener {

    @BindView(R.id.recyclerview_mode)
    public DisableRecyclerView recyclerviewMode;
    @BindView(R.id.appoint_tip)
    public AppCompatTextView appointTip;
    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Receives the two-value price array on each selection change; it stays null until
     * bindServiceData.
     */
    private DoubleArrayConsumer listener;
    private MentorServiceBean mentorService;
    /**
     * Stays null until bindServiceData, so getPagerPriceData and getMentorServiceForPay need that
     * call first.
     */
    private AppointPagerAdapter pagerAdapter = null;
    /**
     * Holds the selected index that every lookup into getPriceArray() uses; modeAdapter only
     * renders the entries and is handed this selector in bindServiceData.
     */
    private ModeAdapter priceModeSelector;
    private FasterAdapter<MentorServiceBean.PriceArrayBean> modeAdapter;

    public MentorServiceAppointView(Context context) {
        this(context, null);
    }

    public MentorServiceAppointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorServiceAppointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pager_dialog_mentor_service_appoint, this);
        // Binding must follow the inflate, since the ids are looked up among the children just
        // added; the setup below dereferences those fields.
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);

        recyclerviewMode.setHasFixedSize(true);
        recyclerviewMode.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        priceModeSelector = new ModeAdapter();
        priceModeSelector.setListener(this);
        modeAdapter = new FasterAdapter.Builder<MentorServiceBean.PriceArrayBean>().loadMoreEnabled(false).build();
        recyclerviewMode.setAdapter(modeAdapter);

        appointTip.setText(SpanBuilder.create("预约日期（可多选，预约时间一小时）")
            .textSize(DensityUtils.dp2px(15.0F))
            .textColor(R.color.color_v2_A8ACBE)
            .build());

    }

    @Override
    public void onSelected(int position) {
        listener.onValuesReceived(getPagerPriceData());
    }

    @Override
    public void bindServiceData(MentorServiceBean service, DoubleArrayConsumer listener) {
        this.listener = listener;
        this.mentorService = service;

        // The selector gets the price list before the adapter does; later lookups index
        // getPriceArray() with its selected index.
        priceModeSelector.sortPrices(mentorService.getPriceArray());
        // Each bind creates a new pager adapter, so selections held by an earlier one are no
        // longer read.
        pagerAdapter = new AppointPagerAdapter(this, -1);

        modeAdapter.setSelectableData(mentorService.getPriceArray(), priceModeSelector);

        for (MentorAppointScheduleBean scheduleBean : mentorService.getOrderTime()) {
            // Only a flag of exactly 1 makes a date selectable; 0 or any other value does not.
            pagerAdapter.addSlot(scheduleBean.getDate(), scheduleBean.getClickable() == 1);
        }
        viewpager.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive instead of the default one.
        viewpager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewpager);


    }

    @Override
    public MentorServicePayOrder getMentorServiceForPay() {
        // The price entry is looked up before the empty check, so a valid selected index is needed
        // even when no date is chosen.
        MentorServiceBean.PriceArrayBean priceBean = mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex());

        List<Long> timeList = pagerAdapter.getSelectedTimes();
        // With no chosen time, the user gets a prompt to pick dates and the caller receives null
        // instead of an order.
        if (timeList.isEmpty()) {
            ToastManager.getInstance().show("请选择预约日期");
            return null;
        }
        AppointPayOrder item = new AppointPayOrder(
            mentorService.getMentorUserId(),
            mentorService.getMentorId(),
            mentorService.getTeacherName(),
            priceBean.getMethodId(),
            priceBean.getMethod(),
            priceBean.getPrice(),
            timeList
        );

        return item;

    }


    @Override
    public void onSelectionChanged(boolean hasSelection) {
        listener.onValuesReceived(getPagerPriceData());
    }

    // Each selected date is booked for one hour at the per-minute price.
    @Override
    public double[] getPagerPriceData() {
        int quardsCount = pagerAdapter.getSelectedTimes().size();
        MentorServiceBean.PriceArrayBean priceBean = mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex());

        // Example: a price of 2.5 with 3 chosen dates gives 2.5 * 3 * 60 = 450.0 in both slots;
        // the menu page fills the second slot from the market price instead.
        return new double[]{priceBean.getPrice() * quardsCount * 60, priceBean.getPrice() * quardsCount * 60};
    }


}
