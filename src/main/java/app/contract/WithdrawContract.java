/*
 * Contract for withdrawal uploads: the presenter loads an object storage credential for the view
 * and uploads a list of image paths with a type, a key suffix and a short path.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.bean.QCloudCredentialBean;

import java.util.List;

public interface WithdrawContract {
    interface WithdrawView extends MvpContract.MvpView {
        void onCredentialLoaded(QCloudCredentialBean bean);
    }

    abstract class WithdrawPresenter extends MvpPresenter<WithdrawView> {
        public abstract void loadCredential();
        public abstract void uploadImages(List<String> images, int type, String keySuffix, String shortPath);
    }
}
