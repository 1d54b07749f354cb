/*
 * Drives a media player screen by binding to a background player service over AIDL, loading a
 * program's detail and episode list from one of two repositories picked by media type, and handing
 * that list to the service as a playlist. playItem stores the requested type, id, seek position
 * and auto-play flag, then binds the service or, if it is already bound, calls loadPlayRecord
 * directly; the connection callback registers the status listener and then calls loadPlayRecord.
 * loadPlayRecord fetches the detail and the list, shows them, starts watching the download state
 * and ends in playMediaList, which resumes the item already playing or builds a new playlist. Each
 * playlist record carries its item as Gson JSON in its title, and that JSON is how items are
 * matched back. Status callbacks arrive on a binder thread, update mediaId only while no load is
 * running, and reach the view through the main-thread handler; isReady gates the status listener,
 * getPlayer, setMode and setProgress.
 */
package app.media.playback.presenter;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.dialog.NoWIFIDownloadDialog;
import com.quanevan.meditation.module.media.dialog.NoWIFIPlayDialog;
import com.quanevan.meditation.module.media.play.TPLayerService;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.util.AppContextHolder;
import app.util.CollectionUtils;
import app.util.EmptyUtils;
import app.util.NetworkUtils;
import app.rxbinding.IoMainTransformer;
import app.cache.config.DiskCacheFactory;
import app.api.ResponseObserver;
import app.base.ValueCallback;
import app.chat.message.MarkStore;
import audio.album.AlbumRepository;
import audio.album.AlbumService;
import audio.album.AudioColumnRepository;
import media.aidl.PlayListener;
import media.aidl.Player;
import app.media.contract.PlayerContract;
import app.media.model.RadioRecordDetail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zlc.season.rxdownload2.entity.DownloadFlag;

public class MediaPlayPresenter extends PlayerContract.Presenter {

    private static final String TAG = "MediaPlayPresenterImpl";
    /**
     * Posts status updates from the binder thread to the UI thread; detach clears its queue so no
     * update runs after the view is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by media type, 0 and 1, and looked up with getPresenter(type), so the type passed to
     * playItem, seekTo, setBuffer or setPlayState picks the data source.
     */
    private final SparseArrayCompat<AlbumService> presenters = new SparseArrayCompat<>(2);

    /**
     * Episodes of the current program; null while a load runs or after it fails, which keeps
     * isReady false.
     */
    private List<MediaExtraJsonBean> mediaList;
    private RadioRecordDetail detail;
    /**
     * A value of 0 or more is sought to or stored as the start position of the matching record; a
     * negative value skips both.
     */
    private int seekPosition;
    private boolean autoPlay;
    private int mediaId;
    private int mediaType;
    private Player playerService;
    private boolean serviceBound;
    /**
     * Written on the main thread and read on the binder thread in PlayStatusListener, hence
     * volatile; while true, service callbacks must not overwrite mediaId.
     */
    private volatile boolean loading;

    /**
     * Subscription to the download status of one URL; observeDownloadState disposes it before
     * watching a new one.
     */
    private Disposable disposable;
    /**
     * Created anew on each playItem call; observeDownloadState and downloadMedia use it.
     */
    private zlc.season.rxdownload2.RxDownload downloader;
    /**
     * Latest download event for the current media; setProgress does nothing until at least one has
     * arrived.
     */
    private zlc.season.rxdownload2.entity.DownloadEvent downloadState;

    public MediaPlayPresenter() {
        // 每一个Presenter都有多个数据仓库来产生数据
        presenters.put(0, new AudioColumnRepository());
        // Repository keys match the media type values that getPresenter receives.
        presenters.put(1, new AlbumRepository());
    }

