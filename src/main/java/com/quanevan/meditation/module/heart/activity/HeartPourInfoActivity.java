/*
 * Shows one pour-out room before the user enters it. start() puts the room into the intent as a
 * Serializable extra and slides the page in from the right. initData() reads the room back into
 * pourBean and fills the cover, the texts, the price and the count. The click handlers then use
 * that same bean: the mentor's name opens the mentor page, and the enter button hands the whole
 * room to HeartRoomJoiner.
 */
package com.quanevan.meditation.module.heart.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.heart.bean.HeartPourBean;

import app.heart.room.HeartRoomJoiner;
import app.util.TimeUtil;

/**
 * 心窝倾诉详情: the room's cover, theme and topic, its mentor, price and how many poured out;
 * entering joins the room, the mentor opens the mentor's page.
 */
@SuppressLint("SetTextI18n")
public class HeartPourInfoActivity extends BaseActivity {

    /**
     * Key for the room extra; start() writes it and initData() reads it, so both must go through
     * this one constant.
     */
    private static final String EXTRA_HEART_POUR = "extra_heart_pour";

    private HeartPourBean pourBean;

    public static void start(Activity activity, HeartPourBean bean) {
        activity.startActivity(new Intent(activity, HeartPourInfoActivity.class).putExtra(EXTRA_HEART_POUR, bean));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_pour_info;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Precondition: the page is opened through start(), which puts the room under this key;
        // the cast and every call below expect it to be present.
        pourBean = (HeartPourBean) getIntent().getSerializableExtra(EXTRA_HEART_POUR);
        Glide.with(this).load(pourBean.getCover()).into((ImageView) findViewById(R.id.img_cover));
        ((TextView) findViewById(R.id.tv_title)).setText(pourBean.getTheme());
        ((TextView) findViewById(R.id.tv_topic)).setText(pourBean.getTopic());
        ((TextView) findViewById(R.id.tv_mentor_name)).setText(pourBean.getMentorName());
        ((TextView) findViewById(R.id.tv_price)).setText(TimeUtil.formatInteger(pourBean.getPrice()) + "元/分钟");
        ((TextView) findViewById(R.id.tv_pour_count)).setText(pourBean.getPouroutCount() + "人已倾诉");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // The mentor page is opened by the mentor's user id as text, not by mentorId; the first
        // argument is passed as null.
        findViewById(R.id.tv_mentor_name).setOnClickListener(v ->
                MentorDetailActivity.start(this, null, String.valueOf(pourBean.getMentorUserId())));
        // Joining is left to HeartRoomJoiner with the whole room bean; this page does not finish
        // itself here.
        findViewById(R.id.tv_enter).setOnClickListener(v -> HeartRoomJoiner.joinRoom(this, pourBean));
    }
}
