/*
 * Pairs a view that shows one JournalDetailsBean with a presenter whose only declared operation
 * loads details for an int id.
 */
package app.forum.contract;

import com.quanevan.meditation.module.index.bean.JournalDetailsBean;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface JournalDetailsContract {

    interface JournalDetailsView extends MvpContract.MvpView{
        void showDetails(JournalDetailsBean journalDetailsBean);
    }

    abstract class JournalDetailsPresenter extends MvpPresenter<JournalDetailsView>{

        public abstract void loadDetails(int id);
    }
}
