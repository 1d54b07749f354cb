/*
 * Lists the members of a group in a FasterAdapter that picks a delegate by item class. String
 * items become section headings through GroupMemberTipItem, and GroupMember items become rows
 * through GroupMemberItem. The presenter, given the group id from the intent, calls back into
 * showMemberDetail and showGroupMembers, and into the error callbacks that update the swipe
 * indicator and adapter error views. Follow events received from the event bus update a matching
 * row's follow status in place.
 */
package com.quanevan.meditation.module.chat.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.GroupMemberBean;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.meditation.ui.activity.UserDetailH5Activity;
import com.quanevan.meditation.view.BaseSwipeRefreshLayout;
import com.quanevan.meditation.widget.recycler.adapter.ImageTextLayout;
import com.quanevan.meditation.widget.recycler.adapter.LoadMoreLayout;

import app.event.Event;
import app.event.model.UserFollowSwitch;
import app.chat.adapter.GroupMemberItem;
import app.chat.adapter.GroupMemberTipItem;
import app.chat.contract.GroupContract;
import app.chat.call.GroupMembersPresenter;
import app.util.CollectionUtils;
import app.density.DensityUtils;
import app.util.EmptyUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.adapter.ItemEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class GroupMemberListActivity extends MVPActivity<GroupMembersPresenter>
        implements GroupContract.GroupView, FasterAdapter.LoadMoreListener, GroupMemberItem.GroupMemberListener {

    public static final String EXTRA_GROUP_ID = "groupId";

    @BindView(R.id.swipe_layout)
    public BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    private FasterAdapter<Object> adapter;
    private GroupMemberTipItem headerAdapter;
    private GroupMemberItem memberAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member_list;
    }

    @Override
    public void initData(Bundle bundle) {
        // Pull-to-refresh is disabled, so the swipe layout serves only as a loading indicator
        // through setRefreshing.
        swipeLayout.setEnabled(false);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp bottom divider inset 12dp from the left. The listed view types, including
        // the heading layout, get no divider.
        recyclerContent.addItemDecoration(new ItemDecorations.ItemDecorationBuilder()
                .setBottomSize(DensityUtils.dpToPx(1.0F)).setBottomLeftInset(DensityUtils.dpToPx(12.0F)).setDividerColor(0xFFFFFFFF).setExcludedViewTypes(-10000,
                        -10001, -10003, -10002,
                        -10004, R.layout.item_common_group_member_tip)
                .build());

        headerAdapter = new GroupMemberTipItem();
        memberAdapter = new GroupMemberItem();
        memberAdapter.setListener(this);

        // Each item's class picks its delegate, and both the load-more view and load-more
        // callbacks are wired to this activity.
        adapter = new FasterAdapter.AdapterBuilder<>()
                .withDelegate(String.class, headerAdapter)
                .withDelegate(GroupMemberBean.GroupMember.class, memberAdapter)
                .withEmptyView(ImageTextLayout.createNetError(this))
                .withLoadMoreView(new LoadMoreLayout(this))
                .withLoadMoreListener(this)
                .build();
        recyclerContent.setAdapter(adapter);

        presenter.loadMembers(getIntent().getStringExtra(EXTRA_GROUP_ID));
        presenter.quitGroup();
    }

    @Override
    public void onGroupLoaded() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onLoadMore() {
        // Reaching the end of the list asks the presenter for more through refreshGroup.
        presenter.refreshGroup();
    }

    @Override
    public void onGroupError(@Nullable Throwable error) {
        adapter.showLoadMoreError();
    }

    @Override
    public void onFollowClick(long userId) {
        // A follow tap hands the user id to the presenter's loadGroup.
        presenter.loadGroup(userId);
    }

    @Override
    public void onMemberError(@Nullable Throwable error) {
        swipeLayout.setRefreshing(false);
        adapter.showError(true);
    }

    @Override
    public void onMemberClick(long userId, int userType) {
        // Any user type other than 1, 2 or 3 opens nothing.
        switch (userType) {
            case 1: {
                //导师
                MentorDetailActivity.start(this, null, String.valueOf(userId));
            }
            break;
            case 2: {
                //主播
                AnchorDetailH5Activity.start(this, userId);
            }
            break;
            case 3: {
                //用户
                UserDetailH5Activity.start(this, userId);
            }
            break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        if (event.tag.equals("user_follow_switch")) {
            @SuppressWarnings("unchecked")
            UserFollowSwitch followSwitch = ((Event<UserFollowSwitch>) event).body;
            // Only follow events update a row. Events where isFollow is false leave the list
            // unchanged.
            if (followSwitch.isFollow()) {
                updateFollowStatus(followSwitch.getUserId());
            }
        }
    }

    private void updateFollowStatus(long userId) {
        // Finds the first adapter entry whose value is a GroupMember with this user id, or -1 if
        // there is none.
        int index = CollectionUtils.indexOfFirst(adapter.getItems(), new CollectionUtils.Predicate<ItemEntry<Object>>() {
            @Override
            public boolean test(ItemEntry<Object> objectItemEntry) {
                return objectItemEntry.getValue() instanceof GroupMemberBean.GroupMember && ((GroupMemberBean.GroupMember) objectItemEntry.getValue()).getUserId() == userId;
            }
        });
        if (-1 != index) {
            GroupMemberBean.GroupMember member = (GroupMemberBean.GroupMember) adapter.getItem(index);
            // Status 0 becomes 1 and 2 becomes 3, while 1 and 3 stay as they are. For example, a
            // member at status 2 turns into 3 after a follow event.
            switch (member.getFollowStatus()) {
                case 1:
                case 3:
                    break;
                case 0: {
                    member.setFollowStatus(1);
                }
                break;
                case 2: {
                    member.setFollowStatus(3);
                }
                break;
            }
            // The non-null payload requests a partial rebind of that one row instead of a full
            // one.
            adapter.notifyItemChanged(index, new Object());
        }
    }

    @Override
    public void showGroupMembers(@Nullable List<GroupMemberBean.GroupMember> members) {
        // A null or empty result shows the empty view. Otherwise a copy of the list is appended to
        // the current items.
        if (EmptyUtils.isNullOrEmpty(members)) {
            adapter.showEmpty();
        } else {
            adapter.addData(new ArrayList<>(members));
        }
    }

    @Override
    public void showMemberDetail(@Nullable GroupMemberBean.GroupMember master, @Nullable List<GroupMemberBean.GroupMember> admins, @Nullable List<GroupMemberBean.GroupMember> members) {
        swipeLayout.setRefreshing(false);
        if (adapter.isEmpty()) {
            adapter.showError(false);
        }
        // Builds the sections in a fixed order: the "群主" heading and the owner, then admins and
        // then users, each under a heading with its count. Two admins give "管理员 （2）" followed by
        // both entries. setData then replaces all current items.
        List<Object> items = new ArrayList<>();
        if (null != master) {
            items.add("群主");
            items.add(master);
        }
        if (!EmptyUtils.isNullOrEmpty(admins)) {
            items.add("管理员 （" + admins.size() + "）");
            items.addAll(admins);
        }
        if (!EmptyUtils.isNullOrEmpty(members)) {
            items.add("用户 （" + members.size() + "）");
            items.addAll(members);
        }
        adapter.setData(items);
    }
}
