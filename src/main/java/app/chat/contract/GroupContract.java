package app.chat.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.bean.GroupMemberBean;

import java.util.List;

/**
 * Group screen contract with separate success and error callbacks for group data and for members.
 */
public interface GroupContract {
    interface GroupView extends MvpContract.MvpView {
        /**
         * 群资料加载成功
         */
        void onGroupLoaded();

        /**
         * 群资料加载错误
         *
         * @param error 异常
         */
        void onGroupError(@Nullable Throwable error);

        /**
         * 成员加载错误
         *
         * @param error 异常
         */
        void onMemberError(@Nullable Throwable error);

        /**
         * 成员加载成功
         *
         * @param members 成员列表
         */
        void showGroupMembers(@Nullable List<GroupMemberBean.GroupMember> members);

        /**
         * 成员信息加载完成
         *
         * @param owner   群主
         * @param admins  管理员
         * @param members 成员列表
         */
        void showMemberDetail(@Nullable GroupMemberBean.GroupMember owner
                , @Nullable List<GroupMemberBean.GroupMember> admins
                , @Nullable List<GroupMemberBean.GroupMember> members);
    }

    /**
     * loadGroup takes a numeric group id while loadMembers takes a conversation id string.
     */
    abstract class GroupPresenter extends MvpPresenter<GroupView> {

        /**
         * 加载群资料
         *
         * @param groupId 群id
         */
        public abstract void loadGroup(long groupId);

        /**
         * 加载成员信息
         *
         * @param conversationId 会话标识
         */
        public abstract void loadMembers(String conversationId);

        /**
         * 刷新群资料
         */
        public abstract void refreshGroup();

        /**
         * 退出群
         */
        public abstract void quitGroup();

    }
}
