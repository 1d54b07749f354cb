/*
 * Declares the player service's control surface: playlist loading, transport control, seeking,
 * play mode, auto-play, and registration of PlayListener callbacks. Stub attaches itself under a
 * fixed descriptor when it is constructed. asInterface then resolves a binder back to that same
 * local object, so a client's calls run directly on the service object with no marshalling.
 */
package media.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;

import java.util.List;

/**
 * 播放服务（TPLayerService）的绑定接口。服务与调用方在同一进程，bindService 拿到的就是服务的
 * Binder 本身，asInterface 直接返回它。
 */
public interface Player extends IInterface {

    void seekBy(int ms) throws RemoteException;

    void previous() throws RemoteException;

    void playIndex(int index) throws RemoteException;

    void seekTo(int position) throws RemoteException;

    void registerListener(PlayListener listener) throws RemoteException;

    void unregisterListener(PlayListener listener) throws RemoteException;

    void playTrack(int index) throws RemoteException;

    void resume() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void setPlaylist(List<PlayRecord> list, boolean append, int index, boolean resume, boolean playNow) throws RemoteException;

    void next() throws RemoteException;

    int getPlayMode() throws RemoteException;

    void pause() throws RemoteException;

    void setPlayMode(int mode) throws RemoteException;

    void setAutoPlay(boolean autoPlay) throws RemoteException;

    void stop() throws RemoteException;

    boolean isAutoPlay() throws RemoteException;

    PlayStatus getPlayStatus() throws RemoteException;

    abstract class Stub extends Binder implements Player {
        private static final String DESCRIPTOR = "media.aidl.Player";

        public Stub() {
            // Attaching here is what makes queryLocalInterface on this binder return the Stub. A
            // subclass constructed without this call would make asInterface return null for it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * 返回服务的播放接口；binder 为 null（未连上服务）或不是播放服务时返回 null
         */
        public static Player asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only a binder in this process that attached DESCRIPTOR yields a local interface. A
            // proxy for a binder in another process gives null here, so there is no remote
            // fallback.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Player ? (Player) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
