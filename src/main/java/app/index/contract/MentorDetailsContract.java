/*
 * Declares the MVP contract for a mentor details screen. The presenter's load methods fetch mentor
 * info, introduction, growth journals, programmes, services and dynamics, and the view receives
 * the results through its show methods. The two pour lookups return through a ValueCallback the
 * caller passes instead of through the view. showRechargeDialog lets the presenter ask the view to
 * offer a recharge.
 */
package app.index.contract;

import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.meditation.module.consult.bean.MentorServiceBean;
import com.quanevan.meditation.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

import java.util.List;

public interface MentorDetailsContract {
    interface MentorDetailsView extends MvpContract.MvpView {
        void showMentorInfo(MentorDetailsInfoBean data);

        void showMentorIntro(MentorDetailsInfoBean data);

        void showGrowthJournals(List<GrowthJournalV2Bean> data);

        void showProgrammes(List<MentorsProgrammeV2Bean> data);

        void showService(MentorServiceBean data);

        void showDynamicList(List<DynamicItemBean> dynamicBeans);

        void showMoreDynamics(List<DynamicItemBean> dynamicBeans);

        /**
         * The balance is short: offers a recharge of the given price.
         */
        void showRechargeDialog(String price);
    }

    /**
     * Ids come in two kinds: some methods take a mentor id and others the mentor's user id, so
     * callers must pass the one each parameter names.
     */
    abstract class MentorDetailsPresenter extends MvpPresenter<MentorDetailsView> {
        /**
         * 咨询服务（咨询、预约、套餐、倾诉）
         */
        abstract public void loadService(String mentorUserId);

        abstract public void loadIntroduction(String mentorId);

        abstract public void loadJournals(String mentorId);

        abstract public void loadProgrammes(String mentorId);

        abstract public void loadDynamics(String mentorUserId);

        /**
         * 喊咨询师上线
         */
        abstract public void callMentorOnline(String mentorId);

        /**
         * 在线状态
         */
        abstract public void loadMentorIntro(String mentorUserId);

        /**
         * The two pour methods take price and mentor user id in opposite orders, so arguments must
         * be matched by position with care.
         */
        abstract public void loadValidPours(String price, String mentorUserId, ValueCallback<ValidPourBean> valueCallback);

        abstract public void loadPublishPours(String mentorUserId, String price, ValueCallback<PublishPourDetailsBean> valueCallback);

        /**
         * noticeMentor tells the server to notify the mentor of the visit.
         */
        abstract public void loadMentorDetails(String userId, boolean noticeMentor);
    }
}
