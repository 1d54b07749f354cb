/*
 * Pairs a view that displays one CustomerBean with an abstract presenter bound to that view, which
 * declares no operations of its own.
 */
package app.forum.contract;

import com.quanevan.meditation.module.chat.bean.CustomerBean;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface CustomerContract {

    interface CustomerView extends MvpContract.MvpView{
        void showCustomer(CustomerBean customer);
    }

    abstract class CustomerPresenter extends MvpPresenter<CustomerView>{

    }
}
