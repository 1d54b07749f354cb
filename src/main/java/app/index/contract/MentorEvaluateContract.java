package app.index.contract;

import com.quanevan.meditation.module.consult.bean.MentorsEvaluateV2Bean;

import app.base.ListPresenter;
import app.base.ListView;

/**
 * Contract for the list of mentor evaluations; paging comes from ListPresenter.
 */
public interface MentorEvaluateContract {

    interface MentorEvaluateView extends ListView<MentorsEvaluateV2Bean> {

    }

    abstract class MentorEvaluatePresenter extends ListPresenter<MentorEvaluateView> {
        /**
         * Sets the mentor whose evaluations refresh and loadMore deliver through the ListView.
         */
        public abstract void loadEvaluates(String mentorId);
    }

}
