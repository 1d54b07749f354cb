/*
 * Runs a full-screen player screen for audio column and radio records. The static launchers build
 * the intent, initData wires the views and a two-page pager, and loadFromIntent hands the
 * requested record to the presenter. The presenter answers through the PlayerContract.View
 * callbacks (showCurrent, updateStatus, showHistory and the download flags), which repaint the
 * title, the blurred background, the spinning disc, the seek bar and the playlist dialog. User
 * input flows back to the presenter or to its remote Player, whose calls can throw
 * RemoteException. lastStatus is kept between status updates to detect track changes, and
 * onDestroy writes the current position to the local history table.
 */
package com.quanevan.meditation.module.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.media.aidl.PlayRecord;
import com.quanevan.meditation.module.media.aidl.PlayStatus;
import com.quanevan.meditation.module.media.bean.MediaExtraJsonBean;
import com.quanevan.meditation.module.media.dialog.MediaPlayItemDialog;
import com.quanevan.meditation.module.media.dialog.MediaPlayMoreDialog;
import com.quanevan.meditation.ui.activity.WebActivity;
import com.quanevan.meditation.ui.dialog.ShareDialog;
import com.quanevan.meditation.view.CDImageView;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.PagerIndicatorView;
import com.quanevan.meditation.view.tui.TUIImageView;
import com.quanevan.meditation.view.tui.TUITextView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import app.base.ValueCallback;
import app.database.DatabaseManager;
import app.database.entity.MediaPlayHistory;
import app.event.Event;
import app.event.EventBusHelper;
import app.agora.AgoraManager;
import app.media.adapter.RecommendAdapter;
import app.media.contract.PlayerContract;
import app.media.model.RadioRecordDetail;
import app.media.model.RecommendItem;
import media.aidl.Player;
import app.media.playback.presenter.MediaPlayPresenter;
import app.util.BitmapUtils;
import app.density.DensityUtils;
import app.util.ShareUtils;
import app.util.StatusBarUtils2;
import app.util.TimeUtil;
import app.util.ViewUtils;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;

import java.util.List;
import java.util.Locale;

public class MediaPlayActivity extends MVPActivity<MediaPlayPresenter> implements PlayerContract.View, FasterAdapter.OnItemClickListener, MediaPlayItemDialog.PlayItemListener {

	/**
	 * Intent keys read back by loadFromIntent; onNewIntent reads only the media type and record
	 * id.
	 */
	public static final String EXTRA_MEDIA_TYPE = "media_type";
	public static final String EXTRA_RECORD_ID = "record_id";
	public static final String EXTRA_POSITION = "position";
	public static final String EXTRA_SINGLE_PARENT = "single_parent";

