/*
 * Contract for uploading a local file to object storage: the presenter fetches an upload
 * credential, uploads a source path under a destination key and loads random user info, each
 * answered by its own view callback.
 */
package app.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.RandomUserInfoBean;

public interface CloudUploadContract {
    interface CloudUploadView extends MvpContract.MvpView {
        // 获取qcloud对象存储的上传凭证成功后回调
        void onUploadCredential(QCloudCredentialBean credentialBean);

        // 上传完成后回调
        void onComplete();

        void onRandomUserLoaded(RandomUserInfoBean bean);
    }

    abstract class CloudUploadPresenter extends MvpPresenter<CloudUploadView> {
        public abstract void requestUpload(String destKey, String sourcePath);

        public abstract void loadRandomUser();

        public abstract void loadUploadCredential();
    }
}
