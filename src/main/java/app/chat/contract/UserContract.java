/*
 * Binds customer items to the shared list view and list presenter base types and adds no methods.
 */
package app.chat.contract;

import app.base.ListPresenter;
import app.base.ListView;

import com.quanevan.meditation.module.chat.bean.CustomerBean;

public interface UserContract {
    interface UserView extends ListView<CustomerBean> {

    }

    abstract class UserPresenter extends ListPresenter<UserView> {

    }
}