	/**
	 * Launches the player for an audio column record (media type 0). The close event is posted
	 * first, so an open instance that receives it finishes itself instead of leaving two players
	 * stacked.
	 */
	public static void startAudioColumn(Activity activity, int recordId, int position, boolean singleParent) {
		EventBusHelper.postEmptyEvent("close_media_play");
		activity.startActivity(new Intent(activity, MediaPlayActivity.class)
				.putExtra(EXTRA_MEDIA_TYPE, 0)
				.putExtra(EXTRA_POSITION, position)
				.putExtra(EXTRA_RECORD_ID, recordId)
				.putExtra(EXTRA_SINGLE_PARENT, singleParent));
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Same as startAudioColumn but with media type 1, which is also the default loadFromIntent
	 * uses when the extra is absent.
	 */
	public static void startRadio(Activity activity, int recordId, int position, boolean singleParent) {
		EventBusHelper.postEmptyEvent("close_media_play");
		activity.startActivity(new Intent(activity, MediaPlayActivity.class)
				.putExtra(EXTRA_MEDIA_TYPE, 1)
				.putExtra(EXTRA_POSITION, position)
				.putExtra(EXTRA_RECORD_ID, recordId)
				.putExtra(EXTRA_SINGLE_PARENT, singleParent));
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@BindView(R.id.bg_background)
	public AppCompatImageView bgBackground;
	@BindView(R.id.bg_foreground)
	public AppCompatImageView bgForeground;
	@BindView(R.id.title)
	public AppCompatTextView title;
	@BindView(R.id.tab_layout)
	public LinearLayout tabLayout;
	@BindView(R.id.viewpager)
	public ViewPager viewpager;
	@BindView(R.id.page_indicator_view)
	public PagerIndicatorView pageIndicatorView;
	@BindView(R.id.btn_play_function)
	public TUIImageView btnPlayFunction;
	@BindView(R.id.play_bar)
	public AppCompatSeekBar playBar;
	@BindView(R.id.play_progress_text)
	public AppCompatTextView playProgressText;
	@BindView(R.id.play_duration_text)
	public AppCompatTextView playDurationText;
	@BindView(R.id.btn_like)
	public TUIImageView btnLike;
	@BindView(R.id.downloaded_flag)
	public TUITextView downloadedFlag;


	/**
	 * Set only when the pager inflates page 0, so this field and recordAuthorName stay null until
	 * then.
	 */
	private CDImageView cdImageView;
	private AppCompatTextView recordAuthorName;

	/**
	 * Set only when the pager inflates page 1, in initDetailPage.
	 */
	private AppCompatTextView authorName;
	private AppCompatTextView authorDesc;
	private DisableRecyclerView contentRecycler;

	/**
	 * Passed together with contentAdapter to AdapterDataUtils.populate in showCurrent;
	 * contentAdapter is the adapter actually attached to the recycler.
	 */
	private RecommendAdapter recommendAdapter;
	private FasterAdapter<RecommendItem> contentAdapter;

	/**
	 * The three dialogs are built lazily or once, then reused across clicks, so the listeners
	 * installed on creation are never replaced.
	 */
	private ShareDialog shareDialog;
	private MediaPlayMoreDialog moreDialog;
	private MediaPlayItemDialog itemDialog;

	/**
	 * Previous status seen by updateStatus; comparing its record sign with the new one is how a
	 * track change is detected.
	 */
	private PlayStatus lastStatus;

	@Override
	public int getLayoutId() {
		return R.layout.activity_media_play;
	}

	private void initRecordPage(View view) {
		cdImageView = view.findViewById(R.id.page_record_image);
		recordAuthorName = view.findViewById(R.id.page_record_author_name);
	}

	private void initDetailPage(View view) {
		authorName = view.findViewById(R.id.page_author_name);
		authorDesc = view.findViewById(R.id.page_author_desc);
		contentRecycler = view.findViewById(R.id.page_recycler_content);

		// Opens the author page for the current detail: source type 1 goes to the mentor screen
		// with the user id as a string, any other type to the anchor web page. The isReady guard
		// keeps getCurrentDetail from being read before the presenter has a record.
		view.findViewById(R.id.btn_author_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!presenter.isReady()) return;
				int sourceType = presenter.getCurrentDetail().getSourceType();
				long userId = presenter.getCurrentDetail().getUserId();
				if (sourceType == 1) {
					MentorDetailActivity.start(MediaPlayActivity.this, null, "" + userId);
				} else {
					AnchorDetailH5Activity.start(MediaPlayActivity.this, userId);
				}
			}
		});

