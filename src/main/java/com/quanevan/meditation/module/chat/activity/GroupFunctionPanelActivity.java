/*
 * Shows settings for one group: a switch for muting its messages and a member count that opens the
 * member list. The mute state is kept locally as rows in an IMGroupMessagePush table keyed by
 * group id. Each toggle also sends the matching receive option to the IM server. initData must set
 * groupId before loadGroupInfo, because both the database query and the server request use it.
 */
package com.quanevan.meditation.module.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.dao.IMGroupMessagePushDao;
import com.quanevan.meditation.view.SwitchView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import app.database.DatabaseManager;
import app.database.entity.IMGroupMessagePush;
import app.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupFunctionPanelActivity extends BaseActivity {

    public static final String EXTRA_GROUP_ID = "groupId";
    private String groupId;

    @BindView(R.id.switch_group_push)
    public SwitchView switchGroupPush;

    @BindView(R.id.group_member_count)
    public TUITextView groupMemberCount;

    private void loadGroupInfo() {
        //查询设置
        IMGroupMessagePushDao dao = DatabaseManager.getInstance().getIMGroupMessagePushDao();
        // The switch shows as opened whenever at least one local row exists for this group,
        // meaning the group is muted.
        long count = dao.queryBuilder().where(
                IMGroupMessagePushDao.Properties.GroupId.eq(groupId)
        ).count();
        switchGroupPush.setOpened(0 != count);
        List<String> groupList = new ArrayList<>();
        groupList.add(groupId);
        // The group info is requested with a list holding only this group id, and the success
        // callback reads the first result as this group's info.
        TIMGroupManager.getInstance().getGroupInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override @SuppressLint("SetTextI18n")
            public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                // The member count is shown with the suffix "名成员".
                groupMemberCount.setText(timGroupDetailInfoResults.get(0).getMemberNum() + "名成员");
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_function_panel;
    }

    @Override
    public void initData(Bundle bundle) {
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        loadGroupInfo();

        // The branch is chosen from the switch's opened state at click time.
        switchGroupPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchGroupPush.isOpened()) {
                    // insertOrReplace writes the mute row for this group, and the server is told
                    // NotReceive for the current user's membership.
                    IMGroupMessagePush db = new IMGroupMessagePush();
                    db.setGroupId(groupId);
                    DatabaseManager.getInstance().getIMGroupMessagePushDao().insertOrReplace(db);

                    TIMGroupManager.ModifyMemberInfoParam param = new TIMGroupManager.ModifyMemberInfoParam(groupId, App.userInfo.getImAccount());
                    param.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.NotReceive);
                    // With a null callback the outcome of the server change is never observed, so
                    // the local row and the server option can drift apart.
                    TIMGroupManager.getInstance().modifyMemberInfo(param, null);
                } else {
                    //开启接收消息，并将本地消息不接收的记录删除
                    List<IMGroupMessagePush> items = DatabaseManager.getInstance().getIMGroupMessagePushDao().queryBuilder().where(
                            IMGroupMessagePushDao.Properties.GroupId.eq(groupId)
                    ).list();
                    // Every local row for this group is deleted in one transaction, and the server
                    // is set back to ReceiveAndNotify.
                    if (!EmptyUtils.isNullOrEmpty(items)) {
                        DatabaseManager.getInstance().getIMGroupMessagePushDao().deleteInTx(items);
                    }
                    TIMGroupManager.ModifyMemberInfoParam param = new TIMGroupManager.ModifyMemberInfoParam(groupId, App.userInfo.getImAccount());
                    param.setReceiveMessageOpt(TIMGroupReceiveMessageOpt.ReceiveAndNotify);
                    TIMGroupManager.getInstance().modifyMemberInfo(param, null);
                }


            }
        });
    }

    @OnClick({R.id.group_member_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.group_member_count: {
                // Passes the group id on under the member list's own extra key.
                startActivity(new Intent(this, GroupMemberListActivity.class).putExtra(GroupMemberListActivity.EXTRA_GROUP_ID, groupId));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }
    }
}
