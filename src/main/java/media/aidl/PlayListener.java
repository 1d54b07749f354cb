/*
 * Declares the two callbacks a player service pushes to bound clients, one for status changes and
 * one for mode changes. Stub is a plain local Binder whose asBinder returns itself, with no
 * descriptor attached and no transaction handling.
 */
package media.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.quanevan.meditation.module.media.aidl.PlayStatus;

/**
 * 播放状态回调：播放服务（TPLayerService）通过它把播放状态和播放模式推给绑定方。
 * 服务与调用方在同一进程，回调以本地 Binder 传递，直接在推送的线程上调用。
 */
public interface PlayListener extends IInterface {

    void onPlayStatusChanged(PlayStatus status) throws RemoteException;

    /**
     * @param mode    播放模式
     * @param playing 是否自动播放下一首
     */
    void onPlayModeChanged(int mode, boolean playing) throws RemoteException;

    abstract class Stub extends Binder implements PlayListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
