/*
 * Contract for a diamond balance screen: the presenter loads the balance or deducts an amount, and
 * the view receives the loaded balance or the remainder.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

public interface DiamondContract {
    interface DiamondView extends MvpContract.MvpView {
        void onDiamondLoaded(double diamondAmount);

        void onDiamondDeducted(double diamondAmount);
    }

    abstract class DiamondPresenter extends MvpPresenter<DiamondView> {
        public abstract void loadDiamond();

        public abstract void deductDiamond(double diamondAmount);
    }
}
