/*
 * Connects MentorDetailAlbumView to its inflated views by id: the RecyclerView to rlAlbum and the
 * "more" TextView to tvAlbumMore. It also routes taps on that TextView through a debouncing
 * listener to onClick. unbind undoes all of this and may run only once.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public class MentorDetailAlbumView_ViewBinding implements Unbinder {
  private MentorDetailAlbumView target;

  /**
   * Kept separately so unbind can still detach the click listener after it has nulled the target's
   * tvAlbumMore field.
   */
  private View albumMoreView;

  @UiThread
  public MentorDetailAlbumView_ViewBinding(MentorDetailAlbumView target) {
    // With one argument, the view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MentorDetailAlbumView_ViewBinding(final MentorDetailAlbumView target, View source) {
    this.target = target;

    View view;
    target.rlAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'rlAlbum'", RecyclerView.class);
    // Looked up untyped first because the same view serves both as the field value and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_album_more, "field 'tvAlbumMore' and method 'onClick'");
    target.tvAlbumMore = Utils.castView(view, R.id.tv_album_more, "field 'tvAlbumMore'", TextView.class);
    albumMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailAlbumView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAlbum = null;
    target.tvAlbumMore = null;

    albumMoreView.setOnClickListener(null);
    albumMoreView = null;
  }
}
