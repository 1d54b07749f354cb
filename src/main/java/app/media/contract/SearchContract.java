/*
 * MVP pair for radio search. The presenter searches by keyword, fetches further results with
 * loadMore, loads hotwords, clears history, toggles follow and loads results for a long id. The
 * view keeps first results (showResults) apart from later pages (showMoreResults), and it also
 * shows a long total and the hotwords.
 */
package app.media.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.database.entity.RadioSearchEntry;

import com.quanevan.meditation.module.bean.RadioSearchHotwordsBean;

import java.util.List;

public interface SearchContract {

    interface View extends MvpContract.MvpView {
        void showTotal(long total);

        void showHotwords(List<RadioSearchHotwordsBean> hotwordsBeans);

        void showResults(List<RadioSearchEntry> records);

        void showMoreResults(List<RadioSearchEntry> records);
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void search(String keyword);

        public abstract void loadMore();

        public abstract void loadHotwords();

        public abstract void clearHistory();

        public abstract void setFollowed(long id, boolean followed);

        public abstract void loadResults(long id);
    }
}
