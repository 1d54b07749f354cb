/*
 * Connects IndexFragment2 to its inflated layout. The constructor finds each view by id, writes it
 * into the fragment's public fields and attaches debounced click listeners that all forward to
 * onClicked. It keeps each clicked view so unbind can detach the listener later. unbind clears the
 * fragment fields and the listeners and works only once; a second call throws
 * IllegalStateException.
 */
package com.quanevan.meditation.module.index.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.view.IndexCouponAnimView;
import com.quanevan.meditation.module.index.view.IndexCourseView;
import com.quanevan.meditation.module.index.view.IndexEvaluteView;
import com.quanevan.meditation.module.index.view.IndexOnLineQuestionView;
import com.quanevan.meditation.module.index.view.IndexReCommendMentorView;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.PagerIndicatorView;
import com.quanevan.meditation.view.jbanner.JBanner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexFragment2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private IndexFragment2 target;

    /**
     * These views are held only so unbind can remove their click listeners; none of them is
     * exposed to the fragment.
     */
    private View viewSearch;
    private View viewDynamic;
    private View viewWannaQuestion;
    private View viewCourse;
    private View viewOnlineQuestion;
    private View viewTip;
    private View viewCustomer;
    private View viewJournal;

    /**
     * findRequiredViewAsType throws when an id is missing or has the wrong type, and the message
     * names the field. Binding therefore fails at once instead of leaving a null field behind.
     */
    @UiThread
    public IndexFragment2_ViewBinding(IndexFragment2 target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollView'", ScrollView.class);
        target.imgGetCoupon = Utils.findRequiredViewAsType(source, R.id.img_get_coupon, "field 'imgGetCoupon'", IndexCouponAnimView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", AppCompatImageView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", JBanner.class);
        target.bannerIndicatorView = Utils.findRequiredViewAsType(source, R.id.banner_indicator_view, "field 'bannerIndicatorView'", PagerIndicatorView.class);
        target.recyclerTip = Utils.findRequiredViewAsType(source, R.id.recycler_tip, "field 'recyclerTip'", DisableRecyclerView.class);
        target.llCommentMentorContainer = Utils.findRequiredViewAsType(source, R.id.ll_comment_mentor_container, "field 'llCommentMentorContainer'", IndexReCommendMentorView.class);
        target.llCommentMentorEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_comment_mentor_evalute, "field 'llCommentMentorEvaluate'", IndexEvaluteView.class);
        target.llGrowthCourseContainer = Utils.findRequiredViewAsType(source, R.id.ll_growth_course_container, "field 'llGrowthCourseContainer'", IndexCourseView.class);
        target.llOnlineQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_online_questions_container, "field 'llOnlineQuestionsContainer'", IndexOnLineQuestionView.class);
        // tv_wanna_question is both a field and a click target, so it is looked up once, cast for
        // the field and kept for listener removal.
        View view = Utils.findRequiredView(source, R.id.tv_wanna_question, "field 'tvWannaQuestion' and method 'onClicked'");
        target.tvWannaQuestion = Utils.castView(view, R.id.tv_wanna_question, "field 'tvWannaQuestion'", ImageView.class);
        viewWannaQuestion = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the view, so
        // onClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        // tv_course and the ids after it are click targets only; the fragment has no field for
        // them.
        view = Utils.findRequiredView(source, R.id.tv_course, "method 'onClicked'");
        viewCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_online_question, "method 'onClicked'");
        viewOnlineQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClicked'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_journal, "method 'onClicked'");
        viewJournal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dynamic, "method 'onClicked'");
        viewDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        // The support button gets the same forwarding listener; the login and account choice
        // happens in onClicked.
        view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onClicked'");
        viewCustomer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tip, "method 'onClicked'");
        viewTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
    }

    /**
     * Order matters: target is cleared first so that a second call fails the check. Then the
     * fragment's fields are nulled and each stored view loses its listener.
     */
    @Override
    @CallSuper
    public void unbind() {
        IndexFragment2 target = this.target;
        // Guards against a double unbind, which would otherwise hit the already-nulled view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.imgGetCoupon = null;
        target.cover = null;
        target.bannerView = null;
        target.bannerIndicatorView = null;
        target.recyclerTip = null;
        target.llCommentMentorContainer = null;
        target.llCommentMentorEvaluate = null;
        target.llGrowthCourseContainer = null;
        target.llOnlineQuestionsContainer = null;
        target.tvWannaQuestion = null;

        // Removing the listeners drops their reference to the fragment, which the anonymous
        // listeners hold through the captured target.
        viewWannaQuestion.setOnClickListener(null);
        viewWannaQuestion = null;
        viewCourse.setOnClickListener(null);
        viewCourse = null;
        viewOnlineQuestion.setOnClickListener(null);
        viewOnlineQuestion = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewJournal.setOnClickListener(null);
        viewJournal = null;
        viewDynamic.setOnClickListener(null);
        viewDynamic = null;
        viewCustomer.setOnClickListener(null);
        viewCustomer = null;
        viewTip.setOnClickListener(null);
        viewTip = null;
    }
}
