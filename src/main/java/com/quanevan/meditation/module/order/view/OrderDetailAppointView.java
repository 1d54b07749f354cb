/*
 * Shows an order's appointment times in a list and handles rescheduling one of them. setPageData
 * stores the order, drops appointments that have no time, and hands the rest, with the order
 * status, to an AppointTimeAdapter that reports reselect taps back to this view. A reselect
 * fetches the mentor's available schedules from the server, then fills and shows a reselect-date
 * dialog that is created once and reused. Picking a date in that dialog only notifies the
 * registered OnSchedulingChangedListener. setPageData has to run before any reselect, because the
 * request reads the mentor id from the stored order.
 */
package com.quanevan.meditation.module.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.MentorAppointScheduleBean;
import com.quanevan.meditation.module.order.bean.BespeakTimeBean;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.module.order.dialog.ReselectAppointDateDialog;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.adapter.FasterAdapter;
import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.base.ValueCallback;
import app.mentor.order.adapter.AppointTimeAdapter;
import app.rxbinding.IoMainTransformer;
import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情的预约信息
 */
@SuppressLint("NonConstantResourceId")
public class OrderDetailAppointView extends LinearLayout implements AppointTimeAdapter.OnReselectListener, ReselectAppointDateDialog.OnDateSelectListener{
    /**
     * The generated OrderDetailAppointView_ViewBinding assigns this field directly when the
     * constructor calls ButterKnife.bind, so it must not be private.
     */
    @BindView(R.id.recyclerview_appoint)
    public DisableRecyclerView recyclerviewAppoint;

    private MentorServiceOrderDetailBean pageData;
    public Context activity;
    private FragmentActivity activity2;
    /**
     * Created on the first reselect and kept, so later reselects reuse the same dialog with fresh
     * schedules.
     */
    private ReselectAppointDateDialog reselectDialog;
    public OrderDetailAppointView.OnSchedulingChangedListener clickListener;

    public OrderDetailAppointView(Context context) {
        this(context, null);
    }

    public OrderDetailAppointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailAppointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = context;
        // Inflates the layout into this view itself. Binding has to come after this, because the
        // recycler only exists once the layout is inflated.
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_appoint, this);
        ButterKnife.bind(this);
    }



    /**
     * scheduleId and bespeakTimeBean are not forwarded; the listener only learns that the
     * scheduling changed.
     */
    @Override
    public void onDateSelected(long scheduleId, BespeakTimeBean bespeakTimeBean) {
        if (clickListener != null){
            clickListener.onSchedulingChanged();
        }
    }

    @Override
    public void onReselect(BespeakTimeBean bean) {
        // The tapped appointment's id is sent as the consultation to reschedule, together with the
        // mentor id of the order stored by setPageData.
        this.loadAppointSchedules(
                bean.getId(),
                pageData.getMentorId(),
                new ValueCallback<List<MentorAppointScheduleBean>>() {
                    @Override
                    public void onResult(List<MentorAppointScheduleBean> options) {
                        if (reselectDialog == null) {
                            reselectDialog = new ReselectAppointDateDialog(getContext());
                        }
                        // The listener is set again on each show. Since it is always this view,
                        // repeating it changes nothing.
                        reselectDialog.updateSchedules(options, bean);
                        reselectDialog.setOnDateSelectListener(OrderDetailAppointView.this);
                        reselectDialog.show();
                    }
                });
    }

    /**
     * 加载哪天有空
     * <p> 给予回调函数，方便取数据。
     */
    public void loadAppointSchedules(long consultationId, long mentorId, ValueCallback<List<MentorAppointScheduleBean>> callback) {
        // The token travels both in the query map and as a separate argument next to headToken, as
        // getMentorTimes takes it.
        Map<String, Object> map = new HashMap<>();
        map.put("token", App.token);
        map.put("consultationId", consultationId);// 需要改签的日程ID
        map.put("mentorId", mentorId);
        ApiServices.getApi().getMentorTimes(
                map,
                App.token,
                App.headToken
        )
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<List<MentorAppointScheduleBean>>() {
                    @Override
                    public void onSuccess(List<MentorAppointScheduleBean> scheduleBeans, String msg) {
                        // The callback is reached only from onSuccess, so a failed request opens
                        // no dialog.
                        if (callback != null) {
                            callback.onResult(scheduleBeans);
                        }
                    }

                    @Override
                    public void onFinish() { }
                });
    }


    public void setActivity(FragmentActivity activity2){
        this.activity2 = activity2;
    }
    public void setOrderDetailAppointViewOnClick(OrderDetailAppointView.OnSchedulingChangedListener clickListener) {
        // Only the first non-null listener is kept. Once one is set, later calls are ignored, even
        // with a different listener.
        if (this.clickListener == null) {
            this.clickListener = clickListener;
        }
    }
    public void setPageData(MentorServiceOrderDetailBean pageData) {
        this.pageData = pageData;
        List<BespeakTimeBean> recyclerList = new ArrayList<>();//筛选出有时间的预约

        // A null appointment list returns before the recycler is touched, so the recycler keeps
        // its previous visibility and adapter.
        if(pageData.getAppointmentList() == null){
            return;
        }

        for(BespeakTimeBean bean : pageData.getAppointmentList() ){
            // An appointment is kept only when its time is neither null nor the empty string.
            if(bean.getTime() != null && !bean.getTime().equals("")){
                recyclerList.add(bean);
            }
        }

        // If nothing is left after filtering, the list is hidden rather than shown empty.
        if (EmptyUtils.isNullOrEmpty(recyclerList)) {
            recyclerviewAppoint.setVisibility(GONE);
        } else {
            // A new adapter is built on every call and carries the order status. Registering this
            // view as its listener lets a reselect tap reach onReselect.
            AppointTimeAdapter appointTimeAdapter = new AppointTimeAdapter(pageData.getStatus());
            appointTimeAdapter.setListener(this);
            recyclerviewAppoint.setVisibility(VISIBLE);
            recyclerviewAppoint.setHasFixedSize(true);
            recyclerviewAppoint.setLayoutManager(new LinearLayoutManager(getContext()));
            FasterAdapter adapter = new FasterAdapter.AdapterBuilder<>()
                    .addItems(recyclerList, appointTimeAdapter)
                    .build();

            recyclerviewAppoint.setAdapter(adapter);
        }
    }

    public interface OnSchedulingChangedListener {
        void onSchedulingChanged();
    }
}
