/*
 * Connects MentorDetailBaseInfoView to its inflated views by id, filling all nine view fields. A
 * debouncing click listener on the voice view forwards the tapped view to onClickedPop, which is
 * why that method's id check matches. unbind nulls every field and removes the listener, and it
 * throws if called a second time.
 */
package com.quanevan.meditation.module.consult.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.dynamic.veiw.SoundTeacherLeavingMessageNormalView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUIImageView;

public class MentorDetailBaseInfoView_ViewBinding implements Unbinder {
  private MentorDetailBaseInfoView target;

  /**
   * Kept so unbind can remove the listener after the target's imgMentorVoice field has been
   * nulled.
   */
  private View voiceView;

  @UiThread
  public MentorDetailBaseInfoView_ViewBinding(MentorDetailBaseInfoView target) {
    // With one argument, the view itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MentorDetailBaseInfoView_ViewBinding(final MentorDetailBaseInfoView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the inflated layout or the view is
    // not of the given class, so a layout change that drops or retypes one of these views fails at
    // bind time.
    target.money = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'money'", PFMTextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", PFMTextView.class);
    target.rlLabel = Utils.findRequiredViewAsType(source, R.id.rl_label, "field 'rlLabel'", RecyclerView.class);
    target.tvMentorName = Utils.findRequiredViewAsType(source, R.id.tv_mentor_name, "field 'tvMentorName'", PFMTextView.class);
    target.imgMentorSex = Utils.findRequiredViewAsType(source, R.id.img_mentor_sex, "field 'imgMentorSex'", TUIImageView.class);
    target.imgMentorStatus = Utils.findRequiredViewAsType(source, R.id.img_mentor_status, "field 'imgMentorStatus'", ImageView.class);
    target.tvMentorPosition = Utils.findRequiredViewAsType(source, R.id.tv_mentor_position, "field 'tvMentorPosition'", TextView.class);
    // Looked up untyped first because the same view becomes both the imgMentorVoice field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.img_mentor_voice, "field 'imgMentorVoice' and method 'onClickedPop'");
    target.imgMentorVoice = Utils.castView(view, R.id.img_mentor_voice, "field 'imgMentorVoice'", SoundTeacherLeavingMessageNormalView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The tapped view is passed on, so its id equals img_mentor_voice inside onClickedPop.
        target.onClickedPop(view);
      }
    });
    target.tvMentorIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_mentor_introduction, "field 'tvMentorIntroduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailBaseInfoView target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.tvCity = null;
    target.rlLabel = null;
    target.tvMentorName = null;
    target.imgMentorSex = null;
    target.imgMentorStatus = null;
    target.tvMentorPosition = null;
    target.imgMentorVoice = null;
    target.tvMentorIntroduction = null;

    // Removing the listener drops the anonymous class's reference to the view being unbound.
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