    /**
     * Starts the service before binding so it keeps running after unbind; the view's context is
     * used, so the view must be attached.
     */
    private void bindPlayService() {
        Intent intent = new Intent(view.getContext(), TPLayerService.class);
        view.getContext().startService(intent);
        view.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    private AlbumService getPresenter(int type) {
        return presenters.get(type);
    }

    /**
     * Holds a strong reference to this presenter and is registered with the service once the
     * connection arrives.
     */
    private PlayListener.Stub playStatusCallback = new PlayStatusListener(this);

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the binder into the Player proxy; every later call on it is an IPC call
            // that can throw RemoteException.
            playerService = Player.Stub.asInterface(service);
            try {
                playerService.registerListener(playStatusCallback);
                // playItem defers loading until the service is connected, so the load starts here,
                // after the listener is registered.
                loadPlayRecord();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (playerService != null && playStatusCallback != null) {
                try {
                    playerService.unregisterListener(playStatusCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Receives play status from the service on a binder thread and forwards it to the view on the
     * main thread.
     */
    public static class PlayStatusListener extends PlayListener.Stub {
        public final MediaPlayPresenter presenter;
        private Gson gson = new Gson();
        /**
         * Last decoded item; PlayStatusUpdater reads this field when it runs, not when it was
         * posted, so it shows the newest item decoded by then.
         */
        private MediaExtraJsonBean mediaBean;

        public PlayStatusListener(MediaPlayPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onPlayModeChanged(int duration, boolean forcePlay) throws RemoteException {

        }

        @Override
        public void onPlayStatusChanged(PlayStatus status) throws RemoteException {

            // Ignores callbacks until detail, mediaList and the service are all set, for example
            // during loadPlayRecord or setBuffer.
            if (!presenter.isReady()) {
                return;
            }

            PlayRecord currentRecord = status.getCurrentRecord();
            if (currentRecord == null) {
                return;
            }

            // The title holds the item's JSON as written by playMediaList, so decoding it recovers
            // the full item.
            mediaBean = gson.fromJson(currentRecord.getTitle(), MediaExtraJsonBean.class);
            if (mediaBean == null) {
                return;
            }
            // During a load, mediaId belongs to the new request, so the service's current item
            // must not replace it until loading is cleared.
            if (!presenter.loading) {
                presenter.mediaId = (int) (mediaBean.getId());
            }

            // 切换到主线程更新界面
            presenter.handler.post(new PlayStatusUpdater(this, status));
        }

        /**
         * Runs on the main looper; the view can be null after detach, so it checks first.
         */
        class PlayStatusUpdater implements Runnable {
            final PlayStatusListener listener;
            final PlayStatus status;

            PlayStatusUpdater(PlayStatusListener listener, PlayStatus status) {
                this.listener = listener;
                this.status = status;
            }

            @Override
            public void run() {
                if (listener.presenter.view == null) return;
                listener.presenter.view.updateStatus(listener.mediaBean, status);
            }
        }
    }

    /**
     * Has two paths: if the service's current record is the requested item, it seeks or resumes
     * and returns; otherwise it builds a full playlist and hands it over with the requested index.
     */
    private void playMediaList(List<MediaExtraJsonBean> list) {
        // Also true off Wi-Fi once the user has turned off the no-Wi-Fi play warning, since
        // App.tipNoWifiPlay is then false.
        final boolean online = NetworkUtils.isWifi() || !App.tipNoWifiPlay;

        Gson gson = new Gson();
        try {
            PlayRecord record = playerService.getPlayStatus().getCurrentRecord();

            //判断当前是否正在播放或者是否准备播放的是当前要播放的媒体
            if (record != null && !EmptyUtils.isNullOrEmpty(record.getTitle())) {
                MediaExtraJsonBean json = gson.fromJson(record.getTitle(), MediaExtraJsonBean.class);

                // Both type and id must match; the same id under another media type counts as a
                // different item.
                if (json.getMediaType() == mediaType && json.getId() == mediaId) {
                    if (seekPosition >= 0) {
                        playerService.seekTo(seekPosition);
                    }

                    // Only play modes 4 and 5 lead to resume(); with mode 3 the view just gets the
                    // current status, and any other mode does nothing.
                    if (playerService.getPlayStatus().getPlayMode() == 4 || playerService.getPlayStatus().getPlayMode() == 5) {
                        // online is true on Wi-Fi, or once the user has turned off the no-Wi-Fi
                        // warning; otherwise resume() waits for confirmation in the dialog.
                        if (online) {
                            playerService.resume();
                        } else {
                            NoWIFIPlayDialog dialog = new NoWIFIPlayDialog(view.getContext());
                            dialog.setOnPlayListener(new NoWIFIPlayDialog.OnPlayListener() {
                                @Override
                                public void onPlay() {
                                    App.tipNoWifiPlay = false;
                                    try {
                                        playerService.resume();
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    } else if (playerService.getPlayStatus().getPlayMode() == 3) {
                        view.updateStatus(json, playerService.getPlayStatus());
                    }

                    // Returns so the current playback is not replaced by a rebuilt playlist.
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure in this check, including an IPC error or an undecodable title, ends the
            // method without building a playlist.
            e.printStackTrace();
            return;
        }

        try {
            // Example: ids [10, 11, 12], mediaId 11, seekPosition 5000 gives currentIndex 1,
            // record 1 starts at 5000 and setPlaylist gets true as its fourth argument;
            // seekPosition 0 gives false there.
            List<PlayRecord> playRecords = new ArrayList<>(list.size());
            // If no id matches, playback starts from the first record; this loop compares ids
            // only, not media type.
            int currentIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                // The media URL is the record's sign and the item's JSON its title, the title that
                // the status listener and loadPlayRecord decode.
                PlayRecord record = PlayRecord.createWithSignAndTitle(list.get(i).getMediaUrl(), gson.toJson(list.get(i)));
                if (list.get(i).getId() == mediaId) {
                    if (seekPosition >= 0) {
                        record.setPosition(seekPosition);
                    }
                    currentIndex = i;
                }
                playRecords.add(record);
            }
            playerService.setPlaylist(playRecords, false, currentIndex, Math.abs(seekPosition) > 0, online);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // This dialog shows after setPlaylist even if that call failed, and confirming it calls
        // resume().
        if (!online) {
            NoWIFIPlayDialog dialog = new NoWIFIPlayDialog(view.getContext());
            dialog.setOnPlayListener(new NoWIFIPlayDialog.OnPlayListener() {
                @Override
                public void onPlay() {
                    App.tipNoWifiPlay = false;
                    try {
                        playerService.resume();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Stops the service if it is playing a different item, then loads the detail and the episode
     * list for mediaType and mediaId and passes the list to playMediaList.
     */
    private void loadPlayRecord() {

        Gson gson = new Gson();

        // -1 means the service has no current record, which leaves the player untouched.
        int currentId = -1, currentType = 1;

        try {
            PlayRecord record = playerService.getPlayStatus().getCurrentRecord();
            if (record != null) {
                MediaExtraJsonBean json = gson.fromJson(record.getTitle(), MediaExtraJsonBean.class);
                currentId = (int) (json.getId());
                currentType = json.getMediaType();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (currentId != -1) {
            // The same item keeps playing so playMediaList can seek or resume it instead of
            // restarting.
            if (currentId != mediaId || currentType != mediaType) {
                try {
                    playerService.stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        // Clearing these makes isReady false, so status callbacks are ignored until the new list
        // arrives.
        detail = null;
        mediaList = null;
        getPresenter(mediaType).getRadioDetail(mediaId)
                .flatMap(radioDetail -> {
                    detail = radioDetail;
                    List<PlayRecord> records = playerService.getPlayStatus().getRecords();
                    // When not auto-playing and the service already holds a playlist, the list is
                    // rebuilt from its record titles, skipping titles that fail to parse, so the
                    // screen shows what the service has queued.
                    if (!autoPlay && !EmptyUtils.isNullOrEmpty(records)) {
                        List<MediaExtraJsonBean> list = new ArrayList<>();
                        Gson g = new Gson();
                        for (PlayRecord record : records) {
                            if (!EmptyUtils.isNullOrEmpty(record.getTitle())) {
                                try {
                                    list.add(g.fromJson(record.getTitle(), MediaExtraJsonBean.class));
                                } catch (Exception ignore) {
                                }
                            }
                        }
                        return Observable.just(list);
                    }
                    // Otherwise the episode list is fetched from the repository by the detail's
                    // program id.
                    return getPresenter(mediaType).getRadioRecords((int) radioDetail.getProgramId());
                }).compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new Observer<List<MediaExtraJsonBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MediaExtraJsonBean> list) {
                        // mediaList is set before playMediaList runs, which makes isReady true
                        // from here on.
                        mediaList = list;
                        view.showPlaylist(detail, mediaList);
                        observeDownloadState(detail.getMediaUrl());
                        playMediaList(mediaList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets to the not-ready state so later status callbacks stay ignored.
                        loading = false;
                        detail = null;
                        mediaList = null;
                        view.hideLoading();
                        view.showMessage(AppContextHolder.getApplication().getString(R.string.http_failure));
                    }

                    @Override
                    public void onComplete() {
                        // Cleared after onNext has run playMediaList, so service callbacks may
                        // update mediaId again only once the playlist is in place.
                        loading = false;
                        view.hideLoading();
                    }
                });
    }

    /**
     * Runs the callback at once on Wi-Fi or when the no-Wi-Fi download warning is off; otherwise
     * it runs only after the user confirms, and confirming turns that warning off.
     */
    public void confirmDownload(Context context, final ValueCallback<Void> callback) {
        if (!NetworkUtils.isWifi() && App.tipNoWifiDownload) {
            NoWIFIDownloadDialog dialog = new NoWIFIDownloadDialog(context);
            dialog.setListener(new NoWIFIDownloadDialog.DownloadConfirmListener() {
                @Override
                public void onDownloadConfirmed() {
                    App.tipNoWifiDownload = false;
                    callback.onResult(null);
                }
            });
            dialog.show();
        } else {
            callback.onResult(null);
        }
    }

    /**
     * Same rule as confirmDownload, using App.tipNoWifiPlay and the play dialog.
     */
    public void confirmPlay(Context context, final ValueCallback<Void> callback) {
        if (!NetworkUtils.isWifi() && App.tipNoWifiPlay) {
            NoWIFIPlayDialog dialog = new NoWIFIPlayDialog(context);
            dialog.setOnPlayListener(new NoWIFIPlayDialog.OnPlayListener() {
                @Override
                public void onPlay() {
                    App.tipNoWifiPlay = false;
                    callback.onResult(null);
                }
            });
            dialog.show();
        } else {
            callback.onResult(null);
        }
    }

    /**
     * Finds the first list item matching both type and id and queues it with the download service,
     * storing the item's JSON as extra data; if no item matches, nothing happens.
     */
    private void downloadMedia(final int type, final int id) {
        int index = CollectionUtils.indexOfFirst(mediaList, new CollectionUtils.Predicate<MediaExtraJsonBean>() {
            @Override
            public boolean test(MediaExtraJsonBean item) {
                return item.getMediaType() == type && item.getId() == id;
            }
        });

        if (index == -1) {
            return;
        }

        Gson gson = new Gson();
        MediaExtraJsonBean bean = mediaList.get(index);
        downloader.serviceDownload(new zlc.season.rxdownload2.entity.DownloadBean.Builder(bean.getMediaUrl())
                .setSaveName(null)
                .setSavePath(null)
                .setExtra2(gson.toJson(bean))
                .build()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        view.showDownloading();
    }

    /**
     * True only once a load has delivered both detail and a non-empty list and the service is
     * connected.
     */
    public boolean isReady() {
        return detail != null && !EmptyUtils.isNullOrEmpty(mediaList) && playerService != null;
    }

    public int getCurrentMediaType() {
        return mediaType;
    }

    public int getCurrentMediaId() {
        return mediaId;
    }

    public RadioRecordDetail getCurrentDetail() {
        return detail;
    }

    /**
     * Watches the download status of one URL and maps each event to one of three view states.
     */
    @SuppressLint("CheckResult")
    private void observeDownloadState(String mediaUrl) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // sample passes at most one event per 100 ms window, limiting how often the view is
        // redrawn.
        downloader.receiveDownloadStatus(mediaUrl).sample(100, TimeUnit.MILLISECONDS)
                .compose(createResult())
                .compose(new IoMainTransformer<>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Keeps the subscription so the next call can dispose it and only one URL
                        // is watched at a time.
                        MediaPlayPresenter.this.disposable = disposable;
                    }
                })
                .subscribe(new Consumer<zlc.season.rxdownload2.entity.DownloadEvent>() {
                    @Override
                    public void accept(zlc.season.rxdownload2.entity.DownloadEvent state) throws Exception {
                        // Stored before the view check so setProgress sees the latest state even
                        // while no view is attached.
                        MediaPlayPresenter.this.downloadState = state;
                        if (MediaPlayPresenter.this.view == null) return;
                        int downloadState = state.getFlag();
                        switch (downloadState) {
                            case DownloadFlag.WAITING:
                            case DownloadFlag.STARTED:
                            // Paused downloads still show as downloading; any flag not listed,
                            // such as failure, shows as not downloaded.
                            case DownloadFlag.PAUSED:
                                view.showDownloading();
                                break;
                            case DownloadFlag.COMPLETED:
                                view.showDownloaded();
                                break;
                            default:
                                view.showNotDownloaded();
                                break;
                        }
                    }
                });
    }

    @Override
    public void setProgress(final int type, final int id) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginFromHolder(view);
            return;
        }

        if (!isReady() || downloadState == null) {
            return;
        }

        // The queued and done checks apply only to the current item, whose state is tracked; a
        // paused current item and every other id go on to the confirmation.
        if (id == mediaId) {
            int state = downloadState.getFlag();

            if (state == DownloadFlag.WAITING
                    || state == DownloadFlag.STARTED
            ) {
                view.showToast("已在下载队列中");
                return;
            }
            if (state == DownloadFlag.COMPLETED
            ) {
                view.showToast("已经下载好了");
                return;
            }
        }

        confirmDownload(view.getContext(), new ValueCallback<Void>() {
            @Override
            public void onResult(Void result) {
                view.showToast("已在后台开始下载~");
                downloadMedia(type, id);
            }
        });
    }

    @Override
    public void playItem(int type, int id, int seekPosition, boolean auto) {
        loading = true;
        downloader = DiskCacheFactory.createMediaCache();
        this.mediaType = type;
        this.mediaId = id;
        this.seekPosition = seekPosition;
        this.autoPlay = auto;
        if (playerService == null) {
            bindPlayService();
        } else {
            loadPlayRecord();
        }
    }

    @Override
    public void seekTo(final int type, final int id) {
        detail = null;
        loading = true;
        mediaId = id;
        mediaType = type;
        detail = null;
        getPresenter(type).getRadioDetail(id)
                .compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Observer<RadioRecordDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RadioRecordDetail detail) {
                        // Restores detail; isReady can only be true again if mediaList is still
                        // set.
                        MediaPlayPresenter.this.detail = detail;
                        observeDownloadState(detail.getMediaUrl());
                        view.showCurrent(detail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        view.showMessage(AppContextHolder.getApplication().getString(R.string.http_failure));
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                    }
                });
    }

    @Override
    @Nullable
    public Player getPlayer() {
        if (isReady()) {
            return playerService;
        }
        return null;
    }

    /**
     * Unregisters the status listener, then unbinds only if bindPlayService has bound;
     * startService was also called there, so the service can keep running after this.
     */
    private void unbindPlayService() {
        if (playerService != null) {
            PlayListener.Stub callback = playStatusCallback;
            if (callback != null) {
                try {
                    playerService.unregisterListener(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        // unbindService runs whenever bindPlayService has bound, even if the connection has not
        // been delivered yet.
        if (serviceBound) {
            serviceBound = false;
            view.getContext().unbindService(serviceConnection);
        }
    }

    @Override
    public void detach() {
        // Pending updaters are dropped before unbinding so none reach the view after detach.
        handler.removeCallbacksAndMessages(null);
        unbindPlayService();
        // Cleared after unbinding, so the connection object is not used again by this presenter.
        serviceConnection = null;
        super.detach();
    }

    @Override
    public void setMode(int mode) {
        // Play mode changes are ignored until a list is loaded and the service is connected.
        if (!isReady()) {
            return;
        }
        try {
            playerService.setPlayMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPlayState(final int type, final int id, final boolean play) {
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginFromHolder(view);
            return;
        }

        if (MarkStore.getInstance().isPairMarked(type, id)) {
            return;
        }
        // The view is updated before the request completes, and the pair stays marked until
        // onFinish, so repeated taps are dropped meanwhile.
        view.updateBuffer(type, id, play);
        MarkStore.getInstance().markPair(type, id);
        getPresenter(type).collectRadio(id, play)
                .compose(new IoMainTransformer<>()).compose(createResult())
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(Object var, String message) {
                        // Only updates the stored detail if it still belongs to the item this
                        // request was for.
                        if (mediaId == id && detail != null) {
                            detail.setPraised(play);
                        }
                    }

                    @Override
                    public void onFinish() {
                        MarkStore.getInstance().unmarkPair(type, id);
                    }
                });
    }

    @Override
    public void setBuffer(int type, int id) {
        view.showLoadingDialog(null);
        loading = true;
        try {
            playerService.stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        mediaType = type;
        mediaId = id;
        // With seekPosition 0, playMediaList starts the matching record at 0 and passes false as
        // the fourth argument of setPlaylist.
        seekPosition = 0;
        autoPlay = true;
        detail = null;
        mediaList = null;
        getPresenter(type).getRadioDetail(mediaId)
                .flatMap(new Function<RadioRecordDetail, ObservableSource<List<MediaExtraJsonBean>>>() {
                    @Override
                    public ObservableSource<List<MediaExtraJsonBean>> apply(RadioRecordDetail radioDetail) throws Exception {
                        detail = radioDetail;
                        // mediaType was set to type above, so this uses the same repository as the
                        // detail request.
                        return getPresenter(mediaType).getRadioRecords((int) radioDetail.getProgramId());
                    }
                }).compose(new IoMainTransformer<>())
                .compose(createResult())
                .subscribe(new Observer<List<MediaExtraJsonBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MediaExtraJsonBean> list) {
                        mediaList = list;
                        // Uses showHistory rather than showPlaylist, then continues like
                        // loadPlayRecord's onNext.
                        view.showHistory(detail, list);
                        observeDownloadState(detail.getMediaUrl());
                        playMediaList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same reset as loadPlayRecord's error path; the player stays stopped.
                        loading = false;
                        detail = null;
                        mediaList = null;
                        view.hideLoading();
                        view.showMessage(AppContextHolder.getApplication().getString(R.string.http_failure));
                    }

                    @Override
                    public void onComplete() {
                        loading = false;
                        view.hideLoading();
                    }
                });
    }
}
