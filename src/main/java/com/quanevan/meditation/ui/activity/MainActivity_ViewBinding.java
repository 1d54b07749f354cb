/*
 * Binds MainActivity's views and click handlers from an inflated view tree, and later undoes that
 * binding. The constructor looks up each required id under a root view and writes the results
 * straight into the activity's fields. It also attaches a debouncing click listener to six views,
 * all of which call the activity's onViewClicked, and keeps its own references to those six so
 * unbind can detach them. unbind is meant to run once after construction: it nulls the activity's
 * fields and removes the listeners, and a second call throws.
 */
package com.quanevan.meditation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.meditation.view.MeditationFloatView;
import com.quanevan.meditation.view.MainPlayFloatView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that the bindings
     * were already cleared.
     */
    private MainActivity target;
    /**
     * The six clickable views are held here, not on the activity, so that unbind can remove their
     * listeners; the first five are the same views that are grouped into btnGroup later.
     */
    private View btnIndexView;
    private View btnDiscoverView;
    private View btnLiveView;
    private View btnMessageView;
    private View btnMineView;
    private View imgPourBtnView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise the required lookups find nothing and throw.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Each required lookup throws when the id is missing from the tree or, for the typed
        // variant, when the view is not of the given class; the quoted string names the field in
        // that error.
        target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", AppCompatImageView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.imgConsult = Utils.findRequiredViewAsType(source, R.id.img_consult, "field 'imgConsult'", AppCompatImageView.class);
        target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
        // Bound as a plain View, so no type check is done for this indicator.
        target.viewMsgIndicator = Utils.findRequiredView(source, R.id.view_msg_indicator, "field 'viewMsgIndicator'");
        target.viewTuiMsgIndicator = Utils.findRequiredViewAsType(source, R.id.view_msg_indicator_number, "field 'viewTuiMsgIndicator'", TUITextView.class);
        target.playFloatView = Utils.findRequiredViewAsType(source, R.id.play_float_view, "field 'playFloatView'", MainPlayFloatView.class);
        target.playFloatViewMeditation = Utils.findRequiredViewAsType(source, R.id.play_float_view_meditation, "field 'playFloatViewMeditation'", MeditationFloatView.class);
        target.llPoutContainer = Utils.findRequiredViewAsType(source, R.id.ll_pour_container, "field 'llPoutContainer'", LinearLayout.class);
        target.tvPourStatus = Utils.findRequiredViewAsType(source, R.id.tv_pour_status, "field 'tvPourStatus'", PFMTextView.class);
        View inflatedView;
        // The same local is reused for every button. Each listener drops clicks that follow too
        // closely on an earlier one, then passes the clicked view on, so onViewClicked must tell
        // the buttons apart by the view it receives.
        btnIndexView = inflatedView = Utils.findRequiredView(source, R.id.btn_index, "method 'onViewClicked'");
        inflatedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        btnDiscoverView = inflatedView = Utils.findRequiredView(source, R.id.btn_discover, "method 'onViewClicked'");
        inflatedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        btnLiveView = inflatedView = Utils.findRequiredView(source, R.id.btn_live, "method 'onViewClicked'");
        inflatedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        btnMessageView = inflatedView = Utils.findRequiredView(source, R.id.btn_message, "method 'onViewClicked'");
        inflatedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        btnMineView = inflatedView = Utils.findRequiredView(source, R.id.btn_mine, "method 'onViewClicked'");
        inflatedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        imgPourBtnView = inflatedView = Utils.findRequiredView(source, R.id.img_pour_btn, "method 'onViewClicked'");
        inflatedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The five button ids are looked up again, this time requiring ViewGroup, in the order
        // index, discover, live, message, mine. Required lookups throw rather than return null, so
        // the filtered array always holds five entries, and img_pour_btn is not among them.
        target.btnGroup = Utils.arrayFilteringNull(new ViewGroup[]{Utils.findRequiredViewAsType(source, R.id.btn_index, "field 'btnGroup'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.btn_discover, "field 'btnGroup'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.btn_live, "field 'btnGroup'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.btn_message, "field 'btnGroup'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.btn_mine, "field 'btnGroup'", ViewGroup.class)});
    }

    @CallSuper
    @Override // butterknife.Unbinder
    public void unbind() {
        // The target is cleared before anything else, so any later unbind call reaches the
        // exception at the end instead of touching fields that are already null.
        MainActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.imgHome = null;
            target.tvHome = null;
            target.imgConsult = null;
            target.tvConsult = null;
            target.viewMsgIndicator = null;
            target.viewTuiMsgIndicator = null;
            target.playFloatView = null;
            target.playFloatViewMeditation = null;
            target.llPoutContainer = null;
            target.tvPourStatus = null;
            target.btnGroup = null;
            // Each listener is removed before its reference is dropped, because the anonymous
            // listener holds the activity and would otherwise still reach it through that view.
            this.btnIndexView.setOnClickListener(null);
            this.btnIndexView = null;
            this.btnDiscoverView.setOnClickListener(null);
            this.btnDiscoverView = null;
            this.btnLiveView.setOnClickListener(null);
            this.btnLiveView = null;
            this.btnMessageView.setOnClickListener(null);
            this.btnMessageView = null;
            this.btnMineView.setOnClickListener(null);
            this.btnMineView = null;
            this.imgPourBtnView.setOnClickListener(null);
            this.imgPourBtnView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
