/*
 * Shows a pull-to-refresh, lazily loaded list of mentor service orders, filtered by a status code
 * and an optional mentor id taken from the arguments. Refresh and load-more gestures go to
 * OrderListPresenter. The presenter answers through showRefreshData, showMoreData,
 * showRefreshError or showLoadError, which fill the FasterAdapter and close the header or footer.
 * Buttons on each row come back through OrderActionListener and open detail, payment, refund,
 * evaluation or chat screens, or open confirm dialogs that call the presenter. Status-change
 * events remove a row, patch it in place, or reload the page, depending on the new status and this
 * page's filter.
 */
package com.quanevan.meditation.module.order.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.SkeletonScreen;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.order.activity.EvaluateMentorServiceOrderActivity;
import com.quanevan.meditation.module.order.activity.MentorServiceOrderDetailActivity;
import com.quanevan.meditation.module.order.activity.MentorServiceRefundDetailActivity;
import com.quanevan.meditation.module.order.activity.PayForOrderActivity;
import com.quanevan.meditation.module.order.bean.OrderListBean;
import com.quanevan.meditation.module.order.dialog.TMallRefundDialog;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.base.MvpFragment;
import app.base.MvpPresenter;
import app.chat.message.MessageUtils;
import app.common.constant.OrderDetailTypes;
import app.event.Event;
import app.event.model.OrderStatusChange;
import app.mentor.order.adapter.MentorOrderAdapter;
import app.order.contract.OrderListContract;
import app.order.pay.MentorServicePayOrder;
import app.order.action.OrderListPresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.util.CollectionUtils;
import app.util.SkeletonUtils;

import java.util.List;
import java.util.Objects;

/**
 * 导师服务订单列表
 */
