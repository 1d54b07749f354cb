/*
 * MVP contract for publishing a post with text, an optional audio path, an anonymity flag and an
 * optional list of image files.
 */
package app.dynamic.contract;

import app.base.MvpContract;
import app.base.MvpPresenter;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

public interface PublishContract2 {
    public static abstract class Presenter extends MvpPresenter<PublishView> {
        /**
         * imageList may be null when the post carries no images.
         */
        public abstract void publish(String content, String audioPath, boolean anonymity, @Nullable List<File> imageList);
    }

    interface PublishView extends MvpContract.MvpView {

    }
}
