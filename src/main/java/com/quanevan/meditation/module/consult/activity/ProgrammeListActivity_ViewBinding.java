/*
 * Connects the activity's recyclerView field to the R.id.recycler_connect view and clears that
 * link on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given.
 */
package com.quanevan.meditation.module.consult.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class ProgrammeListActivity_ViewBinding implements Unbinder {
    private ProgrammeListActivity target;

    @UiThread
    public ProgrammeListActivity_ViewBinding(ProgrammeListActivity programmeListActivity) {
        this(programmeListActivity, programmeListActivity.getWindow().getDecorView());
    }

    @UiThread
    public ProgrammeListActivity_ViewBinding(ProgrammeListActivity programmeListActivity, View view) {
        this.target = programmeListActivity;
        // Throws if the id is missing or the view is not a RecyclerView, so the layout must
        // contain one under this id.
        programmeListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_connect, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgrammeListActivity programmeListActivity = this.target;
        // target is nulled by the first unbind, so a second call fails here instead of silently
        // doing nothing.
        if (programmeListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        programmeListActivity.recyclerView = null;
    }
}
