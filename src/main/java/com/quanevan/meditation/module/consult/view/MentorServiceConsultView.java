/*
 * Lets the user pick a price mode and a consultation length in minutes, stepped by the mode's unit
 * and never below its minimum, and reports price times minutes to the listener. bindServiceData
 * must run first, and it starts minutes at the selected mode's minimum. Each accepted button click
 * and each mode change updates minutes through refreshMinuteViews and then pushes the new total.
 * getMentorServiceForPay turns the current mode and minutes into a consult order, giving the
 * length in seconds.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.dialog.MentorServiceDialog;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.consult.psytip.ModeAdapter;
import app.mentor.popup.DoubleArrayConsumer;
import app.order.pay.ConsultPayOrder;
import app.order.pay.MentorServicePayOrder;
import app.util.PriceSpans;
import app.adapter.FasterAdapter;

import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class MentorServiceConsultView extends LinearLayout implements MentorServiceDialog.ServicePage, ModeAdapter.OnModeSelectedListener {


    @BindView(R.id.consult_unit_price)
    public AppCompatTextView consultUnitPrice;
    @BindView(R.id.recyclerview_mode)
    public DisableRecyclerView recyclerviewMode;
    @BindView(R.id.consult_btn_decrease)
    public AppCompatImageView consultBtnDecrease;
    @BindView(R.id.consult_during)
    public TUITextView consultDuring;
    @BindView(R.id.consult_btn_increase)
    public AppCompatImageView consultBtnIncrease;

    private DoubleArrayConsumer listener;
    private MentorServiceBean mentorService;
    /**
     * The chosen length: set to the mode minimum in bindServiceData, moved by unit steps on
     * clicks, and raised to the current minimum on every refresh.
     */
    private int minutes;

    private ModeAdapter priceModeSelector;
    private FasterAdapter<MentorServiceBean.PriceArrayBean> modeAdapter;

    public MentorServiceConsultView(Context context) {
        this(context, null);
    }

    public MentorServiceConsultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorServiceConsultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pager_dialog_mentor_service_consult, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setBackgroundColor(-1);

        // The decrease button starts selected, which onViewClicked treats as disabled, matching
        // the starting state where minutes equals the minimum.
        consultBtnDecrease.setSelected(true);

        recyclerviewMode.setHasFixedSize(true);
        recyclerviewMode.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        priceModeSelector = new ModeAdapter();
        priceModeSelector.setListener(this);
        modeAdapter = new FasterAdapter.Builder<MentorServiceBean.PriceArrayBean>().loadMoreEnabled(false).build();
        recyclerviewMode.setAdapter(modeAdapter);


    }

    // Clamps the duration to the selected mode's minimum; a selected button is disabled.
    private void refreshMinuteViews() {
        MentorServiceBean.PriceArrayBean priceBean = mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex());
        // Example: minimum 30 and unit 20; from 40 a decrease gives 20, which is raised back to
        // 30.
        minutes = Math.max(minutes, priceBean.getMinMinutes());
        // Increase is always re-enabled, so nothing caps minutes from above.
        consultBtnIncrease.setSelected(false);
        // Decrease is disabled exactly when minutes sits at the minimum.
        consultBtnDecrease.setSelected(minutes == priceBean.getMinMinutes());
        consultDuring.setText(Integer.toString(minutes));
    }


    @OnClick({R.id.consult_btn_decrease, R.id.consult_btn_increase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.consult_btn_decrease:
                // The selected state stands for disabled, so clicks at the minimum change nothing
                // and push nothing.
                if (!consultBtnDecrease.isSelected()) {
                    MentorServiceBean.PriceArrayBean priceBean = mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex());
                    // Example: minimum 30 and unit 15; 45 becomes 30, and the refresh then
                    // disables decrease.
                    minutes -= priceBean.getUnitMinutes();
                    refreshMinuteViews();
                    listener.onValuesReceived(getPagerPriceData());
                }
                break;
            case R.id.consult_btn_increase:
                if (!consultBtnIncrease.isSelected()) {
                    MentorServiceBean.PriceArrayBean priceBean = mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex());
                    minutes += priceBean.getUnitMinutes();
                    refreshMinuteViews();
                    listener.onValuesReceived(getPagerPriceData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(int position) {
        // The label shows the per-minute price of the newly selected mode.
        consultUnitPrice.setText(String.format(Locale.getDefault(), "¥%s/分钟", PriceSpans.formatPriceText(mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex()).getPrice())));
        // A mode change keeps a larger current length and only raises it to the new minimum: 60
        // stays 60 under a minimum of 30 but becomes 90 under a minimum of 90. It is not rounded
        // to the new unit.
        refreshMinuteViews();
        listener.onValuesReceived(getPagerPriceData());
    }

    @Override
    public void bindServiceData(MentorServiceBean service, DoubleArrayConsumer listener) {
        this.listener = listener;
        this.mentorService = service;
        priceModeSelector.sortPrices(mentorService.getPriceArray());

        modeAdapter.setSelectableData(mentorService.getPriceArray(), priceModeSelector);

        MentorServiceBean.PriceArrayBean priceBean = this.mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex());
        // The length starts at the minimum. Unlike onSelected, bind pushes no total, so the
        // listener first hears of a total on the first change.
        minutes = priceBean.getMinMinutes();
        consultUnitPrice.setText(String.format(Locale.getDefault(), "¥%s/分钟", PriceSpans.formatPriceText(mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex()).getPrice())));
        refreshMinuteViews();
    }

    @Override
    public MentorServicePayOrder getMentorServiceForPay() {
        MentorServiceBean.PriceArrayBean priceBean = mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex());
        // minutes * 60 passes the length in seconds; for example, 45 minutes becomes 2700.
        return new ConsultPayOrder(
            mentorService.getMentorUserId(),
            mentorService.getMentorId(),
            mentorService.getTeacherName(),
            priceBean.getMethodId(),
            priceBean.getMethod(),
            priceBean.getPrice(),
            minutes * 60
        );
    }

    @Override
    public double[] getPagerPriceData() {
        MentorServiceBean.PriceArrayBean priceBean = mentorService.getPriceArray().get(priceModeSelector.getSelectedIndex());
        // Example: a price of 3.0 for 45 minutes gives 135.0 in both slots.
        return new double[]{priceBean.getPrice() * minutes, priceBean.getPrice() * minutes};
    }


}
