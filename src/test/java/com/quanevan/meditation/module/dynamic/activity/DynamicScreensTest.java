/*
 * Covers the post screens against the stub backend, logging in through the real login screen
 * before every test. Screens are built with Robolectric, and every step is followed by idling the
 * main looper so posted requests and their responses run in order. Results are checked on the
 * screen itself, through adapter(), which lays a list out at 1080 by 1920 so its rows and view
 * holders exist. They are also checked through feed(), which asks the server directly for the
 * latest posts. A test that needs data, such as a post in a topic, creates it through the API
 * first.
 */
package com.quanevan.meditation.module.dynamic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.dynamic.bean.DynamicDetailCommentBean;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.dynamic.bean.TopicBean;
import com.quanevan.meditation.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.FasterAdapter;
import app.api.ApiServices;
import app.dynamic.adapter.UploadImageAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post screens: the feeds' post buttons, comment on a post, publish a post, topic search (its hint and recommendations follow the result) and a topic's feed. */
@RunWith(RobolectricTestRunner.class)
public class DynamicScreensTest {

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // Failing here stops a test before a failed login can be mistaken for a screen's fault.
        assertTrue(App.isLoggedIn());
    }

    @Test
    public void commentPostedOnTheDetailComesFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra(DynamicDetailActivity.EXTRA_DYNAMIC_ID, 3L);
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        idle();
        detail.findViewById(R.id.btn_content).performClick();
        idle();
        // The comment input opened by the content button is the latest dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_content)).setText("说得真好，谢谢分享");
        input.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        FasterAdapter<DynamicDetailCommentBean> comments = adapter(detail.findViewById(R.id.recycleView));
        // The new comment sits at position zero of the detail's comment list.
        assertEquals("说得真好，谢谢分享", comments.getListItem(0).getContent());
    }

    @Test
    public void feedScreenShowsTheQuestionButtonOnlyOnTheQuestionTab() {
        DynamicMessageActivity feeds = Robolectric.buildActivity(DynamicMessageActivity.class).setup().get();
        idle();
        assertTrue(feeds.findViewById(R.id.btn_qa).isShown());
        assertFalse(feeds.findViewById(R.id.btn_release).isShown());
        ((ViewPager) feeds.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        assertFalse(feeds.findViewById(R.id.btn_qa).isShown());
        feeds.findViewById(R.id.btn_release).performClick();
        idle();
        assertEquals(ReleaseTopicActivity.class.getName(), shadowOf(feeds).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishedPostWithAnImageTopsTheFeed() throws Exception {
        ReleaseTopicActivity release = Robolectric.buildActivity(ReleaseTopicActivity.class).setup().get();
        idle();
        File image = new File(release.getCacheDir(), "walk.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 4 by 4 PNG is written to the cache dir, so the picked image is an existing
            // file the upload can read.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        release.onAddImageClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        idle();
        ShadowActivity shadow = shadowOf(release);
        // The album button started a picker for a result; answering its intent with the file's uri
        // acts as the user choosing that picture.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        ((TextView) release.findViewById(R.id.et_content)).setText("晚饭后散步二十分钟");
        release.findViewById(R.id.btn_complete).performClick();
        // the picture goes up on the upload service's own thread
        for (int wait = 0; wait < 100 && !release.isFinishing(); wait++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(release.isFinishing());
        DynamicItemBean top = feed().get(0);
        assertEquals("晚饭后散步二十分钟", top.getContent());
        // The newest post leads the feed and carries the one uploaded picture.
        assertEquals(1, top.getPictureList().size());
    }

    @Test
    public void aPictureAddedWithoutItsNameCanBeDeleted() {
        ReleaseTopicActivity release = Robolectric.buildActivity(ReleaseTopicActivity.class).setup().get();
        idle();
        RecyclerView pictures = release.findViewById(R.id.recycler_img);
        UploadImageAdapter images = (UploadImageAdapter) pictures.getAdapter();
        File kept = new File(release.getCacheDir(), "lake.png");
        // Neither file is written to disk; the adapter is given the two files directly, and the
        // first one is then deleted.
        images.addImages(Arrays.asList(new File(release.getCacheDir(), "tree.png"), kept));
        // Measuring and laying out the list creates the view holders that
        // findViewHolderForAdapterPosition needs.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 1920);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        // Only the second file remains after the first row's delete button is tapped.
        assertEquals(Collections.singletonList(kept), images.getImages());
    }

    @Test
    public void emptyPostIsRefusedBeforeAnyRequest() {
        int before = feed().size();
        ReleaseTopicActivity release = Robolectric.buildActivity(ReleaseTopicActivity.class).setup().get();
        idle();
        // The latest dialog is captured before the tap, so the assertSame below shows no new
        // dialog, such as a progress one, was opened.
        Dialog shown = ShadowDialog.getLatestDialog();
        release.findViewById(R.id.btn_complete).performClick();
        idle();
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(release.isFinishing());
        // An unchanged feed size shows that no post request reached the server.
        assertEquals(before, feed().size());
    }

    @Test
    public void topicSearchFindsTheTopicAndItsListHoldsOnlyItsPosts() {
        Map<String, Object> post = new HashMap<>();
        post.put("content", "睡前写下三件好事");
        post.put("anonymous", 1);
        post.put("topicId", 2);
        // Adds an anonymous post in topic 2, which the topic list must show at its top later on.
        ApiServices.getApi().addDynamic(post, App.token, App.headToken).blockingFirst();

        TopicSearchActivity search = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
        idle();
        TextView query = search.findViewById(R.id.et_content);
        query.setText("没有这个话题");
        // Firing the search action runs the query the way the keyboard's search key does.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // With no match, the empty message and the recommendations both show.
        assertTrue(search.findViewById(R.id.tv_search_empty).isShown());
        assertTrue(search.findViewById(R.id.recycler_recommend).isShown());
        query.setText("睡");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // A matching query hides the empty message and the recommendations again.
        assertFalse(search.findViewById(R.id.tv_search_empty).isShown());
        assertFalse(search.findViewById(R.id.recycler_recommend).isShown());
        RecyclerView results = search.findViewById(R.id.recycler_content);
        FasterAdapter<TopicBean> found = adapter(results);
        assertEquals(1, found.getDataList().size());
        assertEquals("睡个好觉", found.getListItem(0).getTopic());
        // Tapping a result finishes the search screen and returns the picked topic in its result
        // intent.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(search.isFinishing());
        TopicBean topic = shadowOf(search).getResultIntent().getParcelableExtra("EXTRA_TOPIC_INFO");

        // Opens the topic list with the returned topic, going through the intent that start fires.
        TopicListActivity.start(search, topic);
        Intent open = shadowOf(search).getNextStartedActivity();
        TopicListActivity topicList = Robolectric.buildActivity(TopicListActivity.class, open).setup().get();
        idle();
        FasterAdapter<DynamicItemBean> posts = adapter(topicList.findViewById(R.id.recycler_content));
        assertEquals("睡前写下三件好事", posts.getListItem(0).getContent());
        // Every post in the list must have topic 2 as its first topic, so no other topic's posts
        // leak in.
        for (DynamicItemBean bean : posts.getDataList()) {
            assertEquals(2L, bean.getTopics().get(0).getId());
        }
    }

    private static List<DynamicItemBean> feed() {
        Map<String, Object> query = new HashMap<>();
        query.put("thisPage", 1);
        query.put("limit", 50);
        query.put("label", 0);
        // Asks the server for the first page of up to 50 posts with label 0, giving the posts in
        // the order the feed shows them.
        return ApiServices.getApi().getDynamicList(query, App.token, App.headToken).blockingFirst().getData().getRecords();
    }

    @SuppressWarnings("unchecked")
    private static <T> FasterAdapter<T> adapter(View view) {
        RecyclerView list = (RecyclerView) view;
        // The list is measured and laid out at a fixed size, so rows are bound before the adapter
        // is handed back.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (FasterAdapter<T>) list.getAdapter();
    }

    private static void idle() {
        // Runs only the tasks that are due now on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
