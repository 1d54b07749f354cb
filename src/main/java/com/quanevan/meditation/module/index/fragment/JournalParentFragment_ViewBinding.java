/*
 * Fills JournalParentFragment's tab layout and ViewPager fields from the inflated view and clears
 * them in unbind. Each lookup throws if the id is missing or the view has another type.
 */
package com.quanevan.meditation.module.index.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

public class JournalParentFragment_ViewBinding implements Unbinder {
    private JournalParentFragment target;

    @UiThread
    public JournalParentFragment_ViewBinding(JournalParentFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JournalParentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind hits the guard above rather than running
        // again.
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
    }
}
