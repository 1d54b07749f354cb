/*
 * Bottom-sheet dialog that shows a mentor's services as tabs, one page for each service kind the
 * shared MentorServiceBean marks valid, with a price summary and cancel/confirm buttons. The bean
 * must be stored in the static serviceData, through updateServiceData, before initViews, which
 * rejects null. buildPages fills tabTitles and tabViews in parallel and wraps them in a
 * ServicePagerAdapter. Each page binds its data on first display and reports prices through
 * onValuesReceived, which rewrites tvPrice; a page change restyles the tab titles and re-reads
 * that page's prices. Confirm turns the current page's MentorServicePayOrder into a PayCallback
 * call, and the pour-out page routes its action codes through handleServiceAction to
 * ServiceActionListener.
 */
package com.quanevan.meditation.module.consult.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.view.MentorServiceAppointView;
import com.quanevan.meditation.module.consult.view.MentorServiceConsultView;
import com.quanevan.meditation.module.consult.view.MentorServiceMenuView;
import com.quanevan.meditation.module.consult.view.MentorServicePourView;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.FitItemViewPager;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.BaseDialog;
import app.chat.message.MessageUtils;
import app.common.constant.OrderDetailTypes;
import app.event.EventBusHelper;
import app.mentor.popup.DoubleArrayConsumer;
import app.order.pay.MentorServicePayOrder;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;
import app.ui.toast.ToastManager;
import app.density.DensityUtils;
import app.util.ImMessageSender;
import app.util.PriceSpans;
import app.util.ScreenUtils;
import app.util.SpanBuilder;
import app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class MentorServiceDialog extends BaseDialog implements DoubleArrayConsumer {
    private PayCallback payCallback;
    @BindView(R.id.mentor_name)
    public PFMTextView mentorName;
    @BindView(R.id.mentor_avatar)
    public RoundedImageView mentorAvatar;
    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public FitItemViewPager viewpager;
    @BindView(R.id.tv_price)
    public PFMTextView tvPrice;
    @BindView(R.id.ll_bottom_container)
    public LinearLayout llBottomContainer;
    private ServicePagerAdapter pagerAdapter;//适配器
    /**
     * Static, so every instance and getServiceData share one bean; the most recent
     * updateServiceData call wins for all of them.
     */
    private static MentorServiceBean serviceData;//服务数据
    /**
     * -1 means no requested page. initViews only tests for -1; any other value from the
     * two-argument constructor acts as a flag to open on the last tab, and the number itself is
     * never used as an index.
     */
    private int initialPage = -1;//默认页
    private ServiceActionListener actionListener;//服务操作监听
    /**
     * tabTitles and tabViews are parallel: index i of one names or holds the page at index i of
     * the other. buildPages appends to both together.
     */
    public List<String> tabTitles = new ArrayList<>(4);
    public List<ServicePage> tabViews = new ArrayList<>(4);

    //构造函数
    public MentorServiceDialog(Context context) {
        super(context);
    }

    public MentorServiceDialog(Context context, int pouroutPage) {
        super(context);
        initialPage = pouroutPage;
    }

    /**
     * 获取服务数据
     *
     * @return 服务数据
     */
    public static MentorServiceBean getServiceData() {
        return serviceData;
    }

    public static ServicePagerAdapter getPagerAdapter(MentorServiceDialog dialog) {
        return dialog.pagerAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mentor_service;
    }

    /**
     * 根据导师服务数据，构建各种tab分页视图
     */
    private ServicePagerAdapter buildPages() {
        // Tabs are appended in the fixed order consult, appoint, menu, pour-out. The pour-out
        // page, when present, is therefore the last one, and initViews and onPageSelected rely on
        // that.
        if (serviceData.isConsultValid()) {
            tabTitles.add(OrderDetailTypes.Kind.CONSULT.getTitle());
            tabViews.add(new MentorServiceConsultView(getContext()));
        }
        if (serviceData.isAppointValid()) {
            tabTitles.add(OrderDetailTypes.Kind.APPOINT.getTitle());
            tabViews.add(new MentorServiceAppointView(getContext()));
        }
        if (serviceData.isMenuValid()) {
            tabTitles.add(OrderDetailTypes.Kind.MENU.getTitle());
            tabViews.add(new MentorServiceMenuView(getContext()));
        }
        // This pair of tests is repeated in initViews and onPageSelected and must stay in step
        // with this one.
        if (serviceData.isPourValid() && serviceData.getPouroutService() == 1) {
            tabTitles.add("倾诉");
            MentorServicePourView pourout = new MentorServicePourView(getContext());
            // Only the pour-out page gets this back channel; its action codes go to
            // handleServiceAction.
            pourout.setMentorServiceClickListener((MentorServicePourView.ServiceActionListener) this::handleServiceAction);
            tabViews.add(pourout);
        }
        // The adapter keeps these same list objects, not copies, so clearing tabTitles or tabViews
        // also empties the adapter built here.
        return new ServicePagerAdapter(tabTitles, tabViews);
    }

    @Override
    public void onValuesReceived(double[] data) {

        // A null array leaves tvPrice unchanged.
        if (data != null) {

            // data[0] is the total and data[1] the comparison price; an array shorter than two
            // throws ArrayIndexOutOfBoundsException.
            double totalPrice = data[0];
            double discountPrice = data[1];

            SpanBuilder.SpannableBuilder spanBuilder =
                    PriceSpans.buildLabeledPriceSpan("总价\n", totalPrice);
            // The grey struck-through price is appended only when it exceeds the total. For
            // example, {80.0, 100.0} shows the labelled 80 followed by ￥ and 100 through
            // formatTwoDecimal, while {100.0, 100.0} shows the total alone.
            if (totalPrice < discountPrice) {
                spanBuilder.append(" ")
                        .append("￥" + TimeUtil.formatTwoDecimal(discountPrice))
                        .setForegroundColor(R.color.color_v2_b6b5b4)
                        .setFontSize(DensityUtils.dpToPx(12.0F))
                        .setStrikethrough()
                        .setBold();
            }
            tvPrice.setText(spanBuilder.create());
        }

    }

    @Override
    public void initViews() {
        // Fails fast with a NullPointerException when no bean has been stored yet.
        Objects.requireNonNull(serviceData, "serviceData is null");

        // Anchors the window to the bottom with the BottomDialog animation and widens it to the
        // screen width ScreenUtils reports.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();

        viewpager.setOffscreenPageLimit(1);
        pagerAdapter = buildPages();

        viewpager.setViewAdapter(pagerAdapter);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {

                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mentor_service_child, container, false);
                TextView textView = view.findViewById(R.id.item);
                // Titles are looked up by position, which is correct only because tabTitles and
                // the adapter's pages share one order.
                textView.setText(tabTitles.get(position));
                return view;
            }
        });
        tabLayout.setViewPager(viewpager);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public boolean onTabClicked(int position) {
                // Jumps straight to the clicked page with no scroll animation.
                viewpager.setCurrentItem(position, false);
                return true;
            }
        });
        //指定了默认页且倾诉可用时，默认选中倾诉页
        if (initialPage == -1 || !serviceData.isPourValid() || serviceData.getPouroutService() != 1) {
            // This branch covers both "no requested page" and "no pour-out tab", and only styles
            // tab 0 as selected.
            TextView textView = (TextView) tabLayout.getTabAt(0).findViewById(R.id.item);//选中态
            textView.setTextSize(16);
            textView.setVisibility(View.VISIBLE);
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        } else {
            // Moves to the end of the pager, where buildPages puts the pour-out tab, and hides the
            // bottom container while that tab is showing.
            viewpager.setCurrentItem(pagerAdapter.getCount());
            llBottomContainer.setVisibility(View.GONE);
            // The last tab is the pour-out tab, so it gets the selected style.
            TextView textView = (TextView) tabLayout.getTabAt(pagerAdapter.getCount() - 1).findViewById(R.id.item);//选中态
            textView.setTextSize(16);
            textView.setVisibility(View.VISIBLE);
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection restyles every tab: the selected title at size 16 in the asset
                // font, the others at 14 with the default typeface.
                for (int i = 0; i < getPagerAdapter(MentorServiceDialog.this).getCount(); i++) {

                    TextView textView = (TextView) tabLayout.getTabAt(i).findViewById(R.id.item);
                    if (i == position) {//选中态
                        textView.setTextSize(16);
                        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/pf_m_c_black2.ttf"));
                    } else {
                        textView.setTextSize(14);
                        textView.setTypeface(null);
                    }

                }
                // With a pour-out tab, the bottom container is hidden only on the last page. For
                // example, with 3 tabs, position 2 hides it and positions 0 or 1 show it. Without
                // that tab, its visibility is left as it is.
                if (getServiceData().isPourValid() && getServiceData().getPouroutService() == 1) {
                    llBottomContainer.setVisibility(getPagerAdapter(MentorServiceDialog.this).getCount() - 1 == position ? View.GONE : View.VISIBLE);
                }

                // Refreshes tvPrice from the newly selected page's own numbers, so the summary
                // follows the visible tab.
                ServicePage wvPage = getPagerAdapter(MentorServiceDialog.this).getPages().get(position);
                MentorServiceDialog.this.onValuesReceived(wvPage.getPagerPriceData());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The avatar shows icon_user both while loading and on error.
        ImageLoaderFacade.withContext(getContext())
                .load(ImageRequestFactory.create(serviceData.getPhotoUrl(), mentorAvatar))
                .placeholder(R.drawable.icon_user)
                .error(R.drawable.icon_user)
                .into(mentorAvatar);

        mentorName.setText(serviceData.getTeacherName());
    }

    /**
     * 设置监听，仅在尚未设置时生效
     *
     */
    public void setActionListener(ServiceActionListener listener) {
        // Later calls, including ones with null, leave the first listener in place.
        if (actionListener == null) {
            actionListener = listener;
        }
    }

    /**
     * 根据类型:1,倾诉
     * 2,消息:和TA沟通
     * 3,忙碌:对方还在通话中,请稍后再联系TA吧~
     * 其他:关闭弹窗并通知聊天页
     */
    public void handleServiceAction(int actionType) {
        // Cases 1 and 2 do nothing when no ServiceActionListener is set. Case 3 only shows a toast
        // and keeps the dialog open. Any other code, including 0 or a negative, dismisses the
        // dialog before sending the notice and posting the event.
        switch (actionType) {
            case 1:
                if (actionListener != null) {
                    // Passes the mentor id and the bean's pour-out price string through unchanged.
                    actionListener.onPourRequested(serviceData.getMentorId(), serviceData.getPouroutPrice());
                }
                break;
            case 2:
                if (actionListener != null) {
                    actionListener.onChatRequested(serviceData.getMentorId());
                }
                break;
            case 3:
                ToastManager.getInstance().show("对方还在通话中，请稍后再联系TA吧~");
                break;
            default:
                dismiss();
                // The IM notice is addressed with the encoded mentor user id, not with
                // getMentorId.
                ImMessageSender.sendFriendRequestNotice(MessageUtils.toEncodedId(serviceData.getMentorUserId()));
                EventBusHelper.postEmptyEvent("close_chat_page_service_dialog");
                break;
        }
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Only btn_cancel and btn_confirm are routed here, so these two cases cover every call.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Asks the page under the current item for its order. A page that returns null
                // keeps the dialog open and skips the callback.
                MentorServicePayOrder payOrder = pagerAdapter.getPages().get(viewpager.getCurrentItem()).getMentorServiceForPay();
                if (payOrder != null) {
                    if (payCallback != null) {
                        payCallback.onPayServiceChosen(payOrder);
                    }

                    // The dialog closes after any non-null order, even when no PayCallback is set.
                    dismiss();
                }
                break;
        }
    }

    /**
     * 更新数据
     */
    public void updateServiceData(@NonNull MentorServiceBean serviceBean) {
        // Assigns the shared static. If the views exist, the tab lists are cleared and the pages
        // are rebuilt.
        serviceData = serviceBean;
        // A null viewpager means the views are not bound yet, so only the static bean is stored
        // and initViews builds the pages later.
        if (viewpager != null) {
            // buildPages only appends, so without this clear every tab would be duplicated.
            tabTitles.clear();
            tabViews.clear();
            pagerAdapter = buildPages();
            viewpager.setViewAdapter(pagerAdapter);
            // Re-attaching the pager makes the tab strip follow the new adapter.
            tabLayout.setViewPager(viewpager);
        }
    }

    /**
     * Receives the order the current page produced on confirm; it is only called with a non-null
     * order.
     */
    public interface PayCallback {
        void onPayServiceChosen(@NonNull MentorServicePayOrder payOrder);
    }

    /**
     * Inner class, so it can hand the enclosing dialog to each page as that page's price listener.
     */
    public class ServicePagerAdapter extends FitItemViewPager.ViewAdapter {

        private final List<String> titles;
        private final List<ServicePage> pages;
        /**
         * One flag per page, sized from pages when the adapter is created; a new page set gets a
         * fresh adapter, as updateServiceData does.
         */
        private final boolean[] pageLoaded;

        public ServicePagerAdapter(List<String> titles, List<ServicePage> pages) {
            this.titles = titles;
            this.pages = pages;
            pageLoaded = new boolean[pages.size()];
        }

        @Override
        public View getView(ViewGroup container, int position) {

            // On its first build, page 0 also pushes its prices, so the summary is filled before
            // any page change. The other pages reach tvPrice through onPageSelected.
            if (!pageLoaded[position]) {//每页仅在首次展示时绑定数据
                pageLoaded[position] = true;
                // Reads the static bean at build time and passes the dialog as the
                // DoubleArrayConsumer, so the page can later report new totals through
                // onValuesReceived.
                pages.get(position).bindServiceData(getServiceData(), MentorServiceDialog.this);
                if (position == 0) {
                    ServicePage wvPage = getPagerAdapter(MentorServiceDialog.this).pages.get(position);
                    MentorServiceDialog.this.onValuesReceived(wvPage.getPagerPriceData());
                }
            }
            // Each ServicePage must also be a View; otherwise this cast throws ClassCastException.
            return (View) pages.get(position);
        }

        public List<ServicePage> getPages() {
            return pages;
        }

        @Override
        public int getCount() {
            // Uses the shorter of the two lists so that no index runs past either one; buildPages
            // keeps them the same size.
            return Math.min(titles.size(), pages.size());
        }
    }

    /**
     * Contract each tab view implements: take the bean and price listener, build a pay order or
     * return null, and return the price pair that onValuesReceived reads.
     */
    public interface ServicePage {
        void bindServiceData(MentorServiceBean serviceData, DoubleArrayConsumer priceTotalListener);

        MentorServicePayOrder getMentorServiceForPay();

        double[] getPagerPriceData();
    }

    /**
     * Only the pour-out page's actions 1 and 2 reach this listener, through handleServiceAction.
     */
    public interface ServiceActionListener {
        void onPourRequested(String mentorId, String pouroutPrice);

        void onChatRequested(String mentorId);
    }
}
