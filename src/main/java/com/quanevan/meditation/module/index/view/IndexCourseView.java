/*
 * Shows up to four course subjects in a two-column grid, with a header link to the course main
 * screen. Clicks by logged-in users first fetch a subject token through requestAuthToken and store
 * it as a Bearer authorization before opening the screen. Logged-out users go straight to the
 * screen. setActivity must be called before clicks, since navigation uses that activity.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.course.activity.CourseMainActivity;
import com.quanevan.meditation.module.course.activity.CoursePackageDetailsActivity;
import com.quanevan.meditation.module.course.bean.CourseBaseBean;
import com.quanevan.meditation.module.course.bean.CourseBean;

import app.base.ValueCallback;
import app.api.ApiServices;
import app.api.ResponseCompatObserver;
import app.course.adapter.IndexCourseBinder;
import app.util.ActivityUtils;
import app.density.DensityUtils;
import app.ui.recycler.decor.GridItemDecoration;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;
import app.rxbinding.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class IndexCourseView extends LinearLayout implements FasterAdapter.OnItemClickListener {
    @BindView(R.id.rv_growth_course)
    public RecyclerView rvGrowthCourse;
    /**
     * Public copy of the constructor context.
     */
    public Context context;
    private FragmentActivity activity;
    private IndexCourseBinder subjectAdapter;
    /**
     * Holds the same subjects that setPageData passes in, so a grid position maps to
     * courseAdapter.getItem.
     */
    private FasterAdapter<CourseBean> courseAdapter;
    private CourseBaseBean pageData;

    public IndexCourseView(Context context) {
        this(context, null);
    }

    public IndexCourseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexCourseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_index_growth_course, this);
        ButterKnife.bind(this);
        subjectAdapter = new IndexCourseBinder();
        rvGrowthCourse.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvGrowthCourse.setLayoutManager(gridLayoutManager);
        // Spacing applies between cells but not above the first row.
        GridItemDecoration gridDivider = new GridItemDecoration.Builder()
                .setIncludeTop(false)
                .setSpacing(DensityUtils.itemSpacing)
                .build();
        rvGrowthCourse.addItemDecoration(gridDivider);
        courseAdapter = new FasterAdapter.AdapterBuilder<CourseBean>()
                .setOnItemClickListener(this)
                .build();
        rvGrowthCourse.setAdapter(courseAdapter);
    }

    @OnClick({R.id.tv_growth_course})
    public void onClick(View view) {
        switch (view.getId()) {
            // The course main screen is opened either way; only the token step differs.
            case R.id.tv_growth_course://跳转成长课程
                if (App.isLoggedIn()) {
                    requestAuthToken(result -> {
                        openCourseMain(result);
                    });
                } else {
                    ActivityUtils.openActivityRight(activity, CourseMainActivity.class, true);
                }
                break;
        }
    }

    @Override
    public void onItemClick(FasterAdapter adapter, View view, int position) {
        // Taps before any data is set are ignored.
        if (pageData == null) return;
        if (App.isLoggedIn()) requestAuthToken(result -> {
            openCoursePackage(position, result);
        });
        else CoursePackageDetailsActivity.start(activity, courseAdapter.getItem(position));
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPageData(CourseBaseBean data) {
        this.pageData = data;
        // Caps the grid at four: with six subjects only indices 0 to 3 are shown. data must not be
        // null, since getSubjects is called on it directly.
        AdapterDataUtils.setListDataAndFinish(data.getSubjects().size() > 4
                ? pageData.getSubjects().subList(0, 4) : pageData.getSubjects(), subjectAdapter, courseAdapter);
    }

    private void openCourseMain(String result) {
        // The fetched token is stored with a Bearer prefix before the screen opens.
        App.userInfo.setAuthorization("Bearer " + result);
        ActivityUtils.openActivityRight(activity, CourseMainActivity.class, true);
    }

    private void openCoursePackage(int position, String result) {
        App.userInfo.setAuthorization("Bearer " + result);
        CoursePackageDetailsActivity.start(activity, courseAdapter.getItem(position));
    }

    /**
     * Asks the API for a subject token with source set to 1 and passes data.toString() to
     * callback. The callback runs only from onSuccess, so when that is not called, nothing opens.
     */
    public void requestAuthToken(ValueCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", 1);
        ApiServices.getApi().getSubjectToken(params, App.token, App.headToken).compose(new IoMainTransformer<>()).subscribe(new ResponseCompatObserver<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                callback.onResult(data.toString());
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
