/*
 * Shows the payment and evaluation blocks below an order's details. setPageData uses the order's
 * status and service kind to decide whether the payment section is shown and which time goes in
 * it. For status 5 it calls bindEvaluate, which renders the first entry of the order's evaluation
 * list: the reviewer's avatar and name, the star score, the time with a method label, the text,
 * the tag chips and the mentor's reply. The views are inflated and bound once in the constructor.
 * Each setPageData call only changes the visibility and content of those same views.
 */
package com.quanevan.meditation.module.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.order.bean.EvaluateListBean;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TRatingbar;

import app.adapter.FasterAdapter;
import app.common.constant.OrderDetailTypes;
import app.mentor.order.OrderUtils;
import app.mentor.order.adapter.OrderEvaluateLabelAdapter;
import app.util.EmptyUtils;
import app.util.SpanBuilder;
import app.image.loader.ImageLoaderFacade;

/**
 * 订单详情页面下面的支付信息的布局
 *
 */
@SuppressLint({"SetTextI18n", "NonConstantResourceId"})
public class OrderDetailPayInfoView extends LinearLayout {
    @BindView(R.id.order_pay_layout)
    public LinearLayout orderPayLayout;
    @BindView(R.id.order_pay_type)
    public OrderDetailItemLayout2 orderPayType;//支付方式
    @BindView(R.id.order_pay_date)
    public OrderDetailItemLayout2 orderPayDate;//支付时间

    @BindView(R.id.order_evaluate_layout)
    public LinearLayout orderEvaluateLayout;
    @BindView(R.id.evaluate_user_avatar)
    public AppCompatImageView evaluateUserAvatar;//评价者头像
    @BindView(R.id.evaluate_user_name)
    public PFMTextView evaluateUserName;//评价者名称
    @BindView(R.id.evaluate_star)
    public TRatingbar evaluateStar;//星级
    @BindView(R.id.evaluate_content)
    public TextView evaluateContent;//评价内容
    @BindView(R.id.recyclerview_evaluate_label)
    public DisableRecyclerView recyclerviewEvaluateLabel;
    @BindView(R.id.evaluate_date)
    public TextView evaluateDate;//评价时间
    @BindView(R.id.evaluate_reply_content)
    public TextView evaluateReplyContent;//评价回复的内容


    private MentorServiceOrderDetailBean mentorOrder;
    private FragmentActivity activity;
    public Context context;

    public OrderDetailPayInfoView(Context context) {
        this(context, null);
    }

    public OrderDetailPayInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailPayInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_pay_info, this);
        ButterKnife.bind(this);
    }

    private void bindEvaluate(MentorServiceOrderDetailBean mentorServiceOrderDetailBean) {
        // A null or empty evaluation list returns at once and leaves the evaluation section's
        // visibility and content as they were.
        if (mentorServiceOrderDetailBean.getEvaluateList() == null || mentorServiceOrderDetailBean.getEvaluateList().isEmpty()) {
            return;
        }
        orderEvaluateLayout.setVisibility(VISIBLE);
        // Only the first evaluation is shown; any later entries in the list are ignored.
        EvaluateListBean evaluateListBean = mentorServiceOrderDetailBean.getEvaluateList().get(0);
        ImageLoaderFacade.withContext(getContext()).load(evaluateListBean.getPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into(evaluateUserAvatar);
        evaluateUserName.setText(evaluateListBean.getNickname());
        evaluateStar.setRating(evaluateListBean.getScore());
        // Joins the time, two spaces and the OrderUtils label for the method id, so time T and
        // label L give "T  L".
        evaluateDate.setText(evaluateListBean.getTime() + "  " + OrderUtils.getMethodLabel(evaluateListBean.getMethodId()));
        evaluateContent.setText(evaluateListBean.getContent());
        // 标签
        if (EmptyUtils.isNullOrEmpty(evaluateListBean.getCommentModelContents())) {
            recyclerviewEvaluateLabel.setVisibility(GONE);
        } else {
            // A FlexboxLayoutManager lays the chips out in rows that wrap. Each call builds a
            // fresh adapter from the current tag list.
            recyclerviewEvaluateLabel.setHasFixedSize(true);
            recyclerviewEvaluateLabel.setLayoutManager(new FlexboxLayoutManager(getContext()));
            recyclerviewEvaluateLabel.setAdapter(new FasterAdapter.AdapterBuilder<String>()
                    .addItems(evaluateListBean.getCommentModelContents(), new OrderEvaluateLabelAdapter()).build());
        }

        // 导师回复
        evaluateReplyContent.setVisibility(GONE);
        // With a reply, the text is the mentor's nickname plus a colon and four spaces, followed
        // by the reply. Nickname N and reply R read "N:    R". The color_v2_282828 color and bold
        // are chained right after the nickname segment.
        if (EmptyUtils.isNullOrEmpty(evaluateListBean.getReply())) {
            evaluateReplyContent.setVisibility(GONE);
        } else {
            evaluateReplyContent.setVisibility(VISIBLE);
            evaluateReplyContent.setText(SpanBuilder.create()
                    // 导师昵称
                    .append(mentorServiceOrderDetailBean.getMentorNickname() + ":    ")
                    .setForegroundColor(R.color.color_v2_282828).setBold()
                    // 导师回复内容
                    .append(evaluateListBean.getReply())
                    .build());
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(MentorServiceOrderDetailBean mentorOrderBean) {
        mentorOrder = mentorOrderBean;
        OrderDetailTypes.Kind serviceType = OrderUtils.toServiceType(mentorOrderBean.getType());
        // The source number is turned into its decimal string and checked by
        // OrderUtils.hasCodeDigit; for example, source 7 is checked as "7". The result picks which
        // timestamp fills the pay-time row.
        boolean isCode = OrderUtils.hasCodeDigit(String.valueOf(mentorOrderBean.getSource()));
        if (mentorOrderBean.getStatus() == 0 || serviceType == OrderDetailTypes.Kind.TASTE) {
            // 状态为0或体验咨询时不显示支付信息
            orderPayLayout.setVisibility(GONE);
        } else {
            orderPayLayout.setVisibility(VISIBLE);
            orderPayType.setContentText(mentorOrderBean.getPayWay());
            // When hasCodeDigit reports true, the pay-time row shows the creation time; otherwise
            // it shows the due time.
            if (isCode) {
                orderPayDate.setContentText(mentorOrderBean.getCreatedAt());
            } else {
                orderPayDate.setContentText(mentorOrderBean.getDueTime());
            }
        }

        // Other statuses never call bindEvaluate, so for them this method leaves the evaluation
        // section untouched.
        if (mentorOrderBean.getStatus() == 5) {
            // 状态为5时显示评价
            bindEvaluate(mentorOrderBean);
        }
    }
}
