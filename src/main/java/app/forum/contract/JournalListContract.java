/*
 * Pairs a view that shows JournalCategoryBean categories with a presenter that loads them. The
 * list handed to the view is marked nullable, so view implementations must accept null.
 */
package app.forum.contract;

import androidx.annotation.Nullable;

import com.quanevan.meditation.module.index.bean.JournalCategoryBean;

import app.base.MvpContract;
import app.base.MvpPresenter;

import java.util.List;

public interface JournalListContract {

    interface JournalListView extends MvpContract.MvpView{
        void showCategories(@Nullable List<JournalCategoryBean> categories);
    }

    abstract class JournalListPresenter extends MvpPresenter<JournalListView>{
        public abstract void loadCategories();

    }
}
