/*
 * Renders a fixed study section on the home screen. Four numbered entries each open the same web
 * page with pageIndex 1 to 4, and the 'more' link opens the new-user guide. The constructor
 * inflates the layout and ButterKnife binds the click handler; there is no data to load.
 * setActivity must be called before a tap, because every target is launched from that activity.
 */
package com.quanevan.meditation.module.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.activity.NewUserUsedDescActivity;
import com.quanevan.meditation.ui.activity.WebActivity;

import app.util.ActivityUtils;

/**
 * The lint check is suppressed because onClick switches on R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class IndexStudyView extends LinearLayout {


    public IndexStudyView(Context context) {
        this(context, null);
    }

    public Context context;

    private FragmentActivity activity;

    public IndexStudyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * One handler serves five ids; the tapped view's id picks the branch, and any other id does
     * nothing.
     */
    @OnClick({R.id.tv_study_more, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                // Each entry passes an empty title and a pageIndex equal to its number, so tv3
                // gives pageIndex 3.
                WebActivity.launchPage(activity, "", " http://static.app.example/app-h5/#/pages/what-consult?pageIndex=" + 1);
                break;
            case R.id.tv2:
                WebActivity.launchPage(activity, "", " http://static.app.example/app-h5/#/pages/what-consult?pageIndex=" + 2);
                break;
            case R.id.tv3:
                WebActivity.launchPage(activity, "", " http://static.app.example/app-h5/#/pages/what-consult?pageIndex=" + 3);
                break;
            case R.id.tv4:
                WebActivity.launchPage(activity, "", " http://static.app.example/app-h5/#/pages/what-consult?pageIndex=" + 4);
                break;
            case R.id.tv_study_more:
                // The 'more' link opens the guide screen instead of a web page.
                ActivityUtils.openActivityRight(activity, NewUserUsedDescActivity.class, true);
                break;
        }
    }

    public IndexStudyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_study, this);
        ButterKnife.bind(this);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;

    }
}
