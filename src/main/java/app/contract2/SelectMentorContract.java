/*
 * Pairs a mentor selection view with a presenter that loads a mentor, updates the choice, checks a
 * pour's validity and confirms a selection. View2 shows the loaded mentor, the valid and invalid
 * counts, and selection success.
 */
package app.contract2;

import com.quanevan.meditation.module.pour.bean.PourSelectMentorBean;
import com.quanevan.meditation.module.pour.bean.ValidPourBean;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.base.ValueCallback;

public interface SelectMentorContract {
    interface View2 extends MvpContract.MvpView {
        void showSelectedMentor(PourSelectMentorBean mentorBean);

        void showMentorResult(int validCount, int invalidCount);

        void onSelectMentorSuccess();
    }

    abstract class Presenter extends MvpPresenter<View2> {
        public abstract void loadPourMentor(String mentorId);

        public abstract void updateMentorChoice(String choice, boolean refresh);

        /**
         * The validity check answers through the ValueCallback, not through View2.
         */
        public abstract void checkPourValidity(String mentorId, String pourId, String words, String pourType, ValueCallback<ValidPourBean> callback);

        public abstract void selectMentor(String mentorId, String pollId);
    }
}
