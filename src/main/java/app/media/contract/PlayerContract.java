/*
 * MVP pair for the audio player screen. The presenter receives mode changes and seek, buffer and
 * progress values as ints, and it plays a list item by position. The view renders the current
 * RadioRecordDetail, the playlist and history, the play status, buffering, and one of three
 * download states.
 */
package app.media.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.MvpContract;
import app.base.MvpPresenter;
import app.media.model.RadioRecordDetail;
import media.aidl.Player;

import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;

import java.util.List;

public interface PlayerContract {

    interface View extends MvpContract.MvpView {
        void showPlaylist(RadioRecordDetail current, @NonNull List<MediaExtraJsonBean> list);

        void showCurrent(RadioRecordDetail current);

        void showHistory(RadioRecordDetail current, @NonNull List<MediaExtraJsonBean> list);

        void updateStatus(MediaExtraJsonBean current, PlayStatus status);

        void updateBuffer(int percent, int pos, boolean buffer);

        void showDownloading();

        void showDownloaded();

        void showNotDownloaded();
    }

    abstract class Presenter extends MvpPresenter<View> {
        public abstract void setMode(int mode);

        public abstract void setPlayState(int current, int total, boolean normal);

        public abstract void seekTo(int current, int total);

        public abstract void setBuffer(int percent, int pos);

        public abstract void setProgress(int current, int total);

        public abstract void playItem(int position, int progress, int duration, boolean playing);

        /**
         * May return null, so each caller must check the result before using the Player.
         */
        @Nullable
        public abstract Player getPlayer();
    }
}