		contentRecycler.setHasFixedSize(true);
		contentRecycler.setLayoutManager(new LinearLayoutManager(this));
		recommendAdapter = new RecommendAdapter();
		contentAdapter = new FasterAdapter.AdapterBuilder<RecommendItem>()
				.setSelectable(false)
				.setOnItemClickListener(this)
				.build();
		contentRecycler.setAdapter(contentAdapter);
	}

	/**
	 * Missing extras fall back to media type 1, record id and position -1 and singleParent true,
	 * and the presenter receives these values unchanged.
	 */
	private void loadFromIntent() {
		int mediaType = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, 1);
		int recordId = getIntent().getIntExtra(EXTRA_RECORD_ID, -1);
		int position = getIntent().getIntExtra(EXTRA_POSITION, -1);
		boolean singleParent = getIntent().getBooleanExtra(EXTRA_SINGLE_PARENT, true);
		presenter.playItem(mediaType, recordId, position, singleParent);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		StatusBarUtils2.setStatusBarColor(this, Color.TRANSPARENT);
		StatusBarUtils2.adjustForStatusBar(tabLayout);

		// 屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// ARGB colour with alpha 0x4C (76 of 255, about 30%) and black RGB; SRC_ATOP lays this
		// dark tint over both background images so overlaid text stays readable.
		int colorMask = 0x4C000000;
		bgBackground.setColorFilter(new PorterDuffColorFilter(colorMask, PorterDuff.Mode.SRC_ATOP));
		bgForeground.setColorFilter(new PorterDuffColorFilter(colorMask, PorterDuff.Mode.SRC_ATOP));

		// Widens the hit area of the small transport buttons by 24 dp without changing their drawn
		// size.
		ViewUtils.expandTouchArea(findViewById(R.id.btn_play_menu), DensityUtils.dp2px(24.0F));
		ViewUtils.expandTouchArea(findViewById(R.id.btn_play_previous), DensityUtils.dp2px(24.0F));
		ViewUtils.expandTouchArea(findViewById(R.id.btn_play_next), DensityUtils.dp2px(24.0F));
		ViewUtils.expandTouchArea(findViewById(R.id.btn_play_manuscript), DensityUtils.dp2px(24.0F));

		// The thumb is rasterised at 15 dp square so it keeps that size whatever the resource's
		// own dimensions are.
		Bitmap thumb = BitmapUtils.drawableResourceToBitmap(R.drawable.icon_media_play_thumb, DensityUtils.dp2px(15.0F), DensityUtils.dp2px(15.0F));
		playBar.setThumb(BitmapUtils.bitmapToDrawable(thumb));
		playBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					if (presenter.getPlayer() == null || presenter.getPlayer().getPlayStatus() == null || presenter.getPlayer().getPlayStatus().getCurrentRecord() == null) {
						return;
					}
					playProgressText.setText(TimeUtil.formatDuration(progress * presenter.getPlayer().getPlayStatus().getCurrentRecord().getDuration() / 100));
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				try {
					if (presenter.getPlayer() == null || presenter.getPlayer().getPlayStatus() == null || presenter.getPlayer().getPlayStatus().getCurrentRecord() == null) {
						return;
					}
					presenter.getPlayer().seekTo(seekBar.getProgress() * presenter.getPlayer().getPlayStatus().getCurrentRecord().getDuration() / 100);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});

		// Exactly two pages: 0 is the spinning record, 1 is the author details and
		// recommendations. Each view is inflated once and cached in the adapter, so a page that is
		// destroyed and re-created reuses the same view and the activity's page fields stay valid.
		viewpager.setAdapter(new PagerAdapter() {

			private View recordView;
			private View detailView;

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
				return view == o;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
				if (position == 0) {
					if (recordView == null) {
						recordView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_media_play_record, viewGroup, false);
						initRecordPage(recordView);
					}
					viewGroup.addView(recordView);
					return recordView;
				} else if (position == 1) {
					if (detailView == null) {
						detailView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.page_media_play_detail, viewGroup, false);
						initDetailPage(detailView);
					}
					viewGroup.addView(detailView);
					return detailView;
				}
				return null;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object) {
				viewGroup.removeView((View) object);
			}
		});

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				pageIndicatorView.setIndex(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// A limit of 2 keeps both pages attached, so the record and detail views are not removed
		// while the user swipes between them.
		viewpager.setOffscreenPageLimit(2);

		// Created before loadFromIntent so that presenter callbacks such as showHistory and
		// updateStatus can always use itemDialog.
		itemDialog = new MediaPlayItemDialog(this);
		itemDialog.setListener(this);

		loadFromIntent();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Restarts the disc rotation only if it was paused and the remote player is actually
			// playing; posting to the view runs the resume after any pending layout.
			if (cdImageView != null && cdImageView.isRotationPaused()) {
				if (presenter.getPlayer() != null && presenter.getPlayer().isPlaying()) {
					cdImageView.post(new Runnable() {
						@Override
						public void run() {
							cdImageView.resume();
						}
					});
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the disc animation while the screen is hidden; onResume restarts it if playback
		// continued.
		cdImageView.pause();
	}

	@Override
	public void showCurrent(RadioRecordDetail detail) {
		this.title.setText(detail.getRadioTitle());
		this.recordAuthorName.setText(detail.getNickName());

		// Loads two versions of the cover at once: a query-suffixed URL for the blurred
		// background, and a request built for the disc view. zip emits only once both drawables
		// have arrived, so the background and the disc change together; if either load never
		// delivers, neither changes.
		Observable.zip(loadDrawable(String.format(Locale.getDefault(), "%s?imageMogr2/blur/50x50", detail.getRadioPhotoUrl())),
				loadDrawable(ImageRequestFactory.create(detail.getRadioPhotoUrl(), cdImageView)),
				new BiFunction<Drawable, Drawable, Pair<Drawable, Drawable>>() {
					@Override
					public Pair<Drawable, Drawable> apply(Drawable backgroundDrawable, Drawable forgroundDrawable) throws Exception {
						return new Pair<>(backgroundDrawable, forgroundDrawable);
					}
				}).subscribe(new Observer<Pair<Drawable, Drawable>>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(Pair<Drawable, Drawable> value) {
				crossFadeImages(bgBackground, bgForeground, value.first);
				cdImageView.setImageDrawable(value.second);
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {

			}
		});

		this.authorName.setText(detail.getNickName());
		this.authorDesc.setText(detail.getEmotionDepict());
		this.playDurationText.setText(TimeUtil.formatDuration(detail.getTimeLength()));
		this.btnLike.setSelected(detail.isPraised());

		// Fills the recommendation list on the detail page from this record's recommend list.
		AdapterDataUtils.populate(detail.getRecommendList(), recommendAdapter, contentAdapter);
	}

	/**
	 * Fades from out and to in over 750 ms, then hides from and gives it the same drawable.
	 * showCurrent always passes background then foreground, so on the next call the background
	 * reappears at full alpha showing the previous cover while the foreground fades in the new
	 * one, which gives a smooth crossfade each time.
	 */
	private void crossFadeImages(final ImageView from, final ImageView to, final Drawable drawable) {
		from.setVisibility(View.VISIBLE);
		to.setImageDrawable(drawable);
		from.setAlpha(1f);
		to.setAlpha(0f);
		from.animate().alpha(0f).setDuration(750).withEndAction(new Runnable() {
			@Override
			public void run() {
				from.setVisibility(View.GONE);
				from.setImageDrawable(drawable);
			}
		}).withLayer().start();
		to.animate().alpha(1f).setDuration(750).withLayer().start();
	}

	/**
	 * Wraps one image load in an Observable that emits a single drawable and completes. Only
	 * onResourceReady forwards a result, and only while the emitter is not disposed; no other path
	 * here emits or completes.
	 */
	private Observable<Drawable> loadDrawable(String url) {
		return Observable.create(new ObservableOnSubscribe<Drawable>() {
			@Override
			public void subscribe(final ObservableEmitter<Drawable> emitter) throws Exception {
				ImageLoaderFacade.withFragmentActivity(MediaPlayActivity.this)
						.load(url)
						.priority(Priority.IMMEDIATE)
						.into(new SimpleTarget<Drawable>() {
							@Override
							public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
								if (!emitter.isDisposed()) {
									emitter.onNext(resource);
									emitter.onComplete();
								}
							}
						});
			}
		});
	}

	@Override
	public void updateStatus(MediaExtraJsonBean historyBean, PlayStatus status) {
		// While a call room config exists, a toast is shown and the rest of the status update is
		// skipped.
		if (AgoraManager.getRoomConfig() != null) {
			showToast("您正在通话，请结束后再进行此操作");
			return;
		}
		// Any record with a positive duration fills the bar from the record's own percentages;
		// otherwise both bars and the elapsed text reset to zero and the duration text is left as
		// it was.
		if (status.getCurrentRecord() != null && status.getCurrentRecord().getDuration() > 0) {
			playBar.setProgress(status.getCurrentRecord().computePercent());
			playBar.setSecondaryProgress(status.getCurrentRecord().getProgressPercent());
			playProgressText.setText(TimeUtil.formatDuration(status.getCurrentRecord().getPosition()));
			playDurationText.setText(TimeUtil.formatDuration(status.getCurrentRecord().getDuration()));
		} else {
			playBar.setProgress(0);
			playBar.setSecondaryProgress(0);
			playProgressText.setText(TimeUtil.formatDuration(0L));
		}
		// Play modes 1 and 2 show the button as playing, and 2 also restarts the disc. Mode 3
		// pauses the disc and falls through to the default, so it and every other mode show the
		// button as not playing.
		int playMode = status.getPlayMode();
		switch (playMode) {
			case 1:
				btnPlayFunction.setSelected(true);
				break;
			case 2:
				cdImageView.resume();
				btnPlayFunction.setSelected(true);
				break;
			case 3:
				// 暂停唱片转动
				cdImageView.pause();
			default:
				btnPlayFunction.setSelected(false);
				break;
		}

		// The first status only seeds lastStatus, so no track change is reported on the first
		// update.
		if (lastStatus == null) {
			lastStatus = status;
			return;
		}
		// Only reached once a previous status exists; the signs are compared only when both
		// statuses have a current record.
		if (lastStatus.getCurrentRecord() != null && status.getCurrentRecord() != null
				&& !lastStatus.getCurrentRecord().getSign().equals(status.getCurrentRecord().getSign())) {
			// On a sign change the presenter is pointed at the record from historyBean and the
			// playlist dialog scrolls to the new current index.
			presenter.seekTo(historyBean.getMediaType(), (int) historyBean.getId());
			itemDialog.scrollTo(status.getCurrentIndex());
		}
		lastStatus = status;
	}

	@Override
	public void updateBuffer(int mediaType, int mediaId, boolean isPraised) {
		btnLike.setSelected(isPraised);
	}

	@Override
	public void showHistory(RadioRecordDetail detail, @NonNull List<MediaExtraJsonBean> histories) {
		// Picks the playlist entry whose id and media type both match the detail. If several
		// match, the last one wins; if none match, index 0 is used. Example: with entries
		// [(5,1),(7,1)] and detail radio 7, source 1, the index is 1.
		showCurrent(detail);
		int currentIndex = 0;
		for (int i = 0; i < histories.size(); i++) {
			if (histories.get(i).getId() == detail.getRadioId() && histories.get(i).getMediaType() == detail.getSource()) {
				currentIndex = i;
			}
		}
		itemDialog.setPlaylist(histories, currentIndex);
	}

	@Override
	public void showPlaylist(RadioRecordDetail detail, @NonNull List<MediaExtraJsonBean> histories) {
		// Playlists and histories are displayed the same way.
		showHistory(detail, histories);
	}

	@Override
	public void finish() {
		performFinish();
		overridePendingTransition(R.anim.keep_activity, R.anim.out_to_bottom);
	}

	@Override
	public void showDownloaded() {
		downloadedFlag.setVisibility(View.VISIBLE);
	}

	@Override
	public void showNotDownloaded() {
		downloadedFlag.setVisibility(View.GONE);
	}

	@Override
	public void showDownloading() {
		// Downloading shows the same flag as downloaded; only showNotDownloaded hides it.
		downloadedFlag.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		// Saves history before super.onDestroy, while the presenter and its player can still be
		// queried.
		savePlayHistory();
		if (cdImageView != null) {
			cdImageView.pause();
		}
		super.onDestroy();
	}

	private void savePlayHistory() {
		// Writes a history row only for a logged-in user whose player is playing, with a status
		// that is not in play mode 5 and has a current record. Any RemoteException just abandons
		// the save.
		if (!App.isLoggedIn()) return;
		PlayStatus currentStatus;
		try {
			if (presenter.getPlayer() == null) return;
			if (!presenter.getPlayer().isPlaying()) return;
			currentStatus = presenter.getPlayer().getPlayStatus();
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}
		if (currentStatus == null) return;
		if (currentStatus.getPlayMode() == 5) return;
		PlayRecord currentRecord = currentStatus.getCurrentRecord();
		if (currentRecord == null) return;
		// The record title holds JSON for a MediaExtraJsonBean, which is turned into the history
		// entity; the position is clamped to at least 0 before being stored as the duration, and
		// the row replaces any existing one.
		MediaPlayHistory playHistory = MediaPlayHistory.fromMediaExtra(new Gson().fromJson(currentRecord.getTitle(), MediaExtraJsonBean.class));
		playHistory.setLastPlayedAt(System.currentTimeMillis());
		playHistory.setDurationMs(Math.max(0, currentRecord.getPosition()));
		DatabaseManager.getInstance().getMediaPlayHistoryEntryDao().insertOrReplace(playHistory);
		// Tells other screens to refresh their history lists for the current media type.
		EventBusHelper.postEvent("refresh_media_play_history", presenter.getCurrentMediaType());
	}

	@Override
	public void onEventReceived(Event<?> event) {
		switch (event.tag) {
			case "close_media_play":
				finish();
				break;
			case "register":
			case "login_in":
				// After register or login the current record is requested again through the
				// presenter, so user-specific data can be loaded for it.
				presenter.seekTo(presenter.getCurrentMediaType(), presenter.getCurrentMediaId());
				break;
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int mediaType = intent.getIntExtra(EXTRA_MEDIA_TYPE, 1);
		int radioId = intent.getIntExtra(EXTRA_RECORD_ID, -1);
		presenter.setBuffer(mediaType, radioId);
	}

	@Override
	public void onItemSelected(MediaExtraJsonBean bean, final int index) {
		// The track index is played only after presenter.confirmPlay invokes the callback, so the
		// presenter decides whether and when playback starts.
		if (presenter.getPlayer() == null) return;
		presenter.confirmPlay(this, new ValueCallback<Void>() {
			@Override
			public void onResult(Void data) {
				try {
					presenter.getPlayer().playTrack(index);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Dialog modes map to presenter.setMode values: order 1, random 2, loop 3.
	 */
	@Override
	public void onOrderModeSelected() {
		presenter.setMode(1);
	}

	@Override
	public void onRandomModeSelected() {
		presenter.setMode(2);
	}

	@Override
	public void onLoopModeSelected() {
		presenter.setMode(3);
	}

	@Override
	public void onItemClick(FasterAdapter adapter, View anchor, int position) {
		RecommendItem item = contentAdapter.getItem(position);
		presenter.setBuffer(item.getType(), item.getRadioId());
	}

	@OnClick({R.id.btn_back, R.id.btn_play_function, R.id.btn_play_menu, R.id.btn_play_previous, R.id.btn_play_next, R.id.btn_play_manuscript, R.id.btn_share, R.id.btn_more, R.id.btn_download, R.id.btn_like, R.id.space_download, R.id.btn_comment})
	public void onViewClicked(View view) {
		// Back works at all times; every other button is ignored until the presenter reports it is
		// ready.
		if (view.getId() == R.id.btn_back) {
			finish();
			return;
		}
		if (!presenter.isReady()) return;
		switch (view.getId()) {
			case R.id.btn_play_function:
				Player player = presenter.getPlayer();
				if (player == null) return;
				try {
					if (player.isPlaying()) {
						player.pause();
					} else {
						// Resuming is blocked while a call room config exists, but pausing is
						// still allowed.
						if (AgoraManager.getRoomConfig() != null) {
							showToast(getString(R.string.in_call_wait));
							return;
						}
						player.resume();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_play_menu:
				itemDialog.show();
				break;
			case R.id.btn_play_previous:
				Player player1 = presenter.getPlayer();
				if (player1 == null) return;
				try {
					player1.previous();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_play_next:
				Player player2 = presenter.getPlayer();
				if (player2 == null) return;
				try {
					player2.next();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			case R.id.btn_play_manuscript:
				// The manuscript page exists only for media type 1, where it opens a web page
				// built from the current media id.
				if (presenter.getCurrentMediaType() == 1) {
					WebActivity.launchPage(this, presenter.getCurrentDetail().getRadioTitle(), "https://api.app.example/program/radio-detail?radioId=" + presenter.getCurrentMediaId());
				}
				break;
			case R.id.btn_share:
				if (shareDialog == null) {
					shareDialog = new ShareDialog(this);
					// The listener reads the current detail when the share runs, not when the
					// dialog was created, so the one cached dialog always shares the track shown
					// at that moment.
					shareDialog.setShareListener(new ValueCallback<Integer>() {

						@Override
						public void onResult(Integer data) {
							ShareUtils.shareWebWithThumb(MediaPlayActivity.this, presenter.getCurrentDetail().getShareUrl(),
									presenter.getCurrentDetail().getRadioTitle(), presenter.getCurrentDetail().getRadioPhotoUrl(),
									presenter.getCurrentDetail().getDescription(), data, ShareUtils.ShareType.LIVE, null);
						}
					});
				}
				shareDialog.show();
				break;
			case R.id.btn_more:
				if (moreDialog == null) {
					moreDialog = new MediaPlayMoreDialog(this);
					moreDialog.setListener(new MediaPlayMoreDialog.MoreActionListener() {
						@Override
						public void onAuthorInfoClicked() {
							int sourceType = presenter.getCurrentDetail().getSourceType();
							long userId = presenter.getCurrentDetail().getUserId();
							if (sourceType == 1) {
								MentorDetailActivity.start(MediaPlayActivity.this, null, "" + userId);
							} else {
								AnchorDetailH5Activity.start(MediaPlayActivity.this, userId);
							}
						}
					});
				}
				moreDialog.show();
				break;
			case R.id.btn_download:
			// Both the download button and its surrounding space trigger the same
			// presenter.setProgress call for the current media.
			case R.id.space_download:
				presenter.setProgress(presenter.getCurrentMediaType(), presenter.getCurrentMediaId());
				break;
			case R.id.btn_like:
				// A like that is already selected does nothing, so this button can only set the
				// praised state to true; updateBuffer later sets the selection from the result.
				if (btnLike.isSelected()) return;
				presenter.setPlayState(presenter.getCurrentMediaType(), presenter.getCurrentMediaId(), true);
				break;
			case R.id.btn_comment:
				RadioAlbumRecordCommentActivity.start(this, presenter.getCurrentMediaId());
				break;
		}
	}

}
