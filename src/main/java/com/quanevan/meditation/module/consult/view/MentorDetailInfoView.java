/*
 * Builds the introduction section of a mentor detail screen. setPageData turns a
 * MentorDetailsInfoBean into an ordered list of MentorsIntroductionV2Bean rows: specialty,
 * qualifications, resume, background hours, total case hours, work history and publications. It
 * hands that list to AdapterDataUtils with a MentorIntroductionItem presenter and a FasterAdapter.
 * The presenter calls back onImageClick, which opens the aptitude photos in
 * PhotoAlbumPreviewActivity. The more label toggles the expanded flag and rebuilds the rows from
 * the stored bean. setActivity and setPageData must run before any click, because both handlers
 * read the activity and the stored bean.
 */
package com.quanevan.meditation.module.consult.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.BackgroundListV2Bean;
import com.quanevan.meditation.module.consult.bean.MentorAptitudePhotosBean;
import com.quanevan.meditation.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.meditation.module.consult.bean.MentorPublicationsListV2Bean;
import com.quanevan.meditation.module.consult.bean.MentorsIntroductionV2Bean;
import com.quanevan.meditation.module.consult.bean.QualificationsV2Bean;
import com.quanevan.meditation.module.consult.bean.WorkExperiencesV2Bean;
import com.quanevan.meditation.ui.activity.PhotoAlbumPreviewActivity;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.event.model.MediaListBean;
import app.consult.psytip.MentorIntroductionItem;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;
import app.util.DateTimeUtils;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 坐席详情页 用户信息
 */
@SuppressLint("NonConstantResourceId")
public class MentorDetailInfoView extends LinearLayout implements MentorIntroductionItem.IntroductionClickListener {

    public Context context;
    /**
     * Holds the bean from the latest setPageData call. The toggle handler and onImageClick read it
     * back.
     */
    private MentorDetailsInfoBean mentorDetailsInfo;
    /**
     * Set only through setActivity. It is the context that the photo preview is started from.
     */
    private FragmentActivity activity;

    /**
     * Row renderer given this view as its click listener. On every refresh it is passed to
     * AdapterDataUtils together with adapter.
     */
    private MentorIntroductionItem presenter;
    private FasterAdapter<MentorsIntroductionV2Bean> adapter;

    /**
     * Both counters are reset to zero at the start of each setPageData call and then summed from
     * the background entries, so repeated calls do not add up.
     */
    private int supervisionHours = 0;
    private int personalExperienceHours = 0;
    /**
     * Starts false and flips on every click of tvMentorSearchMore.
     */
    private boolean expanded;


    @BindView(R.id.rv_introduction)
    public DisableRecyclerView rvIntroduction;
    @BindView(R.id.tv_mentor_search_more)
    public TUITextView tvMentorSearchMore;

    public MentorDetailInfoView(Context context) {
        this(context, null);
    }

