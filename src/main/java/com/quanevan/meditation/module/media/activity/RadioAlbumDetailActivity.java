/*
 * Shows one audio album: a blurred header image, cover, title, author, category labels, a
 * subscribe toggle and two tabs for the description and the record list. initData styles the
 * collapsing header, sets up the labels and tabs, and then asks the presenter to load the album by
 * the id passed in the intent. The presenter answers through showDetail and showFollow, which fill
 * the header and hand the data to the two fragments. The click handlers read the loaded album back
 * from the presenter, so they do nothing until it exists. Login and registration events reload the
 * album.
 */
package com.quanevan.meditation.module.media.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.media.bean.RadioAlbumDetailBean;
import com.quanevan.meditation.module.media.fragment.AlbumDetailImageTextFragment;
import com.quanevan.meditation.module.media.fragment.AlbumDetailRecordFragment;
import com.quanevan.meditation.ui.activity.WebActivity;
import com.quanevan.meditation.ui.dialog.ShareDialog;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.TitleToolBar;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;
import com.quanevan.meditation.view.tui.TUITextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.base.TabFragmentAdapter;
import app.base.ValueCallback;
import app.event.Event;
import app.media.adapter.LabelAdapter;
import app.media.contract.RadioAlbumContract;
import app.media.playback.presenter.RadioAlbumDetailPresenter;
import app.image.loader.ImageLoaderFacade;
import app.image.loader.ImageRequestFactory;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.density.DensityUtils;
import app.util.ScreenUtils;
import app.util.ShareUtils;
import app.util.StatusBarUtils2;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * 音频专辑详情
 */
