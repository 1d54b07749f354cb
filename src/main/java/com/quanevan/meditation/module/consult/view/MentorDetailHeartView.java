/*
 * Shows one card for a related live session: a cover image loaded with Glide, a tag, a listener
 * count and a theme. The constructor inflates the layout and binds the four views. setPageData
 * fills them from a single EvlaZaBean and can be called again to refresh the card.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.heart.bean.EvlaZaBean;
import com.quanevan.meditation.utils.RoundedImageView32;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.tui.TUITextView;

@SuppressLint({"NonConstantResourceId","SetTextI18n"})
public class MentorDetailHeartView extends LinearLayout {
    public Context context;

    private FragmentActivity activity;
    @BindView(R.id.img_live_broadcast)
    public RoundedImageView32 imgHeartBg;
    @BindView(R.id.tv_heart_live_tag)
    public TUITextView tvEvlaZaTag;
    @BindView(R.id.tv_heart_live_person)
    public TextView tvEvlaZaPerson;
    @BindView(R.id.tv_heart_live_title)
    public PFMTextView tvEvlaZaTitle;

    public MentorDetailHeartView(Context context) {
        this(context, null);
    }

    public MentorDetailHeartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Inflating with this view as root attaches the layout's children here, so ButterKnife.bind
    // must follow it for the ids to resolve.
    public MentorDetailHeartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_heart, this);
        ButterKnife.bind(this);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    // evlaza must not be null; every field is read from it without a check.
    public void setPageData(EvlaZaBean evlaza) {
        // Glide.with(this) ties the request to the view's host lifecycle, and loading into
        // imgHeartBg cancels any earlier load into that view.
        Glide.with(this).load(evlaza.getCover()).into(imgHeartBg);
        tvEvlaZaTag.setText(evlaza.getTag());
        // The count is joined to a fixed suffix, so a listener count of 12 shows as "12人旁听".
        tvEvlaZaPerson.setText(evlaza.getListenerCount()+"人旁听");
        tvEvlaZaTitle.setText(evlaza.getTheme());
    }
}
