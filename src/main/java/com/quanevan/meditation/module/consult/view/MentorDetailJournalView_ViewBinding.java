/*
 * Connects MentorDetailJournalView to its layout by id, filling rvJournal and tvJournalMore. It
 * sends debounced clicks on the more label to target.onClick. unbind clears both fields and the
 * listener, and throws if it is called again.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;

public class MentorDetailJournalView_ViewBinding implements Unbinder {
  private MentorDetailJournalView target;

  /**
   * Kept so unbind can remove the click listener from the same view instance.
   */
  private View journalMoreView;

  @UiThread
  public MentorDetailJournalView_ViewBinding(MentorDetailJournalView target) {
    this(target, target);
  }

  @UiThread
  public MentorDetailJournalView_ViewBinding(final MentorDetailJournalView target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if either id is missing from the source hierarchy.
    target.rvJournal = Utils.findRequiredViewAsType(source, R.id.rv_journal, "field 'rvJournal'", DisableRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_journal_more, "field 'tvJournalMore' and method 'onClick'");
    target.tvJournalMore = Utils.castView(view, R.id.tv_journal_more, "field 'tvJournalMore'", TextView.class);
    journalMoreView = view;
    // The debouncing listener filters rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailJournalView target = this.target;
    // The null check makes a second unbind fail fast instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJournal = null;
    target.tvJournalMore = null;

    // Detaching the listener releases the anonymous class's hold on the target.
    journalMoreView.setOnClickListener(null);
    journalMoreView = null;
  }
}
