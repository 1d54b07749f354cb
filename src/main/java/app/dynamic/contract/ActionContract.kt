/*
 * Pairs a view with no members of its own with a presenter whose single action reports a Boolean
 * through a callback.
 */
package app.dynamic.contract

import app.base.MvpPresenter
import app.base.MvpContract.MvpView
import app.base.ValueCallback

interface ActionContract {
    interface ActionView:MvpView{

    }
    abstract class ActionPresenter:MvpPresenter<ActionView>(){
        abstract fun runAction(callBack: ValueCallback<Boolean>)
    }
}
