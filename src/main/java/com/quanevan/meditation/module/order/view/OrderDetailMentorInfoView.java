/*
 * Shows the mentor block of an order detail page. The constructor inflates the layout and binds
 * its views. setPageData then fills the avatar, nickname, ID and service label from one order bean
 * and keeps that bean. The private-chat click reads the kept bean to open a chat with the mentor.
 * Until setPageData has run, a click does nothing. setActivity supplies the activity that the chat
 * screen is started from.
 */
package com.quanevan.meditation.module.order.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.PFMTextView;

import app.mentor.order.OrderUtils;
import app.chat.message.MessageUtils;
import app.common.constant.OrderDetailTypes;
import app.image.loader.ImageLoaderFacade;

/**
 * 订单详情页上面的导师信息的布局
 *
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class OrderDetailMentorInfoView extends LinearLayout {
    @BindView(R.id.menu_name_layout)
    public PFMTextView menuNameLayout;
    @BindView(R.id.header_image)
    public RoundedImageView mentorAvatar;
    @BindView(R.id.header_title)
    public PFMTextView tvMentorName;
    @BindView(R.id.header_sub_title)
    public AppCompatTextView tvMentorNumber;

    // Holds the order last passed to setPageData. It stays null until then, which turns the chat
    // click into a no-op.
    private MentorServiceOrderDetailBean mentorOrder;
    // Holds the activity passed to FaceMentorChatActivity.start. It is set only through
    // setActivity.
    private FragmentActivity activity;

    public OrderDetailMentorInfoView(Context context) {
        this(context, null);
    }

    public OrderDetailMentorInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailMentorInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so the bind below finds them by id.
        LayoutInflater.from(context).inflate(R.layout.view_order_detail_mentor_info, this);
        ButterKnife.bind(this);
    }


    /**
     * 私聊
     */
    @OnClick(R.id.tv_private_chat)
    public void onClick() {
        if (mentorOrder == null) {
            return;
        }

        // A mentor user id of -1 stands for no mentor, so no chat is opened.
        if (mentorOrder.getMentorUserId() == -1) {
            return;
        }

        // 跳转导师聊天
        FaceMentorChatActivity.start(activity, MessageUtils.toEncodedId(mentorOrder.getMentorUserId()));
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(MentorServiceOrderDetailBean mentorOrderBean) {
        mentorOrder = mentorOrderBean;
        // The same placeholder drawable covers both loading and failure, so the avatar slot always
        // shows something.
        ImageLoaderFacade.withContext(getContext()).load(mentorOrderBean.getMentorPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into(mentorAvatar);
        tvMentorName.setText(mentorOrderBean.getMentorNickname());
        // A mentor user id of 12345 gives the subtitle "ID：12345".
        tvMentorNumber.setText("ID：" + mentorOrderBean.getMentorUserId());

        // The order's type code is mapped to a kind. Only MENU takes its label from the order, as
        // the menu title. Each other listed kind gets a fixed label, and any unlisted kind falls
        // through to the single-consultation label.
        OrderDetailTypes.Kind serviceType = OrderUtils.toServiceType(mentorOrderBean.getType());
        switch (serviceType) {
            case MENU:
                menuNameLayout.setText(mentorOrderBean.getMenuTitle());
                break;

            case TASTE:
                menuNameLayout.setText("体验咨询");
                break;

            case APPOINT:
                menuNameLayout.setText("预约咨询");
                break;

            case POUROUT:
                menuNameLayout.setText("即时倾诉");
                break;

            case HEART:
                menuNameLayout.setText("心窝倾诉");
                break;

            default:
                menuNameLayout.setText("单次咨询");
        }
    }
}
