/*
 * Home-screen section for heart-pour content with two parts: a horizontal list of offline items
 * and an area for live items. setOffLineData fills the horizontal list, shows the total count and
 * hides the offline part when it is empty. setOnLineData stores the live list and shows either a
 * single detailed card for one entry or a two-column grid for several. Live grid taps join a room
 * through HeartRoomJoiner, the single card does the same only for a logged-in user, offline taps
 * call back through HeartPourPresenter into onHeartPourClick, and the more link opens the full
 * list.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.heart.activity.HeartPourInfoActivity;
import com.quanevan.meditation.module.heart.activity.HeartPourListActivity;
import com.quanevan.meditation.module.heart.bean.EvlaZaBean;
import com.quanevan.meditation.module.heart.bean.HeartPourBean;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.PFMTextView;

import app.adapter.FasterAdapter;
import common.platform.app.module.index.adapter.HeartLivePresenter;
import common.platform.app.module.index.adapter.HeartPourPresenter;
import app.heart.room.HeartRoomJoiner;
import com.quanevan.meditation.ui.activity.LoginActivity;
import app.image.loader.ImageLoaderFacade;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.GridItemDecoration;
import app.density.DensityUtils;
import com.quanevan.meditation.App;

import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class IndexHeartPourView extends LinearLayout implements FasterAdapter.OnItemClickListener, HeartPourPresenter.HeartPourListener {

    public Context context;
    private FragmentActivity activity;

    @BindView(R.id.recycler_heart_pour_offline)
    public RecyclerView recyclerOffLine;
    @BindView(R.id.recycler_heart_pour_online)
    public DisableRecyclerView recyclerOnLine;
    @BindView(R.id.rl_offline_container)
    public RelativeLayout rlOffLineContainer;
    @BindView(R.id.tv_more)
    public TextView tvMore;
    @BindView(R.id.img_anim)
    public ImageView imgAnim;
    @BindView(R.id.ll_single_container)
    public RelativeLayout llSingleContainer;
    @BindView(R.id.img_anim_single)
    public ImageView imgAnimSingle;
    @BindView(R.id.tv_tag)
    public TextView tvTag;
    @BindView(R.id.img_cover)
    public RoundedImageView imgCover;
    @BindView(R.id.tv_title)
    public PFMTextView tvTitle;
    @BindView(R.id.img_mentor_head)
    public RoundedImageView imgHeader;
    @BindView(R.id.tv_mentor_name)
    public TextView tvMentorName;
    @BindView(R.id.tv_person_count)
    public TextView tvPersonCount;
    @BindView(R.id.ll_more)
    public LinearLayout llMore;

    private HeartPourPresenter offLinePresenter;
    private HeartLivePresenter onLinePresenter;

    private FasterAdapter<HeartPourBean> offLineAdapter;
    private FasterAdapter<EvlaZaBean> onLineAdapter;

    // Last list passed to setOnLineData. The single card reads its first element when tapped, and
    // the field stays null until that first call.
    private List<EvlaZaBean> onLineList;

    public IndexHeartPourView(Context context) {
        this(context, null);
    }

    public IndexHeartPourView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexHeartPourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_pour_container, this);
        // Must follow inflation, since the animation and recycler setup below use the bound views.
        ButterKnife.bind(this);

        ((AnimationDrawable) imgAnim.getDrawable()).start();

        offLinePresenter = new HeartPourPresenter();
        // onItemClick ignores the offline adapter, so offline taps are handled only through this
        // listener.
        offLinePresenter.setListener(this);
        // No listener is set on the live presenter; taps in the live grid arrive through
        // onItemClick instead.
        onLinePresenter = new HeartLivePresenter();

        recyclerOffLine.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Offline items scroll sideways in a single row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerOffLine.setLayoutManager(manager);

        recyclerOnLine.setHasFixedSize(true);
        // Two or more live items use a two-column grid with even spacing, including the outer
        // edges.
        recyclerOnLine.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerOnLine.addItemDecoration(new GridItemDecoration.Builder()
                .setIncludeEdge(true)
                .setSpacing(DensityUtils.SPACE_NORMAL)
                .build());

        offLineAdapter = new FasterAdapter.AdapterBuilder<HeartPourBean>()
                .setOnItemClickListener(this)
                .build();
        onLineAdapter = new FasterAdapter.AdapterBuilder<EvlaZaBean>()
                .setOnItemClickListener(this)
                .build();

        recyclerOffLine.setAdapter(offLineAdapter);
        recyclerOnLine.setAdapter(onLineAdapter);
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View v, int position) {
        // Both adapters report here, and the reference comparison lets only taps in the live grid
        // act.
        if (adapter == onLineAdapter) {
            EvlaZaBean bean = (EvlaZaBean) adapter.getItem(position);
            // The live entry is converted with formatPourBean into the form that joinRoom takes.
            HeartRoomJoiner.joinRoom(activity, bean.formatPourBean());
        }
    }

    @Override
    public void onHeartPourClick(@NotNull HeartPourBean heartPourBean) {
        HeartPourInfoActivity.start(activity, heartPourBean);
    }

    @OnClick({R.id.ll_more, R.id.ll_single_container})
    public void onClick(View view) {
        // ButterKnife routes both ll_more and ll_single_container to this method, so it dispatches
        // on the tapped view's id.
        switch (view.getId()) {
            case R.id.ll_more:
                context.startActivity(new Intent(context, HeartPourListActivity.class));
                break;
            case R.id.ll_single_container:
                // Does nothing when no live data has arrived yet or the list is empty.
                if (null != onLineList && !onLineList.isEmpty()) {
                    // A logged-out user is sent to the login screen instead of joining, and this
                    // tap ends there.
                    if (!App.isLoggedIn()) {
                        Context context = getContext();
                        Objects.requireNonNull(context);
                        LoginActivity.startLoginActivityFromContext(context);
                        return;
                    }

                    // The single card is visible only when the list has exactly one entry, so its
                    // first element is the one displayed.
                    EvlaZaBean pourBean = onLineList.get(0);
                    HeartRoomJoiner.joinRoom(activity, pourBean.formatPourBean());
                }
                break;
            default:
                break;
        }
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOffLineData(List<HeartPourBean> offlineList, int totalCount) {
        // 根据离线停止数量显示或者隐藏布局；
        rlOffLineContainer.setVisibility(offlineList.isEmpty() ? GONE : VISIBLE);
        // The count shown is the caller's totalCount, which can differ from the size of
        // offlineList.
        tvMore.setText(String.valueOf(totalCount));
        // INVISIBLE rather than GONE keeps the more link's space in the layout when the total is
        // zero.
        llMore.setVisibility(totalCount == 0 ? INVISIBLE : VISIBLE);
        AdapterDataUtils.setData(offlineList, offLinePresenter, offLineAdapter);
    }

    // Fills the single live card: it starts the frame animation, loads the cover and mentor photo
    // through ImageLoaderFacade tied to this view, and sets the texts. Example: a tag of "yoga"
    // shows as 【yoga】, and a listener count of 12 shows as "12人正在旁听".
    private void initSingleView(EvlaZaBean liveBean) {
        ((AnimationDrawable) imgAnimSingle.getDrawable()).start();

        ImageLoaderFacade.withView(this).
                load(liveBean.getCover()).
                into(imgCover);
        tvTag.setText("【" + liveBean.getTag() + "】");
        tvTitle.setText(liveBean.getTheme());
        ImageLoaderFacade.withView(this)
                .load(liveBean.getPhotoUrl())
                .into(imgHeader);
        tvMentorName.setText(liveBean.getMentorName());
        tvPersonCount.setText(liveBean.getListenerCount() + "人正在旁听");
    }

    public void setOnLineData(List<EvlaZaBean> onLineData) {
        // Stored before the empty check so that onClick always sees the latest list, even an empty
        // one.
        onLineList = onLineData;
        // Both live parts are hidden first so the previous state never lingers, and an empty list
        // leaves both hidden. Example: a list of size 1 shows only the card, and a list of size 3
        // shows only the grid.
        llSingleContainer.setVisibility(GONE);
        recyclerOnLine.setVisibility(GONE);
        if (onLineData.isEmpty()) {
            return;
        }

        if (onLineData.size() == 1) { // 只有一个直播
            llSingleContainer.setVisibility(VISIBLE);
            EvlaZaBean pourBean = onLineData.get(0);
            initSingleView(pourBean);
        } else { // 有多个直播
            recyclerOnLine.setVisibility(VISIBLE);
            AdapterDataUtils.setData(onLineData, onLinePresenter, onLineAdapter);
        }
    }
}