@SuppressLint("NonConstantResourceId")
public class OrderPagerFragment extends MvpFragment<OrderListPresenter> implements OrderListContract.OrderListView,
        OnRefreshListener, OnLoadMoreListener, FasterAdapter.OnItemClickListener, MentorOrderAdapter.OrderActionListener {

    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    public static final String ARG_STATUS = "status";
    public static final String ARG_EXT_MENTOR_ID = "ext_mentor_id";

    @BindView(R.id.recycler_content) public RecyclerView recyclerContent;
    @BindView(R.id.swipe_layout) public SmartRefreshLayout swipeLayout;
    private SkeletonScreen skeletonScreen;
    /**
     * Despite its name, this object binds each OrderInfo row for the adapter, reached through
     * getListPresenter, and it reports row button taps back to this fragment.
     */
    private MentorOrderAdapter listPresenter;
    private FasterAdapter<OrderListBean.OrderInfo> orderAdapter;
    /**
     * This page's filter code, copied from the arguments. updateOrderStatus and the
     * evaluate-refresh event compare it against fixed codes from -2 to 5.
     */
    private int status;
    private boolean isReady = false; // 是否已经初始化完毕，尚未初始化完成，不能触发refresh

    /**
     * mentorId may be null. If the status key were missing, getInt would return 0.
     */
    public static OrderPagerFragment newInstance(int status, String mentorId) {
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putString(ARG_EXT_MENTOR_ID, mentorId);
        OrderPagerFragment fragment = new OrderPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_swipe_recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance or be given arguments some other way.
        status = getArguments().getInt(ARG_STATUS);
        String mentorId = getArguments().getString(ARG_EXT_MENTOR_ID);
        // The filter is set before autoRefresh further down, so even the first request is
        // filtered.
        presenter.setFilter(status, mentorId);

        swipeLayout.setBackgroundColor(getResources().getColor(R.color.dark_f8f8f8));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));
        listPresenter = new MentorOrderAdapter();
        listPresenter.setListener(this);

        ImageTextLayout errorLayout = ImageTextLayout.createNetErrorWithRefresh(getContext(), true);
        // The retry action in the error layout calls refresh on this fragment's presenter, fetched
        // through a static accessor and cast back.
        errorLayout.setOnEmptyRefListener(() -> ((OrderListPresenter) getPresenterForEmpty(OrderPagerFragment.this)).refresh());
        // The adapter's own load-more is off. The empty layout shows the no-orders text and image,
        // and every OrderInfo row is bound by listPresenter.
        orderAdapter = new FasterAdapter.AdapterBuilder<OrderListBean.OrderInfo>()
                .setLoadMoreEnabled(false)
                .setEmptyLayout(new ImageTextLayout(getContext())
                        .setTextRes(R.string.mine_order_null)
                        .setImageRes(R.drawable.icon_empty_search))
                .setErrorLayout(errorLayout)
                .addItemType(OrderListBean.OrderInfo.class, info -> getListPresenter(OrderPagerFragment.this))
                .setOnItemClickListener(this)
                .build();
        recyclerContent.setAdapter(orderAdapter);
        // Pull-up load-more is disabled on the refresh layout, so onLoadMore fires only if
        // something enables it later.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setEnableRefresh(true);
        // isReady turns true only after the adapter and listeners exist, so refreshIfReady, called
        // from events, cannot reach a half-built view.
        isReady = true;
        swipeLayout.autoRefresh();

        // The skeleton hides in showRefreshData, showLoadError or showRefreshError.
        skeletonScreen = SkeletonUtils.show(recyclerContent, orderAdapter, R.layout.view_skeleton_order);
    }

    /**
     * Returns the presenter as the base MvpPresenter type, and callers cast it back to
     * OrderListPresenter. The accessors for delete and order confirm do the same.
     */
    public static MvpPresenter getPresenterForEmpty(OrderPagerFragment self) {
        return self.presenter;
    }

    public static MentorOrderAdapter getListPresenter(OrderPagerFragment self) {
        return self.listPresenter;
    }

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Forwards the pull-up gesture; the presenter answers with showMoreData or showLoadError.
        presenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is gone, refreshIfReady no longer reaches the presenter until
        // onViewCreated runs again.
        isReady = false;
    }

    /**
     * @param body "order_status_change" 事件的 body 是 OrderStatusChange
     */
    @Override
    public void onEventReceived(Event<?> body) {
        // body.body is cast without a check, so an order_status_change event must carry an
        // OrderStatusChange. Other tags are ignored.
        switch (body.tag) {
            case "order_status_change":
                OrderStatusChange change = (OrderStatusChange) body.body;
                updateOrderStatus(change.getOrderId(), change.getOrderType(), change.getToStatus());
                break;
            case "mine_order_refresh_evaluate":
                // Only pages with filter -1, 4 or 5 reload after an evaluation.
                if (status == -1 || status == 4 || status == 5) {
                    presenter.refresh();
                }
                break;
            default:
                break;
        }
    }

    // 根据当前列表的状态，决定移除、就地更新或重新加载该订单
    private void updateOrderStatus(long orderId, int orderType, int toStatus) {
        // Matches the first row by order id only. If this page does not hold the order, the method
        // returns without changes.
        int index = CollectionUtils.indexOfFirst(orderAdapter.getEntries(), value -> orderId == value.getValue().getId());
        if (index == -1) {
            return;
        }
        // Each new status is handled according to this page's filter: remove the row, patch it in
        // place, or reload. For example, toStatus 4 on filter -1 sets the row's status to 5 and
        // hasEvaluate to 0. On filter 2 or 3 the row is removed, and on -2 or 5 the page reloads.
        switch (toStatus) {
            case 1: {
                if (status == -1 || status == 0) {
                    orderAdapter.removeAt(index);
                }
                break;
            }
            case 2:
                if (status == -1) {
                    orderAdapter.getItemAt(index).setStatus(1);
                    // A non-null payload lets RecyclerView rebind the existing view holder instead
                    // of animating a replacement. The Object itself carries no data.
                    orderAdapter.notifyItemChanged(index, new Object());
                } else if (status == 0) {
                    orderAdapter.removeAt(index);
                } else if (status == 1) {
                    // Filter 1 reloads rather than inserting a row, going through refreshIfReady
                    // so that nothing is requested while the view is missing.
                    refreshIfReady();
                }
                break;
            case 3:
                if (status == -1) {
                    // toStatus 3 on filter -1 rewrites the row's status to 7. Filters 1, 2 and 3
                    // drop the row instead.
                    orderAdapter.getItemAt(index).setStatus(7);
                    orderAdapter.notifyItemChanged(index, new Object());
                } else if (status == 1 || status == 2 || status == 3) {
                    orderAdapter.removeAt(index);
                }
                break;
            case 4:
                if (status == -1) {
                    orderAdapter.getItemAt(index).setStatus(5);
                    orderAdapter.getItemAt(index).setHasEvaluate(0);
                    orderAdapter.notifyItemChanged(index, new Object());
                } else if (status == 2 || status == 3) {
                    orderAdapter.removeAt(index);
                } else if (status == -2 || status == 5) {
                    refreshIfReady();
                }
                break;
            case 5:
                // Only hasEvaluate changes to 1; the row's status field is left untouched.
                if (status == -1 || status == 5) {
                    orderAdapter.getItemAt(index).setHasEvaluate(1);
                    orderAdapter.notifyItemChanged(index, new Object());
                } else if (status == -2) {
                    orderAdapter.removeAt(index);
                }
                break;
            case 6:
                // Pages with filter -2, -1 or 5 lose the row, and every other page stays
                // unchanged.
                if (status == -2 || status == -1 || status == 5) {
                    orderAdapter.removeAt(index);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化完成后才重新加载列表
     */
    public void refreshIfReady() {
        if (isReady) {
            presenter.refresh();
        }
    }

    @Override
    public void onMoreAction(long orderId) {
        // Deletion needs confirmation. Only onConfirm calls deleteOrder, and cancelling does
        // nothing.
        new CommonDialog.Builder(getContext())
                .setIconResId(R.drawable.icon_dialog_image_cancel)
                .setTitleRes(R.string.confirm_dialog_order_delete_title)
                .setSubTitleRes(R.string.confirm_dialog_order_delete_sub_title)
                .setCancelText("取消").setConfirmText("确认")
                .setListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        ((OrderListPresenter) getPresenterForDelete(OrderPagerFragment.this)).deleteOrder(orderId);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build().show();
    }

    @Override
    public void onPay(long orderId, OrderDetailTypes.Kind orderKind) {
        // The id and kind are packed by createByPayType into the object the payment screen
        // expects.
        PayForOrderActivity.start(getActivity(), MentorServicePayOrder.createByPayType(orderId, orderKind));
    }

    @Override
    public void onConsultComplete(final long orderId, final long consultId, boolean isTMall) {
        // When isTMall is true, only an informational dialog appears, and the presenter is not
        // called.
        if (isTMall) {
            new TMallRefundDialog(getContext(), "本订单为天猫订单，请联\n系客服进行退款").show();
        } else {
            new CommonDialog.Builder(getContext())
                    .setIconResId(R.drawable.icon_dialog_image_hook)
                    .setTitleRes(R.string.confirm_dialog_service_title)
                    .setSubTitleRes(R.string.confirm_dialog_service_sub_title)
                    .setCancelText("取消")
                    .setConfirmText("确认")
                    .setListener(new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onConfirm() {
                            ((OrderListPresenter) getPresenterForOrderCancel(OrderPagerFragment.this)).confirmOrder(orderId, consultId);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).build().show();
        }
    }

    public static MvpPresenter getPresenterForOrderCancel(OrderPagerFragment self) {
        return self.presenter;
    }

    public static MvpPresenter getPresenterForDelete(OrderPagerFragment self) {
        return self.presenter;
    }

    @Override
    public void onViewDetail(long orderId) {
        // requireNonNull throws if the fragment is no longer attached to an activity when the tap
        // arrives.
        MentorServiceOrderDetailActivity.start(Objects.requireNonNull(getActivity()), String.valueOf(orderId));
    }

    @Override
    public void onMentorClick(long mentorId, String mentorName) {
        // The chat screen takes the mentor id in the encoded form built by MessageUtils;
        // mentorName is not passed on.
        FaceMentorChatActivity.start(getContext(), MessageUtils.toEncodedId(mentorId));
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // The click position is used directly as the item index in orderAdapter.
        OrderListBean.OrderInfo info = orderAdapter.getItemAt(position);
        MentorServiceOrderDetailActivity.start(Objects.requireNonNull(getActivity()), String.valueOf(info.getId()));
    }

    @Override
    public void onEvaluate(long orderId, String serviceType, String mentorName, String faceUrl) {
        EvaluateMentorServiceOrderActivity.start(Objects.requireNonNull(getActivity()), orderId, serviceType, mentorName, faceUrl);
    }

    @Override
    public void finishRefresh() {
        // Closes whichever of the refresh header or the load-more footer is open.
        swipeLayout.closeHeaderOrFooter();
    }

    @Override
    public void onRefundDetail(long orderId) {
        MentorServiceRefundDetailActivity.start(Objects.requireNonNull(getActivity()), orderId);
    }

    @Override
    public void showRefreshData(@Nullable List<OrderListBean.OrderInfo> orderInfos) {
        // The adapter is marked loaded and the header ends before setData replaces the rows with
        // the list as given, which may be null.
        orderAdapter.setLoaded(true);
        swipeLayout.finishRefresh();
        AdapterDataUtils.setData(orderInfos, null, orderAdapter);
        skeletonScreen.hide();
    }

    @Override
    public void showMoreData(@Nullable List<OrderListBean.OrderInfo> orderInfos) {
        // A null or empty page ends paging with the no-more-data footer; otherwise the footer just
        // closes so that another page can be requested.
        AdapterDataUtils.appendData(orderInfos, null, orderAdapter);
        if (orderInfos == null || orderInfos.isEmpty()) {
            swipeLayout.finishLoadMoreWithNoMoreData();
        } else {
            swipeLayout.finishLoadMore();
        }
    }

    @Override
    public void showRefreshError(@Nullable Throwable error) {
        // finishRefresh(false) ends the header as failed. The adapter then shows the error layout,
        // whose retry calls refresh.
        swipeLayout.finishRefresh(false);
        orderAdapter.showError();
        skeletonScreen.hide();
    }

    @Override
    public void showLoadError(@Nullable Throwable error) {
        // The rows already shown stay in place; the adapter is only marked loaded and its load
        // flagged as failed.
        orderAdapter.setLoaded(true);
        swipeLayout.finishLoadMore(false);
        orderAdapter.setLoadFailed(true);
        skeletonScreen.hide();
    }
}
