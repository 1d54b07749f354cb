/*
 * Declares the MVP contract for a mentor list and search screen. The presenter searches by tags,
 * keyword, category or area, or refreshes. The view receives a refreshed page, a further page,
 * stored filter entries, and a switch from history to results.
 */
package app.index.contract;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.index.bean.MentorsV2Bean;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.database.entity.DiscoverSearchEntry;

import io.reactivex.Observable;

import java.util.List;

public interface MentorListContract {
    interface MentorListView extends MvpContract.MvpView {
        /**
         * Both list callbacks are marked Nullable, so implementations must handle a null list.
         */
        void showMentorsRefresh(@Nullable List<MentorsV2Bean> data);

        void showMentorsMore(@Nullable List<MentorsV2Bean> data);

        void showFilters(List<DiscoverSearchEntry> data);

        /**
         * Switches from the search history to the result list when a search starts.
         */
        void showSearchResults();
    }

    abstract class Presenter extends MvpPresenter<MentorListView> {
        public abstract void loadMentorDetail(long id);

        /**
         * 根据标签进行搜索
         */
        public abstract void loadByTags(Observable<String> re);

        /**
         * 根据关键词进行搜索
         */
        public abstract void loadByKeyword(String keywords);

        /**
         * 加载导师
         *
         * @param category 导师分类
         */
        public abstract void loadByCategory(String category);

        public abstract void refreshMentors();

        /**
         * 根据区域进行搜索
         */
        public abstract void loadByArea(String area);
    }
}
