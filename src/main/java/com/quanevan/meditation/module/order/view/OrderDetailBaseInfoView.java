/*
 * Fills the header of an order detail page from one order: number, creation date, paid price, a
 * discount label and an agreement label, then rows that depend on the order kind. The discount
 * label shows the ratio of paid to list price in tenths. It is hidden when the prices match, when
 * the ratio falls outside the shown range, and for POUROUT and HEART orders. For APPOINT orders,
 * the first and next consultation dates come from the appointment list; other kinds leave those
 * rows as laid out. All of this happens in setPageData, which needs the fields already bound by
 * inflation.
 */
package com.quanevan.meditation.module.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.order.bean.BespeakTimeBean;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.common.constant.OrderDetailTypes;
import app.mentor.order.OrderUtils;
import app.util.PriceSpans;
import app.util.TimeUtil;

import java.util.List;

/**
 * 用户端订单详情头部基本信息View
 *
 */
@SuppressLint("NonConstantResourceId")
public class OrderDetailBaseInfoView extends LinearLayout {
    /**
     * The generated OrderDetailBaseInfoView_ViewBinding fills these fields and requires each of
     * these ids to be in the layout.
     */
    @BindView(R.id.order_number_layout)
    public PFMTextView orderNumberLayout;
    @BindView(R.id.order_create_date_layout)
    public OrderDetailItemLayout2 orderCreateDateLayout;
    @BindView(R.id.order_first_consultation_date_layout)
    public OrderDetailItemLayout2 orderFirstConsultationDateLayout;
    @BindView(R.id.order_next_consultation_date_layout)
    public OrderDetailItemLayout2 orderNextConsultationDateLayout;
    @BindView(R.id.order_price_layout)
    public PFMTextView orderPriceLayout;
    @BindView(R.id.menu_discount_layout)
    public TUITextView menuDiscountLayout;
    @BindView(R.id.order_agreement_layout)
    public OrderDetailItemLayout2 orderAgreementLayout;

    private FragmentActivity activity;
    public Context context;
    private MentorServiceOrderDetailBean pageData;

    public OrderDetailBaseInfoView(Context context) {
        this(context, null);
    }

    public OrderDetailBaseInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailBaseInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_base_info, this);
        ButterKnife.bind(this);
    }


    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(MentorServiceOrderDetailBean pageData) {
        this.pageData = pageData;
        orderNumberLayout.setText(pageData.getNumber());
        orderCreateDateLayout.setContentText(pageData.getCreatedAt());
        // The paid price is shown with two decimals whatever discount label follows.
        orderPriceLayout.setText("¥" + TimeUtil.formatTwoDecimal(pageData.getActualPrice()));
                // The label is hidden only when the two prices are exactly equal.
                if(pageData.getActualPrice() == pageData.getTotalPrice()){
                    menuDiscountLayout.setVisibility(View.GONE);
                }else {
        //实际价格  除以  原价
                    double cutOff = pageData.getActualPrice()/pageData.getTotalPrice()*10.0;
                    // cutOff is the price ratio times ten, so paying 0.8 of the list price gives
                    // 8.0 and the label reads the formatted 8.0 followed by 折. Below 0.1, or at 10
                    // and above, the label is hidden.
                    if(cutOff < 0.1){//若折扣小于0.1折，则不显示折扣
                        menuDiscountLayout.setVisibility(View.GONE);
                    }else if(cutOff >= 10){
                        menuDiscountLayout.setVisibility(View.GONE);
                    }else {
                        String discountText = "";
                        String priceStr = PriceSpans.formatPriceText(cutOff).toString();
                        discountText += priceStr;
                        discountText += "折";
                        // This branch does not change the label's visibility, so it shows as the
                        // layout or an earlier call left it.
                        menuDiscountLayout.setText(discountText);
                    }
                }

        // The agreement row gets fixed text rather than order data.
        orderAgreementLayout.setContentText("<咨询协议>");

        final OrderDetailTypes.Kind serviceType = OrderUtils.toServiceType(pageData.getType());
        OrderUtils.hasCodeDigit(String.valueOf(pageData.getSource()));

        // Kinds other than APPOINT, POUROUT and HEART change nothing further.
        switch (serviceType){
            case APPOINT:
                /*
                    首诊日期：取预约日程中的第一个时间。
                    下一个有效咨询日期：取出所有预约日程中状态为0的第一个
                 */
                if(pageData.getAppointmentList() != null && !pageData.getAppointmentList().isEmpty()){
                    //获取首次咨询时间
                    orderFirstConsultationDateLayout.setContentText(pageData.getAppointmentList().get(0).getTime());
                    //下次有效咨询日期，从前到后遍历，遇到状态为0，说明它还没开始咨询，显示给用户
                    String time = "";
                    // Scans in list order and stops at the first appointment with status 0. For
                    // example, statuses 1, 0, 0 pick the second appointment's time.
                    for(int i = 0 ;i < pageData.getAppointmentList().size();i++){
                        if(pageData.getAppointmentList().get(i).getStatus() == 0){
                            time = pageData.getAppointmentList().get(i).getTime();
                            break;
                        }
                    }
                    // If no appointment has status 0, or the match has a null or empty time, the
                    // row reads 无数据.
                    if(time == null || time.equals("")){
                        orderNextConsultationDateLayout.setContentText("无数据");
                    }else {
                        orderNextConsultationDateLayout.setContentText(time);
                    }

                }else {
                    // Without appointments, both date rows are hidden instead of left blank.
                    orderFirstConsultationDateLayout.setVisibility(GONE);
                    orderNextConsultationDateLayout.setVisibility(GONE);
                }
                break;

            case POUROUT:
            case HEART:
                // Hides the discount label for these kinds even if the price branch above set its
                // text.
                menuDiscountLayout.setVisibility(GONE);
                break;
        }
    }
}
