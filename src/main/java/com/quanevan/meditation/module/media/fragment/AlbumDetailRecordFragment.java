/*
 * Lists an album's records under a header that holds a subscription count and play and download
 * buttons, and drives a player service through a Binder interface. onViewCreated builds the list,
 * then starts and binds the service. onServiceConnected stores the player and registers
 * PlayStatusCallback, which posts status changes to the main thread to mark the playing row. The
 * play button turns the album's whole record list into PlayRecords and hands them to the player,
 * and asks for confirmation first when the device is off Wi-Fi and the app-wide prompt flag is
 * set. onDestroyView unregisters the callback and unbinds.
 */
package com.quanevan.meditation.module.media.fragment;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.media.activity.MediaPackDownloadActivity;
import com.quanevan.meditation.module.media.activity.MediaPlayActivity;
import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumDetailBean;
import com.quanevan.meditation.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.meditation.module.media.dialog.NoWIFIPlayDialog;
import com.quanevan.meditation.module.media.play.TPLayerService;
import com.quanevan.meditation.ui.activity.WebActivity;

import app.base.BaseFragment;
import app.event.Event;
import app.event.model.ProgressState;
import media.aidl.Player;
import media.aidl.PlayListener;
import app.media.adapter.RadioAlbumAdapter;
import app.util.EmptyUtils;
import app.util.NetworkUtils;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailRecordFragment extends BaseFragment implements FasterAdapter.OnItemClickListener, RadioAlbumAdapter.PlayListener, View.OnClickListener {
    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;

    private RadioAlbumAdapter strategy;
    private FasterAdapter<RadioAlbumRecordBean> adapter;
    private AppCompatTextView subscriptionCountView;
    /**
     * Holds the last album given to setAlbumDetail. It is kept even when no view exists, and both
     * header buttons and the subscription event read it.
     */
    private RadioAlbumDetailBean albumDetail;

    /**
     * Null until onServiceConnected, and onServiceDisconnected does not reset it.
     */
    private Player player;
    private PlayListener.Stub playCallback = new PlayStatusCallback();
    /**
     * Handler on the main thread: the Binder callback posts its list updates here, and
     * onDestroyView drops any that are still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_detail_image_text;
    }

    @Override
    public void onItemClick(FasterAdapter recyclerAdapter, View view, int i) {
        MediaPlayActivity.startRadio(getActivity(), adapter.getItem(i).getId(), -1, true);
    }

    @Override
    public void onManuscriptClick(RadioAlbumRecordBean radioAlbumRecordBean) {
        WebActivity.launchPage(getActivity(), radioAlbumRecordBean.getTitle(), "https://api.meditation-app.example/program/radio-detail?radioId=" + radioAlbumRecordBean.getId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                if (albumDetail == null) {
                    return;
                }
                if (EmptyUtils.isNullOrEmpty(albumDetail.getRadioList())) {
                    return;
                }

                // Records are built in list order, so index 0 passed to setPlaylist is the album's
                // first record.
                List<PlayRecord> records = new ArrayList<>(albumDetail.getRadioList().size());

                Gson gson = new Gson();
                for (int j = 0; j < albumDetail.getRadioList().size(); j++) {
                    RadioAlbumRecordBean itemData = albumDetail.getRadioList().get(j);
                    MediaExtraJsonBean mediaExtraJsonBean = MediaExtraJsonBean.transform(itemData);
                    // Each PlayRecord carries the record url and, in its title slot, the record's
                    // extra data as JSON. PlayStatusCallback parses that JSON back to find which
                    // row is playing.
                    PlayRecord playRecord = PlayRecord.createWithSignAndTitle(itemData.getUrl(), gson.toJson(mediaExtraJsonBean));
                    records.add(playRecord);
                }

                // On a mobile network the list is only queued until the user agrees to play
                boolean playNow = NetworkUtils.isWifiConnected() || !App.tipNoWifiPlay;
                // player is only set in onServiceConnected, so a click before the service
                // connects does nothing.
                if (player == null) {
                    return;
                }
                try {
                    // The playlist is set in every case. The last argument, playNow, decides
                    // whether playback starts, so on a mobile network the list waits for resume()
                    // from the dialog.
                    player.setPlaylist(records, false, 0, false, playNow);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Example: on mobile data with App.tipNoWifiPlay true, playNow is false, so the
                // list is loaded without starting and this dialog asks first.
                if (!playNow) {
                    NoWIFIPlayDialog noWIFIPlayDialog = new NoWIFIPlayDialog(getContext());
                    noWIFIPlayDialog.setOnPlayListener(new NoWIFIPlayDialog.OnPlayListener() {
                        @Override
                        public void onPlay() {
                            // Clearing the static flag means that later play clicks skip the
                            // dialog on mobile data for as long as the flag stays false.
                            App.tipNoWifiPlay = false;
                            try {
                                player.resume();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    noWIFIPlayDialog.show();
                }
                break;
            case R.id.btn_download:
                if (albumDetail == null) {
                    return;
                }
                MediaPackDownloadActivity.startRadioAlbum(getActivity(), albumDetail.getId());
                break;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the Binder so that calls reach the service whether it runs in this
            // process or another one.
            player = Player.Stub.asInterface(service);
            try {
                player.registerListener(playCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (player != null && playCallback != null) {
                try {
                    player.unregisterListener(playCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        strategy = new RadioAlbumAdapter();
        strategy.setListener(this);

        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getContext()));

        // The header is inflated with the list as parent but not attached, so its layout params
        // suit the list. The adapter adds it as the first header, followed by a thin divider.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_album_detail_record, recyclerContent, false);
        headerView.findViewById(R.id.btn_play).setOnClickListener(this);
        headerView.findViewById(R.id.btn_download).setOnClickListener(this);
        subscriptionCountView = headerView.findViewById(R.id.subscription_count);
        adapter = new FasterAdapter.Builder<RadioAlbumRecordBean>().addHeaderView(headerView).addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.include_divider_eaeaea_thin, recyclerContent, false)).setOnItemClickListener(this).setLoadMoreEnabled(false).build();
        recyclerContent.setAdapter(adapter);

        // Starting the service before binding it keeps the service running after unbindService, so
        // playback can outlive this fragment's view.
        Intent intent = new Intent(getContext(), TPLayerService.class);
        getContext().startService(intent);
        getContext().bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any row updates the callback has posted, so none of them touches the list after
        // its view is gone.
        handler.removeCallbacksAndMessages(null);
        if (player != null && playCallback != null) {
            try {
                player.unregisterListener(playCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // This pairs with the bindService in onViewCreated; each recreation of the view binds
        // again.
        getContext().unbindService(serviceConnection);
    }

    public void setAlbumDetail(@NonNull RadioAlbumDetailBean albumDetailBean) {
        albumDetail = albumDetailBean;
        // The album is stored first, so a call made before the view exists still lets the header
        // buttons use it once the view is built. The count and list are only filled in when a view
        // exists.
        if (getView() == null) {
            return;
        }
        subscriptionCountView.setText("已有" + albumDetailBean.getTotalSubscribeCount() + "订阅");
        AdapterDataUtils.setListDataAndFinish(albumDetailBean.getRadioList(), strategy, adapter);
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Only subscription-switch events whose ProgressState index equals this album's id refresh
        // the count.
        if (event.tag.equals("radio_album_subscription_switch")) {
            if (albumDetail == null || getView() == null) {
                return;
            }
            ProgressState data = (ProgressState) event.body;
            if (albumDetail.getId() != data.getIndex()) {
                return;
            }
            // The count is read again from the stored album bean, not from the event, so the text
            // shows whatever total that bean holds now.
            subscriptionCountView.setText("已有" + albumDetail.getTotalSubscribeCount() + "订阅");
        }
    }

    /**
     * Its methods can be called off the main thread, so it only records state and posts any list
     * work to handler.
     */
    private class PlayStatusCallback extends PlayListener.Stub {
        private MediaExtraJsonBean currentExtra;
        private Gson gson = new Gson();
        /**
         * Starts at -1, so the first status with a different play mode triggers an update.
         */
        private int lastState = -1;

        // Marks the list item of the current record while the state is 2, otherwise clears the mark
        private void updatePlayingPosition() {
            if (currentExtra == null) {
                return;
            }
            // Example: if the current id matches the third data item, position becomes 2; with no
            // match it stays -1, which clears the mark.
            int position = -1;
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (currentExtra.getId() == adapter.getItem(i).getId()) {
                    position = i;
                    break;
                }
            }
            strategy.updatePlayingPosition(adapter, lastState == 2 ? position : -1);
        }

        @Override
        public void onPlayStatusChanged(PlayStatus status) throws RemoteException {
            // Work happens only when the play mode changes, a current record exists and the list
            // is not empty. Statuses that repeat the same mode are ignored even if the record
            // changes.
            if (lastState != status.getPlayMode() && status.getCurrentRecord() != null && adapter.getData().size() != 0) {
                lastState = status.getPlayMode();
                // For records queued by this fragment's play button, the title is the extra-data
                // JSON written there.
                currentExtra = gson.fromJson(status.getCurrentRecord().getTitle(), MediaExtraJsonBean.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updatePlayingPosition();
                    }
                });
            }
        }

        @Override
        public void onPlayModeChanged(int position, boolean flag) throws RemoteException {
        }
    }
}
