/*
 * Shows the free audio zones as one FreeParentView per zone that has radio items, and connects
 * them to the TPLayerService player. Attaching starts and binds the service; once connected,
 * PlaybackCallback is registered, and its status updates are posted to the UI thread and pushed to
 * every parent view. Clicks on items rebuild the player's playlist from all zones in display
 * order, so setPageData must have set freeZones before onItemClick or loadPlaylist run. Detaching
 * unregisters the callback and unbinds.
 */
package com.quanevan.meditation.module.index.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quanevan.meditation.module.index.bean.FreeItemBean;
import com.quanevan.meditation.module.index.bean.IndexDataBean;
import com.quanevan.meditation.module.media.activity.RadioAlbumDetailActivity;
import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.meditation.module.media.play.TPLayerService;
import com.quanevan.meditation.view.tui.TUILinearLayout;

import media.aidl.PlayListener;
import media.aidl.Player;

import app.util.EmptyUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FreeViewContainer extends TUILinearLayout implements FreeParentView.FreeParentListener {
    /**
     * Kept from setPageData and read again by onItemClick and loadPlaylist to rebuild the playlist
     * in the same order the views were added.
     */
    private List<IndexDataBean.FreeZoneBean> freeZones;
    /**
     * Parallel to the child views: one entry per zone whose radio list is non-empty, in list
     * order.
     */
    private List<FreeParentView> parentViews = new ArrayList<>();
    private Player service;
    /**
     * Receives the binder from bindService in onAttachedToWindow and turns it into the Player
     * interface stored in service.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Until this runs, service is null, and onItemClick and loadPlaylist return
            // without doing anything.
            service = Player.Stub.asInterface(iBinder);
            try {
                // Registering here, rather than at attach time, is needed because the binder is
                // only available once the connection is made.
                service.registerListener(playbackCallback);
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (service != null && playbackCallback != null) {
                try {
                    service.unregisterListener(playbackCallback);
                } catch (RemoteException exception) {
                    exception.printStackTrace();
                }
            }
        }
    };
    /**
     * The listener handed to the player; it is the only path by which playback changes reach the
     * parent views.
     */
    private PlayListener.Stub playbackCallback = new PlaybackCallback();

    /**
     * Set when a status update has been posted and not yet run. While it is true,
     * onPlayStatusChanged records the latest status without posting again; the posted
     * update clears it and shows the latest status.
     */
    private volatile boolean updatePending = false;

    public FreeViewContainer(Context context) {
        this(context, null);
    }

    public FreeViewContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Only status 2 is treated as playing; any other value marks every parent view as not playing
     * for that URL.
     */
    private void updateParentViews(int statusId, String mediaUrl) {
        boolean isPlaying = statusId == 2;
        for (FreeParentView freeParentView : parentViews) {
            freeParentView.updatePlayingState(isPlaying, mediaUrl);
        }
    }

    /**
     * 进入专辑详情
     */
    @Override
    public void onTotalClick(int albumId) {
        // The hosting activity is found by walking the view's context; if none is found, the click
        // does nothing.
        Activity activity = ViewUtils.findActivityFromView(this);
        if (activity != null) {
            RadioAlbumDetailActivity.start(activity, albumId);
        }
    }

    /**
     * 播放指定item
     */
    @Override
    public void onItemClick(String mediaUrl) {
        // Clicks before the service connects are ignored.
        if (service == null) return;
        try {
            PlayRecord currentRecord = service.getPlayStatus().getCurrentRecord();
            // Clicking the record that is already playing pauses it instead of rebuilding the
            // playlist.
            if (service.isPlaying() && currentRecord != null && currentRecord.getSign().equals(mediaUrl)) {//播放中，点击正在播放Record，暂停
                service.pause();
            } else {
                boolean needSeek = false;
                // The same record but paused: needSeek is passed as true so the player is told to
                // seek when the playlist is set.
                if (!service.isPlaying() && currentRecord != null && currentRecord.getSign().equals(mediaUrl)) {
                    needSeek = true;
                }
                // Position of the current record, or 0 when there is none; it is copied onto the
                // clicked item's record below.
                int position = currentRecord == null ? 0 : currentRecord.getPosition();
                // Counts items up to the clicked one; needFound stops the counting at the first
                // match. For zones [A, B] and [C], clicking C counts A=0, B=1, C=2, so index 2 is
                // passed.
                int targetIndex = -1;
                boolean needFound = true;
                List<PlayRecord> playList = new ArrayList<>();
                Gson gson = new Gson();
                RadioAlbumRecordBean freeItemBean;
                for (int i = 0; i < freeZones.size(); i++) {
                    // Empty zones are skipped here just as in setPageData, so playlist order
                    // matches the on-screen order.
                    if (EmptyUtils.isNullOrEmpty(freeZones.get(i).getRadioArray())) continue;
                    for (Iterator<FreeItemBean> iterator = freeZones.get(i).getRadioArray().iterator(); iterator.hasNext(); ) {
                        freeItemBean = iterator.next();
                        if (needFound) targetIndex++;
                        // The title carries the item as MediaExtraJsonBean JSON, which
                        // PlaybackCallback parses back to find the media URL.
                        PlayRecord record = PlayRecord.createWithSignAndTitle(freeItemBean.getUrl(),
                                gson.toJson(MediaExtraJsonBean.transform(freeItemBean)));
                        if (freeItemBean.getUrl().equals(mediaUrl)) {
                            record.setPosition(position);
                            needFound = false;
                        }
                        playList.add(record);
                    }
                }
                // With no items at all, targetIndex stays -1, and Math.max turns it into 0.
                service.setPlaylist(playList, false, Math.max(targetIndex, 0), needSeek, true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Intent intent = new Intent(getContext(), TPLayerService.class);
        // Starting the service before binding keeps it running after unbindService in
        // onDetachedFromWindow, so playback can continue once this view is gone.
        getContext().startService(intent);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is removed while the binder is still usable, before the connection is
        // dropped.
        if (service != null && playbackCallback != null) {
            try {
                service.unregisterListener(playbackCallback);
            } catch (RemoteException exception) {
                exception.printStackTrace();
            }
        }
        getContext().unbindService(serviceConnection);
    }

    public void setPageData(@Nullable List<IndexDataBean.FreeZoneBean> list) {
        // Clears the coalescing flag so the next status after new data posts its own update.
        updatePending = false;
        this.freeZones = list;
        // Old views and their list are dropped together, so parentViews always matches the
        // children.
        parentViews.clear();
        removeAllViews();
        // A null or empty list leaves the container empty; freeZones still holds that list.
        if (EmptyUtils.isNullOrEmpty(list)) return;
        for (int i = 0; i < list.size(); i++) {
            if (EmptyUtils.isNullOrEmpty(list.get(i).getRadioArray())) continue;
            FreeParentView freeParentView = new FreeParentView(getContext());
            freeParentView.setOnFreeParentListener(this);
            freeParentView.bindZone(list.get(i));
            parentViews.add(freeParentView);
            addView(freeParentView, generateDefaultLayoutParams());
        }
    }

    /**
     * 加载playList
     */
    public void loadPlaylist() {
        // Sets the full list of free items as the playlist with start index 0 and no seek, without
        // touching the current record's position.
        if (service == null) return;
        try {
            List<PlayRecord> playList = new ArrayList<>();
            Gson gson = new Gson();
            RadioAlbumRecordBean freeItemBean;
            for (int i = 0; i < freeZones.size(); i++) {
                if (EmptyUtils.isNullOrEmpty(freeZones.get(i).getRadioArray())) continue;
                for (Iterator<FreeItemBean> iterator = freeZones.get(i).getRadioArray().iterator(); iterator.hasNext(); ) {
                    freeItemBean = iterator.next();
                    playList.add(PlayRecord.createWithSignAndTitle(freeItemBean.getUrl(),
                            gson.toJson(MediaExtraJsonBean.transform(freeItemBean))));
                }
            }
            service.setPlaylist(playList, false, 0, false, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs as the player's remote listener; its calls may arrive off the UI thread, which is why
     * UI work is posted.
     */
    public class PlaybackCallback extends PlayListener.Stub {
        private MediaExtraJsonBean mediaExtra;
        private Gson gson = new Gson();
        /**
         * Starts at -1, so the first status with any other play mode passes the change check.
         */
        private int currentStatusId = -1;

        @Override
        public void onPlayModeChanged(int progress, boolean isPlaying) throws RemoteException {

        }

        @Override
        public void onPlayStatusChanged(PlayStatus status) throws RemoteException {
            // Repeated play-mode values and statuses without a current record are dropped, so only
            // real changes reach the views.
            if (currentStatusId == status.getPlayMode() || status.getCurrentRecord() == null) return;
            currentStatusId = status.getPlayMode();
            // The title carries the MediaExtraJsonBean JSON written by onItemClick and
            // loadPlaylist.
            mediaExtra = gson.fromJson(status.getCurrentRecord().getTitle(), MediaExtraJsonBean.class);
            // While an update is already posted, the new values are only stored; the posted
            // Runnable reads them when it runs.
            if (updatePending) return;
            updatePending = true;
            post(new Runnable() {
                @Override
                public void run() {
                    updatePending = false;
                    // Reads the fields when it runs, so the most recent status and URL are shown
                    // even if several callbacks came in first.
                    updateParentViews(currentStatusId, mediaExtra.getMediaUrl());
                }
            });
        }

    }
}
