/*
 * Shows a home-screen list of online question posts and handles taps on them. The constructor
 * inflates the layout and binds views with ButterKnife. It then wires an OnlineQuestionItem
 * presenter and a FasterAdapter into the recycler, and setPageData later hands the list to
 * AdapterDataUtils together with both. A row tap opens the post's detail page and the 'more' link
 * opens the message list. The warm button goes through toggleWarm, which calls the like or unlike
 * API and, on success, patches that row's count and avatar list in place. setActivity must be
 * called before any tap, because every navigation starts from the stored activity.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.activity.DynamicDetailActivity;
import com.quanevan.meditation.module.dynamic.activity.DynamicMessageActivity;
import com.quanevan.meditation.module.dynamic.bean.DynamicWarmItemBean;
import com.quanevan.meditation.module.index.bean.OnlineQuestionsV2Bean;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.view.DisableRecyclerView;

import app.base.ValueCallback;
import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.adapter.FasterAdapter;
import app.consult.adapter.OnlineQuestionItem;
import app.rxbinding.IoMainTransformer;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.util.ActivityUtils;
import app.density.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class IndexOnLineQuestionView extends LinearLayout implements FasterAdapter.OnItemClickListener, OnlineQuestionItem.OnlineQuestionClickListener {


    public IndexOnLineQuestionView(Context context) {
        this(context, null);
    }

    public Context context;
    @BindView(R.id.rv_online_questions)
    public DisableRecyclerView rvOnlineQuestions;

    /**
     * Draws the rows and reports warm taps back to this view through the setListener(this) call in
     * the constructor.
     */
    private OnlineQuestionItem presenter;
    private FragmentActivity activity;
    /**
     * Holds the rows bound in setPageData; click handlers read beans back from it by position.
     */
    private FasterAdapter<OnlineQuestionsV2Bean> adapter;

    public IndexOnLineQuestionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onItemClick(FasterAdapter parent, View itemView, int position) {
        // Looks the bean up by the tapped position and opens its detail page by id.
        DynamicDetailActivity.start(activity, adapter.getItem(position).getId());
    }

    @Override
    public void onWarmClick(OnlineQuestionsV2Bean bean, int position) {
        // Guests are sent to login and no request is made.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginActivity(activity);
            return;
        }
        // The request direction comes from the bean's current hasWarm flag. The callback only runs
        // on a successful response, so a failed call leaves the row as it was.
        toggleWarm(bean.getId(), bean.isHasWarm(), new ValueCallback<Boolean>() {
            @Override
            public void onResult(Boolean warm) {
                // Re-reads the bean from the adapter by the captured position rather than using
                // the tapped bean, so that position must still be valid when the response arrives.
                OnlineQuestionsV2Bean bean = adapter.getItem(position);
                // A new warm raises the count by one and puts the current user's avatar and
                // nickname at the head of the list, creating the list if the server sent none; for
                // example, a count of 4 becomes 5.
                if (warm) {
                    bean.setWarmNum(bean.getWarmNum() + 1);
                    if (bean.getWarms() == null) {
                        bean.setWarms(new ArrayList<>());
                    }
                    bean.getWarms().add(0, new DynamicWarmItemBean(App.userInfo.getAvatar(), App.userInfo.getNickname()));
                } else {
                    // A cancel lowers the count by one and drops the head entry, the slot a new
                    // warm fills above; an empty or null list is left as is.
                    bean.setWarmNum(bean.getWarmNum() - 1);
                    List<DynamicWarmItemBean> warms = bean.getWarms();
                    if (warms != null && !warms.isEmpty()) {
                        warms.remove(0);
                    }
                }
                bean.setHasWarm(warm);
                // Redraws only this row instead of the whole list.
                adapter.notifyItemChanged(position);
            }
        });
    }

    // Cancels the warm if already given, otherwise adds one; reports the new state on success.
    public void toggleWarm(int dynamicId, boolean hasWarm, ValueCallback<Boolean> callback) {
        // The session token and the post id go in the params; the token is also passed with the
        // header token as separate arguments.
        int id = Integer.parseInt("" + dynamicId);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.token);
        params.put("dynamicId", id);
        (hasWarm ? ApiServices.getApi().unlikeDynamic(params, App.token, App.headToken)
                : ApiServices.getApi().likeDynamic(params, App.token, App.headToken))
                .compose(new IoMainTransformer<>())
                .subscribe(new ResponseCompatObserver<Object>() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        // Reports the flipped flag: true before the call gives false, and false
                        // gives true.
                        callback.onResult(!hasWarm);
                    }

                    // Nothing extra runs when the call ends.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Bound by ButterKnife to the 'more' text.
     */
    @OnClick(R.id.tv_online_questions_more)
    public void onMoreClick() {
        ActivityUtils.openActivityRight(activity, DynamicMessageActivity.class, true);
    }

    public IndexOnLineQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root attaches the layout's children to it; ButterKnife.bind
        // must follow so that rvOnlineQuestions is set before it is configured below.
        LayoutInflater.from(context).inflate(R.layout.view_index_online_question, this);
        ButterKnife.bind(this);

        presenter = new OnlineQuestionItem();
        presenter.setListener(this);
        // The recycler's own size does not depend on how many rows the adapter holds.
        rvOnlineQuestions.setHasFixedSize(true);
        rvOnlineQuestions.setLayoutManager(new LinearLayoutManager(getContext()));

        // Adds a divider of DensityUtils.dividerHeight between rows, coloured from a colour
        // resource.
        rvOnlineQuestions.addItemDecoration(
                new ItemDecorations.ItemDecorationBuilder()
                        .setDividerHeight(DensityUtils.dividerHeight)
                        .setBackgroundColor(-1)
                        .setDividerColor(ContextCompat.getColor(context, R.color.color_v2_f7fafc))
                        .build()
        );

        // The adapter starts empty, and rows only arrive through setPageData.
        adapter = new FasterAdapter.AdapterBuilder<OnlineQuestionsV2Bean>().setOnItemClickListener(this).build();
        rvOnlineQuestions.setAdapter(adapter);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;

    }

    /**
     * The presenter goes along with the list, so the rows are bound with the same
     * OnlineQuestionItem that reports warm taps here.
     */
    public void setPageData(List<OnlineQuestionsV2Bean> onlineQuestions) {
        AdapterDataUtils.bindData(onlineQuestions, presenter, adapter);
    }
}
