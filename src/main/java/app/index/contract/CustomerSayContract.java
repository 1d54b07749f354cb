package app.index.contract;

import com.quanevan.meditation.module.index.bean.CustomerSayBean;

import app.base.ListPresenter;
import app.base.ListView;

/**
 * Contract for the paged list of what customers say about mentors, filtered by a status code.
 */
public interface CustomerSayContract {

    interface CustomerSayView extends ListView<CustomerSayBean> {
    }

    abstract class Presenter extends ListPresenter<CustomerSayView> {
        /**
         * Sets the filter that refresh and loadMore send as status.
         */
        public abstract void loadCustomerSays(int status);
    }
}
