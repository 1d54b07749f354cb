/*
 * Pairs a view that shows an enabled flag with a presenter whose updateStatus takes a dark flag
 * and a current int.
 */
package app.forum.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface ToggleContract {

    interface ToggleView extends MvpContract.MvpView{
        void showEnabled(boolean enabled);
    }

    abstract class TogglePresenter extends MvpPresenter<ToggleView>{
        public abstract void updateStatus(boolean isDark,int current);

    }
}
