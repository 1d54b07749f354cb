/*
 * Declares a view and presenter pair in which the presenter checks a phone string and reports a
 * boolean result through a callback.
 */
package app.contract

import app.base.MvpContract
import app.base.MvpPresenter
import app.base.ValueCallback

interface PhoneContract {
    interface PhoneView : MvpContract.MvpView {

    }


    abstract class PhonePresenter : MvpPresenter<PhoneView>() {
        abstract fun checkPhone(phone: String, call: ValueCallback<Boolean>)
    }
}
