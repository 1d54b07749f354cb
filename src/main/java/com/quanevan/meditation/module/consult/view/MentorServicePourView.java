/*
 * Shows one mentor service page. bindServiceData stores the bean, then picks the icon, the
 * description and the price widgets from several inputs: the bean's online flag, its pour-out and
 * consultation switches, its phone status and the current user's VIP flag. A tap on the icon turns
 * the same bean fields into an action code for the registered ServiceActionListener. Because the
 * click logic reads the stored bean and the listener field, bindServiceData and
 * setMentorServiceClickListener have to run before the icon is tapped. Tapping the VIP strip opens
 * login or the VIP web page, depending on login state. Both getters for price data and pay order
 * return null.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.dialog.MentorServiceDialog;
import com.quanevan.meditation.module.mine.activity.VIPWebViewActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.database.entity.UserInfo;
import app.order.pay.MentorServicePayOrder;
import app.mentor.popup.DoubleArrayConsumer;
import app.image.loader.ImageLoaderFacade;
import app.util.SafeClickListener;
import app.util.SpanBuilder;
import app.util.TimeUtil;
import app.util.PriceSpans;
import app.util.PriceFormatter;

/**
 * <pre>
 *     decs  : 导师开放倾诉 ，打电话
 * </pre>
 */
@SuppressLint("NonConstantResourceId,SetTextI18n")
public class MentorServicePourView extends LinearLayout implements MentorServiceDialog.ServicePage {

    @BindView(R.id.img_icon)
    public ImageView imgIcon;
    @BindView(R.id.tv_desc)
    public TUITextView tvDesc;
    @BindView(R.id.img_vip)
    public ImageView vioIcon;

    @BindView(R.id.tv_unit_price)
    public TUITextView tvUnitPrice;

    @BindView(R.id.tv_open_vip)
    public PFMTextView tvOpenVip;

    @BindView(R.id.ll_vip_container)
    public LinearLayout llVipContainer;

    /**
     * The bean from the latest bindServiceData call; the icon click handler reads it, so taps
     * always act on the most recently bound data.
     */
    private MentorServiceBean mentorService;

    public MentorServicePourView(Context context) {
        this(context, null);
    }