    public MentorDetailInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and binds it, so rvIntroduction exists before the list is
     * set up. The adapter is attached empty, and rows arrive only through setPageData.
     */
    public MentorDetailInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mentor_detail_user_info, this);
        ButterKnife.bind(this);

        rvIntroduction.setHasFixedSize(true);
        rvIntroduction.setLayoutManager(new LinearLayoutManager(context));
        rvIntroduction.addItemDecoration(new ItemDecorations.ItemDecorationBuilder().build());

        // The listener must be set here, or image taps inside the rows would not reach
        // onImageClick.
        presenter = new MentorIntroductionItem();
        presenter.setListener(this);
        adapter = new FasterAdapter.AdapterBuilder<MentorsIntroductionV2Bean>()
                .build();
        rvIntroduction.setAdapter(adapter);
    }

    @Override
    public void onImageClick() {
        // This needs setPageData to have stored a bean whose photo list is non-null; otherwise the
        // dereference throws.
        List<MentorAptitudePhotosBean> mentorAptitudePhotosBeanList = mentorDetailsInfo.getMentorAptitudePhotos();
        MediaListBean mediaList = new MediaListBean();
        // The capacity of 1 is only a sizing hint; the list grows with one item per photo.
        List<MediaListBean.MediaItemFile> items = new ArrayList<>(1);
        mediaList.setItems(items);
        mediaList.setType(0);

        // Copies each photo URL into the name of a media item, in list order. For example, two
        // photos give two items whose names are their URLs.
        for (int i = 0; i < mentorAptitudePhotosBeanList.size(); i++) {
            MediaListBean.MediaItemFile item = new MediaListBean.MediaItemFile();
            item.setName(mentorAptitudePhotosBeanList.get(i).getUrl());
            items.add(item);
        }
        // With no setActivity call, activity is still null when the preview is started.
        PhotoAlbumPreviewActivity.start(activity, mediaList, false);
    }

    @OnClick(R.id.tv_mentor_search_more)
    public void onClick() {
        // Each branch updates the label text and selected state first, then redraws the rows from
        // the stored bean if there is one. With no bean yet, only the label changes.
        if (expanded) {
            tvMentorSearchMore.setText("展开更多");
            expanded = false;
            tvMentorSearchMore.setSelected(false);
            if (mentorDetailsInfo != null) {
                setPageData(mentorDetailsInfo, false);
            }
        } else {
            expanded = true;
            tvMentorSearchMore.setText("收起");
            tvMentorSearchMore.setSelected(true);
            if (mentorDetailsInfo != null) {
                setPageData(mentorDetailsInfo, true);
            }
        }
    }

    /**
     * 设置当前页面的activity
     */
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 填充页面所需数据
     *
     * @param mentorDetailsInfo 坐席详情数据
     */
    public void setPageData(MentorDetailsInfoBean mentorDetailsInfo, boolean expanded) {
        // The bean is stored first, so later toggles and image clicks use the same data. The whole
        // row list is rebuilt from scratch on every call.
        this.mentorDetailsInfo = mentorDetailsInfo;

        List<MentorsIntroductionV2Bean> mentorsIntroductionList = new ArrayList<>();
        //擅长领域
        if (mentorDetailsInfo.getCname() != null && !mentorDetailsInfo.getCname().equals("")) {
            mentorsIntroductionList.add(new MentorsIntroductionV2Bean(0, "擅长领域", mentorDetailsInfo.getCname()));
        }

        //服务资质
        StringBuilder adeptSb = new StringBuilder();
        // Joins the qualification names with newlines, leaving no newline after the last one. For
        // example, names A and B give "A\nB". getQualifications must not be null.
        for (int i = 0; i < mentorDetailsInfo.getQualifications().size(); i++) {
            QualificationsV2Bean qualificationsBean = mentorDetailsInfo.getQualifications().get(i);
            String hr = i == mentorDetailsInfo.getQualifications().size() - 1 ? "" : "\n";
            adeptSb.append(qualificationsBean.getName() + hr);
        }

        List<MentorAptitudePhotosBean> mentorAptitudePhotos = mentorDetailsInfo.getMentorAptitudePhotos();
        // Three cases: names and photos give a row with text and the first photo URL; names only
        // give a text row; photos only give a row with empty text and the first photo URL. With
        // neither, no row is added.
        if (!adeptSb.toString().equals("") && mentorAptitudePhotos != null && !mentorAptitudePhotos.isEmpty()) {
            mentorsIntroductionList.add(new MentorsIntroductionV2Bean(1, "资质认证",
                    adeptSb.toString(), mentorAptitudePhotos.get(0).getUrl()));
        } else if (!adeptSb.toString().equals("")) {
            mentorsIntroductionList.add(
                    new MentorsIntroductionV2Bean(1, "资质认证",
                            adeptSb.toString()));
        } else {
            if (mentorAptitudePhotos != null && !mentorAptitudePhotos.isEmpty()) {
                mentorsIntroductionList.add(
                        new MentorsIntroductionV2Bean(1, "资质认证",
                                "", mentorAptitudePhotos.get(0).getUrl()));
            }
        }

        //简介
        mentorsIntroductionList.add(new MentorsIntroductionV2Bean(2, "简介", StringUtils2.formatText(mentorDetailsInfo.getJobResume().trim())));


        // From here the background list is summed by type. Types 1 and 2 feed the two counters;
        // type 3 feeds extraHours, which later goes into the total case hours instead of the
        // background text.
        float extraHours = 0;
        StringBuilder jobBackgroundSb = new StringBuilder();
        supervisionHours = 0;
        personalExperienceHours = 0;
        //从业背景
        for (int i = 0; i < mentorDetailsInfo.getBackgroundList().size(); i++) {
            BackgroundListV2Bean backgroundBean = mentorDetailsInfo.getBackgroundList().get(i);

            String hr = i == mentorDetailsInfo.getBackgroundList().size() - 1 ? "" : "\n";

            //处理从业背景数据
            if (backgroundBean.getType() == 1) {//督导
                // Other type values match no branch and add nothing.
                supervisionHours += backgroundBean.getHours();
            } else if (backgroundBean.getType() == 2) {//个人体验
                personalExperienceHours += backgroundBean.getHours();
            } else if (backgroundBean.getType() == 3) {//自定类型
                extraHours += backgroundBean.getHours();
            }
        }

        // Each counter that is non-zero adds one line of text. For example, 10 supervision hours
        // and 5 experience hours give two lines. If both counters are zero, the background row is
        // left out.
        if (supervisionHours != 0) {
            jobBackgroundSb.append("接受了 ").append(supervisionHours).append(" 小时的督导\n");
        }
        if (personalExperienceHours != 0) {
            jobBackgroundSb.append("接受了 ").append(personalExperienceHours).append(" 小时的个人体验");
        }
        if (!jobBackgroundSb.toString().equals("")) {
            mentorsIntroductionList.add(new MentorsIntroductionV2Bean(1, "从业背景", jobBackgroundSb.toString()));
        }

        // Adds the type 3 hours to the consultation time. For example, 120.5 plus 3 is shown as
        // "123.5" through the one-decimal format. This row is always added.
        double numberOfHours = mentorDetailsInfo.getConsultationTime() + extraHours;
        String time = "累计时长" + String.format("%.1f", numberOfHours) + "小时";
        mentorsIntroductionList.add(new MentorsIntroductionV2Bean(3, "累计个案时长", time));

        StringBuilder jobSb = new StringBuilder();
        //就职工作经历
        for (int i = 0; i < mentorDetailsInfo.getWorkExperiences().size(); i++) {
            WorkExperiencesV2Bean workExperiencesBean = mentorDetailsInfo.getWorkExperiences().get(i);
            // Each entry's date range comes from DateTimeUtils, and the position text is appended
            // straight after it with no separator.
            String workTime = DateTimeUtils.formatDateRange(workExperiencesBean.getStartTime(),
                    workExperiencesBean.getEndTime(), workExperiencesBean.isShowEndNow());

            // A newline is added after every entry except the last. The work row is added only
            // when the joined text is non-empty.
            jobSb.append(i == mentorDetailsInfo.getWorkExperiences().size() - 1 ? workTime + workExperiencesBean.getPosition() : workTime + workExperiencesBean.getPosition() + "\n");
        }
        if (!jobSb.toString().equals("")) {
            mentorsIntroductionList.add(new MentorsIntroductionV2Bean(4, "就职工作经历", jobSb.toString()));
        }

        StringBuilder pubSb = new StringBuilder();
        for (int i = 0; i < mentorDetailsInfo.getMentorPublicationsList().size(); i++) {
            MentorPublicationsListV2Bean MentorPublicationsList = mentorDetailsInfo.getMentorPublicationsList().get(i);
            // Each publication becomes its formatted release date followed by its name in Chinese
            // title marks, one per line. For example, two entries give two lines.
            String releaseTime = DateTimeUtils.formatChineseDateComma(MentorPublicationsList.getReleaseTime());
            String hr = i == mentorDetailsInfo.getMentorPublicationsList().size() - 1 ? "" : "\n";
            pubSb.append(releaseTime + "《" + MentorPublicationsList.getPublicationName() + "》" + hr);
        }

        if (!pubSb.toString().equals("")) {
            mentorsIntroductionList.add(new MentorsIntroductionV2Bean(5, "出版物", pubSb.toString()));
        }

        // The finished list replaces the adapter's rows through AdapterDataUtils, using the
        // presenter to render each row.
        AdapterDataUtils.setData(mentorsIntroductionList, presenter, adapter);
    }

}
