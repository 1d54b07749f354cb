/*
 * Shows the mentor's packages in a vertical list; picking one pushes its totals at the unit price
 * and at the market price to the listener from bindServiceData. ServiceMenuAdapter holds the
 * selected index that both getPagerPriceData and getMentorServiceForPay use to pick from
 * getTaocan(). bindServiceData must run before any selection or query; with a null service it
 * stores the listener but fills no list.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.dialog.MentorServiceDialog;

import app.consult.psytip.ServiceMenuAdapter;
import app.mentor.popup.DoubleArrayConsumer;
import app.order.pay.ConsultMenuPayItem;
import app.order.pay.MentorServicePayOrder;
import app.adapter.FasterAdapter;

@SuppressLint("NonConstantResourceId")
public class MentorServiceMenuView extends LinearLayout implements MentorServiceDialog.ServicePage, ServiceMenuAdapter.OnServiceSelectedListener {

    @BindView(R.id.recyclerview_menu)
    public RecyclerView recyclerviewMenu;


    private DoubleArrayConsumer listener;
    private MentorServiceBean mentorService;
    /**
     * taocanSelector holds the selected package index; modeAdapter only renders the packages and
     * is handed the selector in bindServiceData.
     */
    private ServiceMenuAdapter taocanSelector;
    private FasterAdapter<MentorServiceBean.TaocanBean> modeAdapter;

    public MentorServiceMenuView(Context context) {
        this(context, null);
    }

    public MentorServiceMenuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorServiceMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.pager_dialog_mentor_service_menu, this);
        ButterKnife.bind(this);
        setOrientation(VERTICAL);
        setBackgroundColor(-1);

        recyclerviewMenu.setHasFixedSize(true);
        // With no orientation given, the list runs vertically, unlike the horizontal mode lists of
        // the other pages.
        recyclerviewMenu.setLayoutManager(new LinearLayoutManager(context));

        taocanSelector = new ServiceMenuAdapter();
        taocanSelector.setListener(this);
        modeAdapter = new FasterAdapter.Builder<MentorServiceBean.TaocanBean>().loadMoreEnabled(false).build();
        recyclerviewMenu.setAdapter(modeAdapter);


    }


    @Override
    public void onSelected(int position) {
        listener.onValuesReceived(getPagerPriceData());
    }

    @Override
    public void bindServiceData(MentorServiceBean service, DoubleArrayConsumer listener) {
        this.listener = listener;
        this.mentorService = service;

        // A null service leaves the list empty; price and pay queries still need a non-null
        // service.
        if (mentorService != null) {
            modeAdapter.setSelectableData(mentorService.getTaocan(), taocanSelector);
        }


    }

    @Override
    public MentorServicePayOrder getMentorServiceForPay() {
        MentorServiceBean.TaocanBean taocanBean = mentorService.getTaocan().get(taocanSelector.getSelectedIndex());
        // The twelfth argument is unitPrice * 10 / marketPrice in double arithmetic: unit 80 and
        // market 100 give 8.0, and a market price of 0 yields Infinity or NaN rather than an
        // exception.
        return new ConsultMenuPayItem(
            taocanBean.getId(),
            mentorService.getMentorUserId(),
            mentorService.getMentorId(),
            mentorService.getTeacherName(),
            taocanBean.getMethodId(),
            taocanBean.getMethod(),
            taocanBean.getTitle(),
            taocanBean.getCategory(),
            taocanBean.getUnitPrice(),
            taocanBean.getTime(),
            taocanBean.getMinTime(),
            taocanBean.getUnitPrice() * 10d / taocanBean.getMarketPrice(),
            taocanBean.getMinTime()
        );

    }

    // Package total at the unit price and at the market price.
    @Override
    public double[] getPagerPriceData() {
        MentorServiceBean.TaocanBean taocanBean = mentorService.getTaocan().get(taocanSelector.getSelectedIndex());
        // Example: minTime 4, unit price 80 and market price 100 give {320, 400}.
        return new double[]{taocanBean.getMinTime() * taocanBean.getUnitPrice(), taocanBean.getMinTime() * taocanBean.getMarketPrice()};
    }


}