    public MentorServicePourView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MentorServicePourView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view itself; the bind that follows needs these children
        // present to fill the annotated fields.
        LayoutInflater.from(context).inflate(R.layout.pager_dialog_mentor_service_pour, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Sends action codes to the listener. When online (getOnline() == 2) with pour-out on, it
        // sends 3 if getPhoneStatus() is 1 and 1 otherwise. Online with pour-out off sends 4.
        // Offline with consultation or pour-out on sends 2. Offline with both off sends nothing.
        // For example, online with pour-out 1 and phone status 0 yields 1.
        findViewById(R.id.img_icon).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (mentorService.getOnline() == 2) {
                    //在线
                    if (1 == mentorService.getPouroutSwitch()) {//1开启
                        if (mentorService.getPhoneStatus() == 1) {
                            listener.onServiceAction(3);
                        } else {
                            listener.onServiceAction(1);
                        }
                    } else
                        listener.onServiceAction(4);
                } else {
                    if (mentorService.getConsultationSwitch() == 1 || mentorService.getPouroutSwitch() == 1)
                        listener.onServiceAction(2);
                }
            }
        });
        // Starts the next screen from the constructor's context: the login screen when
        // App.isLoggedIn() is false, otherwise the VIP web page.
        findViewById(R.id.ll_vip_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!App.isLoggedIn()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, VIPWebViewActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps the first non-null listener it receives; once the listener field is set, later calls
     * change nothing.
     */
    public void setMentorServiceClickListener(ServiceActionListener serviceListener) {
        if (listener == null)
            listener = serviceListener;
    }

    @Override
    public void bindServiceData(MentorServiceBean bean, DoubleArrayConsumer consumer) {
        mentorService = bean;
        UserInfo userInfo = App.userInfo;
        // This block sets default price widgets that the online/offline branch below may override.
        // VIP users get the VIP icon and the original per-minute price line; other users get the
        // VIP strip instead.
        if (userInfo != null && userInfo.isVip()) {
            vioIcon.setVisibility(View.VISIBLE);
            tvUnitPrice.setVisibility(View.VISIBLE);
            llVipContainer.setVisibility(GONE);
            // getPouroutPrice() is parsed with Double.parseDouble here and again below, so a null
            // or non-numeric price throws before any icon is loaded.
            tvUnitPrice.setText(SpanBuilder.start("原价：")
                    .append(TimeUtil.formatInteger(Double.parseDouble(bean.getPouroutPrice()))).append("元/分钟").build());
        } else {
            vioIcon.setVisibility(View.GONE);
            tvUnitPrice.setVisibility(View.GONE);
            llVipContainer.setVisibility(VISIBLE);
            // Non-VIP users are shown 80% of the price, rounded to two decimal places without
            // trailing zeros. For example, "10" gives "8元", and "3" gives "2.4元".
            tvOpenVip.setText(PriceFormatter.formatUpToTwoDecimals(Double.parseDouble(bean.getPouroutPrice()) * 0.8) + "元");
        }
        // Only the online-and-open case keeps the visibilities chosen above. The other three cases
        // hide the VIP icon and the unit price and make the VIP strip INVISIBLE, which keeps its
        // space in the layout, unlike GONE.
        if (bean.getOnline() == 2) {
            //在线
            if (bean.getPouroutSwitch() == 1) {
                //开放
                ImageLoaderFacade.withView(this)
                        .load(bean.getPhoneStatus() == 1 ? R.drawable.icon_pop_pour_in_call : R.drawable.icon_pop_pour_call)
                        .into(imgIcon);
                // The description is a call price span built from the parsed pour-out price and
                // getPouroutMinTime(); this is the only case that marks tvDesc selected.
                tvDesc.setText(PriceSpans
                        .buildCallPriceSpan(Double.parseDouble(bean.getPouroutPrice()), bean.getPouroutMinTime()).build());
                tvDesc.setSelected(true);
            } else {
                //关闭
                vioIcon.setVisibility(View.GONE);
                tvUnitPrice.setVisibility(View.GONE);
                ImageLoaderFacade.withView(this)
                        .load(R.drawable.icon_pop_pour_wanna_call)
                        .into(imgIcon);
                tvDesc.setText("咨询师当前在线，喊TA倾诉");
                tvDesc.setSelected(false);
                llVipContainer.setVisibility(INVISIBLE);

            }
        } else {
            //离线
            if (bean.getConsultationSwitch() == 1 || bean.getPouroutSwitch() == 1) {
                //开放
                vioIcon.setVisibility(View.GONE);
                tvUnitPrice.setVisibility(View.GONE);
                ImageLoaderFacade.withView(this)
                        .load(R.drawable.icon_pop_pour_offline)
                        .into(imgIcon);
                tvDesc.setText("TA当前不在线，喊TA上线");
                tvDesc.setSelected(false);
                llVipContainer.setVisibility(INVISIBLE);
            } else {
                //关闭
                ImageLoaderFacade.withView(this)
                        .load(R.drawable.icon_pop_pour_leave_message)
                        .into(imgIcon);
                tvDesc.setText("TA当前不在线,如有需要请给TA留言");
                tvDesc.setSelected(false);
                llVipContainer.setVisibility(INVISIBLE);
                vioIcon.setVisibility(View.GONE);
                tvUnitPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the integer action codes chosen by the icon click handler.
     */
    public interface ServiceActionListener {
        void onServiceAction(int action);
    }

    public ServiceActionListener listener;

    /**
     * Returns null; this page supplies no pager price data.
     */
    @Override
    public double[] getPagerPriceData() {
        return null;
    }

    @Override
    public MentorServicePayOrder getMentorServiceForPay() {
        return null;
    }
}
