/*
 * Binds the index fragment's views from an inflated layout into its fields, routes clicks on seven
 * of them to the fragment's single onClicked(View), and undoes both in unbind. The constructor
 * looks each view up by id in source, casting it to the field's type; for clickable views it also
 * keeps a private reference so unbind can later detach the listener. All seven listeners call the
 * same method, so onClicked must tell the views apart, for example by id. unbind may run only once
 * after construction, because it nulls target and a second call hits the IllegalStateException
 * guard.
 */
package com.quanevan.meditation.module.index.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.view.IndexCouponAnimView;
import com.quanevan.meditation.module.index.view.IndexCourseView;
import com.quanevan.meditation.module.index.view.IndexHeartPourView;
import com.quanevan.meditation.module.index.view.IndexJournalView;
import com.quanevan.meditation.module.index.view.IndexMeditationView;
import com.quanevan.meditation.module.index.view.IndexOnLineQuestionView;
import com.quanevan.meditation.module.index.view.IndexPourOutView;
import com.quanevan.meditation.module.index.view.IndexReCommendMentorView;
import com.quanevan.meditation.module.index.view.IndexStudyView;
import com.quanevan.meditation.view.MonitorNestedScrollView;
import com.quanevan.meditation.view.PagerIndicatorView;
import com.quanevan.meditation.view.jbanner.JBanner;
import com.quanevan.meditation.view.tui.PFTUITextView;
import com.quanevan.meditation.view.tui.TUITextView;
import com.zhangxq.refreshlayout.QRefreshLayout;

public class IndexFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields this binding fills; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private IndexFragment target;

    /**
     * Private handles to the clicked views, kept only so unbind can remove their listeners; for
     * journalView and whatHeartView they are the only references, since the fragment has no field
     * for them.
     */
    private View heartView;
    private View questionView;
    private View courseView;
    private View meditationView;
    private View openSwitchView;
    private View whatHeartView;
    private View journalView;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted string only names the field in that error.
        target.imgGetCoupon = Utils.findRequiredViewAsType(source, R.id.img_get_coupon, "field 'imgGetCoupon'", IndexCouponAnimView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", JBanner.class);
        target.bannerIndicatorView = Utils.findRequiredViewAsType(source, R.id.banner_indicator_view, "field 'bannerIndicatorView'", PagerIndicatorView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", QRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MonitorNestedScrollView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
        target.llHeartEmptyContainer = Utils.findRequiredViewAsType(source, R.id.ll_heart_pour_empty_container, "field 'llHeartEmptyContainer'", LinearLayout.class);
        target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", PFTUITextView.class);
        // Reused for each view that needs both a field and a listener, so one lookup serves the
        // field, the private handle and setOnClickListener.
        View view;
        // Looked up and cast in two steps because the same View object is also kept as
        // openSwitchView and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_open_switch, "field 'tvOpenSwitch' and method 'onClicked'");
        target.tvOpenSwitch = Utils.castView(view, R.id.tv_open_switch, "field 'tvOpenSwitch'", TUITextView.class);
        openSwitchView = view;
        // The debouncing wrapper drops repeated taps that come before it re-enables itself, so
        // onClicked is not fired twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.indexHeartPourView = Utils.findRequiredViewAsType(source, R.id.index_heart_pour_view, "field 'indexHeartPourView'", IndexHeartPourView.class);
        target.llCommentMentorContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_mentor_container, "field 'llCommentMentorContainer'", IndexReCommendMentorView.class);
        target.llStudyContainer = Utils.findRequiredViewAsType(source, R.id.ll_study_container, "field 'llStudyContainer'", IndexStudyView.class);
        target.llOnlineQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_online_questions_container, "field 'llOnlineQuestionsContainer'", IndexOnLineQuestionView.class);
        target.llMeditationContainer = Utils.findRequiredViewAsType(source, R.id.ll_meditation_container, "field 'llMeditationContainer'", IndexMeditationView.class);
        target.llGrowthCourseContainer = Utils.findRequiredViewAsType(source, R.id.ll_growth_course_container, "field 'llGrowthCourseContainer'", IndexCourseView.class);
        target.llJournalGrowthContainer = Utils.findRequiredViewAsType(source, R.id.ll_journal_growth_container, "field 'llJournalGrowthContainer'", IndexJournalView.class);
        target.llPoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_pourout_container, "field 'llPoutContainer'", IndexPourOutView.class);
        // Same three-step pattern as tv_open_switch: cast into the field, keep the handle for
        // unbind, attach the shared click handler.
        view = Utils.findRequiredView(source, R.id.tv_heart, "field 'tvHeart' and method 'onClicked'");
        target.tvHeart = Utils.castView(view, R.id.tv_heart, "field 'tvHeart'", TUITextView.class);
        heartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_online_question, "field 'tvQuestion' and method 'onClicked'");
        target.tvQuestion = Utils.castView(view, R.id.tv_online_question, "field 'tvQuestion'", TUITextView.class);
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'onClicked'");
        target.tvCourse = Utils.castView(view, R.id.tv_course, "field 'tvCourse'", TUITextView.class);
        courseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_meditation, "field 'tvMeditation' and method 'onClicked'");
        target.tvMeditation = Utils.castView(view, R.id.tv_meditation, "field 'tvMeditation'", TUITextView.class);
        meditationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // tv_journal is bound for its click only; the fragment has no field for it, so journalView
        // is the one place it is held.
        view = Utils.findRequiredView(source, R.id.tv_journal, "method 'onClicked'");
        journalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // ll_what_heart, like tv_journal, is bound for its click only.
        view = Utils.findRequiredView(source, R.id.ll_what_heart, "method 'onClicked'");
        whatHeartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy lets the fields be cleared after this.target is set to null, which must
        // happen first so a second call fails the guard.
        IndexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field stops the fragment from holding views of a destroyed layout;
        // the fields are null again until a new binding is made.
        target.imgGetCoupon = null;
        target.bannerView = null;
        target.bannerIndicatorView = null;
        target.swipeLayout = null;
        target.scrollView = null;
        target.cover = null;
        target.llHeartEmptyContainer = null;
        target.tvDownTime = null;
        target.tvOpenSwitch = null;
        target.indexHeartPourView = null;
        target.llCommentMentorContainer = null;
        target.llStudyContainer = null;
        target.llOnlineQuestionsContainer = null;
        target.llMeditationContainer = null;
        target.llGrowthCourseContainer = null;
        target.llJournalGrowthContainer = null;
        target.llPoutContainer = null;
        target.tvHeart = null;
        target.tvQuestion = null;
        target.tvCourse = null;
        target.tvMeditation = null;

        // Each anonymous listener captures the fragment, so removing them drops the views'
        // references back to it before the handles are cleared.
        openSwitchView.setOnClickListener(null);
        openSwitchView = null;
        heartView.setOnClickListener(null);
        heartView = null;
        questionView.setOnClickListener(null);
        questionView = null;
        courseView.setOnClickListener(null);
        courseView = null;
        meditationView.setOnClickListener(null);
        meditationView = null;
        journalView.setOnClickListener(null);
        journalView = null;
        whatHeartView.setOnClickListener(null);
        whatHeartView = null;
    }
}
