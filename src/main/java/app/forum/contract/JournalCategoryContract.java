/*
 * Builds on the shared list view and presenter for GrowthJournalV2Bean items, adding one presenter
 * method that takes a JournalCategoryChildBean to select a category.
 */
package app.forum.contract;

import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.module.index.bean.JournalCategoryChildBean;

import app.base.ListPresenter;
import app.base.ListView;

public interface JournalCategoryContract {

    interface JournalCategoryView extends ListView<GrowthJournalV2Bean>{
    }

    abstract class JournalCategoryPresenter extends ListPresenter<JournalCategoryView>{
        public abstract void selectCategory(JournalCategoryChildBean itemBean);
    }
}
