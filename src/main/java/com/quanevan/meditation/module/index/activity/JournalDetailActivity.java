/*
 * Shows one growth journal. start passes the list item and the numeric id. initData paints the
 * title, author and cover from the item at once, shows a loading dialog and asks the presenter for
 * details by id. showDetails then overwrites those views with the loaded values, renders the HTML
 * text and keeps the bean in details. The click handlers read details, so chat and mentor taps do
 * nothing until it arrives, while sharing falls back to the title on screen.
 */
package com.quanevan.meditation.module.index.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.index.bean.GrowthJournalV2Bean;
import com.quanevan.meditation.module.index.bean.JournalDetailsBean;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.dialog.ShareDialog;

import app.base.ValueCallback;
import app.forum.contract.JournalDetailsContract;
import app.forum.presenter.JournalDetailsPresenter;
import app.image.loader.ImageLoaderFacade;
import app.util.ShareUtils;

/**
 * One growth journal (article): the list item is shown at once, the full text and its mentor once
 * article/detail answers; the mentor can be opened or messaged, and the article shared.
 */
@SuppressLint("NonConstantResourceId")
public class JournalDetailActivity extends MVPActivity<JournalDetailsPresenter> implements JournalDetailsContract.JournalDetailsView {

    /**
     * Extra keys: the parcelable list item, and the int id used both for the details request and
     * the share link.
     */
    private static final String EXTRA_JOURNAL = "journal";
    private static final String EXTRA_ID = "journal_id";

    /**
     * Null until showDetails runs; every click path that needs it checks for null first.
     */
    private JournalDetailsBean details;
    /**
     * Created on the first share tap and reused, so its listener is attached only once.
     */
    private ShareDialog shareDialog;

    public static void start(Activity activity, GrowthJournalV2Bean journal, int id) {
        Intent intent = new Intent(activity, JournalDetailActivity.class);
        intent.putExtra(EXTRA_JOURNAL, journal);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_journal_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        GrowthJournalV2Bean journal = getIntent().getParcelableExtra(EXTRA_JOURNAL);
        // If the intent carries no item, these views stay empty until details arrive.
        if (journal != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(journal.getTitle());
            ((TextView) findViewById(R.id.tv_mentor_name)).setText(journal.getAuthor());
            ImageLoaderFacade.withActivity(this).load(journal.getCoverUrl()).into((ImageView) findViewById(R.id.img_cover));
        }
        showLoadingDialog("");
        // getIntExtra falls back to 0 when no id was passed, and that 0 is still requested.
        presenter.loadDetails(getIntent().getIntExtra(EXTRA_ID, 0));
    }

    @Override
    public void showDetails(JournalDetailsBean journalDetailsBean) {
        details = journalDetailsBean;
        ((TextView) findViewById(R.id.tv_title)).setText(details.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(HtmlCompat.fromHtml(details.getContent() == null ? "" : details.getContent(), HtmlCompat.FROM_HTML_MODE_COMPACT));
        ((TextView) findViewById(R.id.tv_mentor_name)).setText(details.getTeacher_name());
        ImageLoaderFacade.withActivity(this).load(details.getCover_url()).into((ImageView) findViewById(R.id.img_cover));
        ImageLoaderFacade.withActivity(this).load(details.getTeacher_photo()).into((ImageView) findViewById(R.id.img_mentor_head));
    }

    /**
     * Routes the back, share, chat and mentor-info taps by view id; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_share:
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                    shareDialog.setShareListener(new ValueCallback<Integer>() {
                        @Override
                        public void onResult(Integer platform) {
                            // The share title prefers the loaded details and otherwise takes
                            // whatever title the list item put on screen.
                            String title = details != null ? details.getTitle() : ((TextView) findViewById(R.id.tv_title)).getText().toString();
                            // The link is the journal web address string followed by the id; for
                            // example, id 42 appends "42".
                            ShareUtils.shareWeb(JournalDetailActivity.this, getString(R.string.web_journal_detail) + getIntent().getIntExtra(EXTRA_ID, 0),
                                    title, "冥想睡眠-成长日志", platform, ShareUtils.ShareType.MAGAZINE, null);
                        }
                    });
                }
                shareDialog.show();
                break;
            case R.id.img_chat:
                // Chat needs a signed-in user; guests are sent to login, and the chat is not
                // opened afterwards by this tap.
                if (!App.isLoggedIn()) {
                    LoginActivity.startLoginPage(this);
                } else if (details != null) {
                    FaceMentorChatActivity.start(this, details.getImAccount());
                }
                break;
            case R.id.ll_mentor_info:
                // Opens the mentor page by teacher id only once details are loaded.
                if (details != null) {
                    MentorDetailActivity.start(this, null, details.getTeacherId());
                }
                break;
        }
    }
}