public class RadioAlbumDetailActivity extends MVPActivity<RadioAlbumDetailPresenter> implements
        RadioAlbumContract.View {
    @BindView(R.id.bg)
    public AppCompatImageView bg;
    @BindView(R.id.album_image)
    public AppCompatImageView albumImage;
    @BindView(R.id.album_title)
    public AppCompatTextView albumTitle;
    @BindView(R.id.author_image)
    public CircleImageView authorImage;
    @BindView(R.id.btn_subscription_view)
    public TUITextView btnSubscriptionView;
    @BindView(R.id.author)
    public TUITextView author;
    @BindView(R.id.recycler_label)
    public DisableRecyclerView recyclerLabel;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;
    @BindView(R.id.toolbar)
    public TitleToolBar toolbar;
    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Kept as fields so that showDetail can push data into the same instances the pager was given.
     */
    private AlbumDetailImageTextFragment imageTextFragment;
    private AlbumDetailRecordFragment recordFragment;

    private LabelAdapter labelModel;
    private FasterAdapter<String> labelAdapter;

    /**
     * Endpoints of the toolbar tint: white while the header is expanded, dark grey once it is
     * collapsed.
     */
    private int lightColor;
    private int darkColor;

    private static final String EXTRA_ID = "id";
    private int albumId;

    /**
     * Entry point: passes the album id as an int extra and plays a slide-in-from-right transition.
     */
    public static void start(Activity _Activity, int id) {
        _Activity.startActivity(new Intent(_Activity, RadioAlbumDetailActivity.class).putExtra(EXTRA_ID, id));
        _Activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status bar starts fully transparent, and the offset listener raises its alpha as the
        // header collapses.
        StatusBarUtils2.setStatusBarAlpha(this, 0);
        StatusBarUtils2.applyToolbarInset(toolbar);

        // Draws a translucent black layer over the image's own pixels (SRC_ATOP), which dims the
        // background image.
        bg.setColorFilter(new PorterDuffColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP));//滤镜效果0x40000000

        lightColor = Color.WHITE;
        darkColor = ContextCompat.getColor(this, R.color.dark_696969);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // A fully collapsed header ends up here, and so does a zero scroll range, so the
                // division below never divides by zero.
                if (Math.abs(verticalOffset) >= totalScrollRange) {
                    StatusBarUtils2.setStatusBarAlpha(RadioAlbumDetailActivity.this, 255);
                    toolbar.setBackgroundColor(Color.WHITE);
                    toolbar.setTintNavigation(darkColor);
                    toolbar.setTitleColor(darkColor);
                } else {
                    // Fraction of the collapse, from 0 to 1. For example, offset -150 with a range
                    // of 300 gives 0.5, so the status bar and toolbar alpha become round(127.5) =
                    // 128 and the tint is halfway between white and the dark grey.
                    float fraction = Math.abs(verticalOffset) / 1f / totalScrollRange;
                    int argb = (int) argbEvaluator.evaluate(fraction, lightColor, darkColor);
                    StatusBarUtils2.setStatusBarAlpha(RadioAlbumDetailActivity.this, Math.round(fraction * 255));
                    toolbar.setBackgroundColor(Color.argb(Math.round(fraction * 255), Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE)));
                    toolbar.setTintNavigation(argb);
                    toolbar.setTitleColor(argb);
                }
            }
        });
        // -1 marks a missing id, and onViewClicked ignores every click while the id is -1.
        albumId = getIntent().getIntExtra(EXTRA_ID, -1);

        labelModel = new LabelAdapter();
        recyclerLabel.setHasFixedSize(true);
        recyclerLabel.setLayoutManager(new FlexboxLayoutManager(this));
        // Labels are display-only, so selection is turned off; FlexboxLayoutManager wraps them
        // onto as many rows as needed.
        labelAdapter = new FasterAdapter.AdapterBuilder<String>().setSelectable(false).build();
        recyclerLabel.setAdapter(labelAdapter);


        imageTextFragment = new AlbumDetailImageTextFragment();
        recordFragment = new AlbumDetailRecordFragment();

        viewpager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), new String[]{"图文", "音频"}, new Fragment[]{imageTextFragment, recordFragment}));
        // Two pages with a limit of 2 means both tab fragments stay created, whichever tab is
        // shown.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewpager);
        // Opens on the second tab, the audio list, without a swipe animation.
        viewpager.setCurrentItem(1, false);

        // Runs last, after the views and fragments that showDetail fills have been set up.
        presenter.loadDetail(albumId);
    }

    @Override
    public void showDetail(RadioAlbumDetailBean _Bean) {
        ImageLoaderFacade.withActivity(this).load(ImageRequestFactory.create(_Bean.getPhotoUrl(), albumImage)).into(albumImage);
        // Requests the same photo with image-processing parameters appended: a crop of screen
        // width by 175dp in pixels, blurred with 40x40, for the header background.
        ImageLoaderFacade
                .withActivity(this)
                .load(String.format(Locale.getDefault(), "%s?imageMogr2/crop/%dx%d/blur/%dx%d/quality/100!", _Bean.getPhotoUrl(), ScreenUtils.getSystemScreenWidth(), DensityUtils.dpToPx(175f), 40, 40))
                .into(bg);
        albumTitle.setText(_Bean.getTitle());
        ImageLoaderFacade.withActivity(this).load(_Bean.getUserPhotoUrl()).into(authorImage);
        author.setText(_Bean.getNickname());
        // Replaces the label rows with the album's category strings.
        AdapterDataUtils.replaceData(_Bean.getClassify(), labelModel, labelAdapter);
        // The subscribe label reads subscribed only when hasSubscribed is exactly 1.
        showFollow(_Bean.getHasSubscribed() == 1);

        imageTextFragment.setRecords(_Bean.getRadioList());
        recordFragment.setAlbumDetail(_Bean);

    }

    @Override
    public void showFollow(boolean _IsFollow) {
        // Only the label text changes; the next click reads the subscribed state from the
        // presenter's album.
        btnSubscriptionView.setText(_IsFollow ? "已订阅" : "订阅");
    }

    @Override
    public void onEventReceived(Event<?> _event) {
        switch (_event.tag) {
            case "register":
            case "login_in":
                // Reloads the album after these account events, which recomputes the subscribe
                // label from the fresh data.
                presenter.loadDetail(albumId);
                break;
        }
    }

    /**
     * Created on the first share and reused afterwards.
     */
    private ShareDialog shareDialog;

    @OnClick({R.id.btn_detail, R.id.btn_subscription, R.id.author_image, R.id.author, R.id.btn_share})
    public void onViewClicked(View view) {
        // Stops every button from acting before an album id was passed or before the presenter
        // holds a loaded album.
        if (albumId == -1 || presenter.getAlbum() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_detail:
                WebActivity.launchPage(this, presenter.getAlbum().getTitle(), "https://api.audio-service.example/program/free-detail?programId=" + presenter.getAlbum().getId());
                break;
            case R.id.btn_subscription:
                // Requests the opposite of the current state: hasSubscribed 0 asks to subscribe,
                // and any other value asks to unsubscribe.
                presenter.setFollow(albumId, presenter.getAlbum().getHasSubscribed() == 0);
                break;
            case R.id.author_image:
            case R.id.author:
                AnchorDetailH5Activity.start(this, presenter.getAlbum().getUserId());
                break;
            case R.id.btn_share: {
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                    // The callback reads the album at share time, so it uses whatever the
                    // presenter holds when the user picks a target. It passes the chosen target
                    // value through.
                    shareDialog.setShareListener(new ValueCallback<Integer>() {
                        @Override
                        public void onResult(Integer resultValue) {
                            ShareUtils.shareWebWithThumb(RadioAlbumDetailActivity.this,
                                    presenter.getAlbum().getShare().getLink(),
                                    presenter.getAlbum().getTitle(),
                                    presenter.getAlbum().getShare().getPicUrl(),
                                    presenter.getAlbum().getShare().getDescription(), resultValue, ShareUtils.ShareType.LIVE, null);
                        }
                    });
                }
                shareDialog.show();
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_album_detail;
    }
}
