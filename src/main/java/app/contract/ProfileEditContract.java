/*
 * The MVP pairing for profile editing. The presenter saves the profile fields and the album list,
 * and the view receives upload credentials as a QCloudCredentialBean through showCredential.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.bean.QCloudCredentialBean;

/**
 * Contract for editing the user's profile and photo album.
 */
public interface ProfileEditContract {
    interface View extends MvpContract.MvpView {
        // 获取到上传凭证
        void showCredential(QCloudCredentialBean credential);
    }

    abstract class Presenter extends MvpPresenter<View> {
        /**
         * photoList is the album's image urls joined with commas.
         */
        public abstract void uploadPhotos(String photoList);

        /**
         * Every field is passed as text, including sex and height.
         */
        public abstract void saveProfile(String name, String sex, String height, String location, String emotion, String head);
    }
}
