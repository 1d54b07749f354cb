package app.chat.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.bean.UserTalkToMentorConfig;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

/**
 * Pour contract: some calls return results through a ValueCallback, others through PourView.
 */
public interface PourContract {
    interface PourView extends MvpContract.MvpView {
        /**
         * 显示导师服务
         *
         * @param data 服务
         * @param type 类型
         */
        void showMentorService(@Nullable MentorServiceBean data, int type);

        /**
         * 谈话配置
         *
         * @param data 配置
         */
        void onTalkConfig(UserTalkToMentorConfig data);

        /**
         * 通话开始了
         */
        void onTalkStart();
    }

    /**
     * Identifiers are mixed types, String for pid in some methods and long in others, so callers
     * must match each signature.
     */
    abstract class PourPresenter extends MvpPresenter<PourView> {
        /**
         * 加载留声详情
         *
         * @param pid     留声信息
         * @param topicId 主题
         * @param callback 回调
         */
        public abstract void loadPourDetails(String pid, String topicId, ValueCallback<PublishPourDetailsBean> callback);

        /**
         * 提交留声
         *
         * @param sid     留声信息
         * @param topicId 主题
         */
        public abstract void submitPour(String sid, int topicId);

        /**
         * 查询留声列表
         *
         * @param pid  留声信息
         * @param type 留声类型
         */
        public abstract void loadPourList(long pid, int type);

        /**
         * 移除留声
         *
         * @param vid      留声信息
         * @param position 位置
         */
        public abstract void removePour(long vid, int position);

        /**
         * 喜欢留声
         *
         * @param pid    留声信息
         * @param isLike 是否喜欢
         */
        public abstract void likePour(String pid, int isLike);

        /**
         * 验证留声
         *
         * @param pid      留声信息
         * @param mentorId 导师id
         * @param callback 回调
         */
        public abstract void validatePour(String pid, String mentorId, ValueCallback<ValidPourBean> callback);

        /**
         * 设置留声是否公开
         *
         * @param pid      留声信息
         * @param isPublic true-公开，false-不公开
         */
        public abstract void setPourPublic(long pid, boolean isPublic);
    }
}
