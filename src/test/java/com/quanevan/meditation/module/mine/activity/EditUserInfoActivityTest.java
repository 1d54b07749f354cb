/*
 * Runs the user's own page and profile editing under Robolectric against the stub backend, using
 * MineSession helpers to log in, idle, click and read views. The post and refresh tests first set
 * up server state through ApiServices and then compare the page's list or refresh header with it.
 * The nickname test follows the screens in order, from page to editor to nickname form, passing
 * the form's result back to the editor by hand before saving and checking both the server and a
 * freshly opened page.
 */
package com.quanevan.meditation.module.mine.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.dynamic.bean.DynamicItemBean;
import com.quanevan.meditation.module.mine.MineSession;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.adapter.FasterAdapter;
import app.api.ApiServices;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile edit: own profile page -> edit -> nickname -> save. */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The returned handle is not kept, as no test here reads the stub's state.
        TestBackend.start();
    }

    @Test
    public void myPageListsEveryOneOfMyPostsAsItScrolls() {
        MineSession.logIn("13800000002", "abc12345");
        // Twenty-one anonymous posts, enough that the page must load more rows as it scrolls.
        for (int post = 1; post <= 21; post++) {
            Map<String, Object> body = new HashMap<>();
            body.put("content", "第" + post + "条");
            body.put("anonymous", 1);
            ApiServices.getApi().addDynamic(body, App.token, App.headToken).blockingFirst();
        }
        // The expected ids come from one page of up to 100 in the server's order, so the page must
        // match both content and order.
        Map<String, Object> query = new HashMap<>();
        query.put("thisPage", 1);
        query.put("limit", 100);
        query.put("label", 3);
        List<Long> mine = new ArrayList<>();
        for (DynamicItemBean bean : ApiServices.getApi().getDynamicList(query, App.token, App.headToken).blockingFirst().getData().getRecords()) {
            mine.add(bean.getId());
        }

        Activity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        MineSession.idle();
        RecyclerView list = detail.findViewById(R.id.recycler_content);
        @SuppressWarnings("unchecked")
        FasterAdapter<DynamicItemBean> posts = (FasterAdapter<DynamicItemBean>) list.getAdapter();
        // Five passes each scroll to the last row, call MineSession.rows on the list and idle,
        // giving the page its chances to load the next page.
        for (int scroll = 0; scroll < 5; scroll++) {
            list.scrollToPosition(posts.getItemCount() - 1);
            MineSession.rows(list);
            MineSession.idle();
        }
        List<Long> shown = new ArrayList<>();
        for (DynamicItemBean bean : posts.getDataList()) {
            shown.add(bean.getId());
        }
        assertEquals(mine, shown);
    }

    /** A pull on my page that the server refuses (session ended elsewhere) still closes the header. */
    @Test
    public void aRefusedPullOnMyPageClosesItsHeader() {
        MineSession.logIn("13800000002", "abc12345");
        Activity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // Advances the clock 2 s so the first load and its delayed header work finish before the
        // session ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Logging out through the API ends the session behind the page's back, so the next pull
        // gets a refused answer.
        ApiServices.getApi().logout(new HashMap<>(), App.token, App.headToken).blockingFirst();
        SmartRefreshLayout layout = detail.findViewById(R.id.refreshLayout);
        // true shows the pull actually started, so the later check measures its close.
        assertTrue(layout.autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the refresh header is still spinning", layout.autoRefresh());
    }

    @Test
    public void anEditedNicknameReachesTheServerAndMyPage() {
        MineSession.logIn("13800000002", "abc12345");
        Activity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        MineSession.idle();
        MineSession.click(detail.findViewById(R.id.img_head));
        Activity edit = Robolectric.buildActivity(EditUserInfoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        MineSession.idle();

        MineSession.click(edit.findViewById(R.id.btn_nickname));
        // The nickname form is started for a result; Robolectric keeps the request so the form can
        // be built from its intent and its result fed back.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        Activity modify = Robolectric.buildActivity(ModifyNicknameActivity.class, asked.intent).setup().get();
        ((EditText) modify.findViewById(R.id.et_content)).setText("雨后晴天");
        MineSession.click(modify.findViewById(R.id.btn_complete));
        assertTrue(modify.isFinishing());
        // Hands the form's result code and intent to the editor as the system would on return,
        // after which the nickname button must show the new name.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("雨后晴天", ((TextView) edit.findViewById(R.id.btn_nickname)).getText().toString());
        MineSession.click(edit.findViewById(R.id.tv_save));

        // Saving finishes the editor; the name is then checked on the server and on a newly opened
        // own page.
        assertTrue(edit.isFinishing());
        assertEquals("雨后晴天", ApiServices.getApi().getUserInfo(new HashMap<>(), App.token, App.headToken)
                .blockingFirst().getData().getNickName());
        assertEquals("雨后晴天", MineSession.text(MineSession.openMyPage(), R.id.tv_nickname));
    }
}
