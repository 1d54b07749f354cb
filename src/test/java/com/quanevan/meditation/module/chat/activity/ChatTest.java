/*
 * Robolectric tests of one-to-one, group and mentor chats and the message tab, run against the
 * test backend and the in-memory ImCloud. The IM SDK is started before each test so that login
 * also signs in to IM. The static helpers are shared; CallTest uses login() and idle(). open()
 * logs in, lets a starter record a chat intent on a plain activity, builds the named chat activity
 * from it, and returns its chatFragment. send() types and sends text. Other users' messages are
 * injected with ImCloud.sendAs, and conversationOf() briefly switches the IM login to read the
 * other side's state. The message-tab helpers lay the list out at a fixed 1080x4000, so rows exist
 * to find, click and long-press.
 */
package com.quanevan.meditation.module.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.App;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.chat.bean.RevokeMessageBean;
import com.quanevan.meditation.module.chat.dialog.FreeTalkCountEmptyDialog;
import com.quanevan.meditation.module.chat.fragment.BaseChatFragment;
import com.quanevan.meditation.module.chat.fragment.ChatMessageFragment;
import com.quanevan.meditation.module.consult.activity.MentorDetailActivity;
import com.quanevan.meditation.module.mine.MineSession;
import com.quanevan.meditation.ui.activity.MainActivity;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.tencent.imsdk.v2.ImCloud;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.adapter.FasterAdapter;
import app.chat.bubble.BubbleItem;
import app.chat.bubble.ImageMessageRenderer;
import app.chat.bubble.SoundBubble;
import app.chat.bubble.TextBubble;
import app.chat.conversation.Conversation;
import app.chat.message.EmojiManager;
import app.chat.message.MessageUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chat (text, emoji, voice, revoke), group chat and its member list, the free-message gate, through the in-memory IM. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The IM account of user 10002 in MessageUtils' encoding, used as the one-to-one partner in
     * most tests.
     */
    private static final String PEER = MessageUtils.toEncodedId(10002);

    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void privacyTermsAgreed() {
        // Runs before each test and before any login, so every test's login reaches the IM SDK.
        App.initSdksAfterConsent(); // the IM SDK starts, so the login signs in to it
    }

    @Test
    public void textIsShownAndLandsInThePeersConversationUnread() {
        BaseChatFragment chat = open(from -> C2CChatActivity.start(from, PEER, false));
        send(chat, "你好，在吗");
        assertEquals("你好，在吗", ((TextBubble) last(chat)).getContentText().toString());

        V2TIMConversation theirs = conversationOf(PEER, V2TIMConversation.V2TIM_C2C, ImCloud.loginUser());
        // The peer's side must show exactly one unread message, and that message must be the one
        // just sent.
        assertEquals(1, theirs.getUnreadCount());
        assertEquals("你好，在吗", theirs.getLastMessage().getTextElem().getText());
    }

    @Test
    public void emojiAndVoiceAreSentAndShown() throws Exception {
        BaseChatFragment chat = open(from -> C2CChatActivity.start(from, PEER, false));
        // onEmojiSelected puts the emoji name at index 1 into the input; the sent bubble must read
        // exactly that name.
        String emoji = EmojiManager.getInstance().getEmojiName(1);
        chat.chatInputView.onEmojiSelected(emoji);
        sendButton(chat).performClick();
        idle();
        assertEquals(emoji, ((TextBubble) last(chat)).getContentText().toString());

        // A three-byte temporary file stands in as the recording. onRecordFinished receives it
        // with a duration of 3, and that duration must appear in the sent sound element.
        File voice = File.createTempFile("voice", ".amr");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        chat.onRecordFinished(voice, 3);
        idle();
        SoundBubble sound = (SoundBubble) last(chat);
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, sound.getMessage().getStatus());
        assertEquals(3, sound.getMessage().getSoundElem().getDuration());
    }

    @Test
    public void revokingASentTextLeavesTheRevokeTip() {
        BaseChatFragment chat = open(from -> C2CChatActivity.start(from, PEER, false));
        send(chat, "发错了");
        BubbleItem sent = (BubbleItem) last(chat);
        // The index passed is the last adapter position, where the bubble just sent sits.
        chat.onRevoke(sent, chat.getAdapter().size() - 1);
        idle();
        assertTrue(last(chat) instanceof RevokeMessageBean);
        // After the revoke, the last item must be a revoke tip, the message must be marked
        // LOCAL_REVOKED, and it must be gone from the current messages.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, sent.getMessage().getStatus());
        assertFalse(chat.getCurrentMessages().contains(sent.getMessage()));
    }

    @Test
    public void aSecondRevokeTakesOutItsOwnMessage() {
        BaseChatFragment chat = open(from -> C2CChatActivity.start(from, PEER, false));
        send(chat, "第一条发错了");
        chat.onRevoke((BubbleItem) last(chat), chat.getAdapter().size() - 1);
        idle();
        send(chat, "第二条也发错了"); // the first one's revoke tip now sits before it
        BubbleItem second = (BubbleItem) last(chat);
        // The last position again; the revoke must remove the second message itself, not the first
        // revoke's tip before it.
        chat.onRevoke(second, chat.getAdapter().size() - 1);
        idle();
        assertFalse(chat.getCurrentMessages().contains(second.getMessage()));
        assertTrue(last(chat) instanceof RevokeMessageBean);
    }

    /** Closing a chat releases the shared player; a chat closed after that finds it released and must still be let go. */
    @Test
    public void aClosedChatIsNoLongerHeldByTheSharedPlayer() {
        login();
        ActivityController<C2CChatActivity> screen = null;
        WeakReference<BaseChatFragment> chat = null;
        for (int i = 0; i < 2; i++) {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            C2CChatActivity.start(from, PEER, false);
            screen = Robolectric.buildActivity(C2CChatActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            idle();
            // Each round overwrites the reference, so only the second chat's fragment is watched.
            chat = new WeakReference<>(screen.get().chatFragment);
            screen.pause().stop().destroy();
            idle();
        }
        screen = null; // only the weak reference is left
        // System.gc() is only a request, so it is repeated up to ten times until the reference
        // clears.
        for (int i = 0; i < 10 && chat.get() != null; i++) {
            System.gc();
        }
        assertNull("the second closed chat is still held", chat.get());
    }

    @Test
    public void aChatWhoseHistoryHoldsAMentorGreetingStillLoads() {
        String mentor = MessageUtils.toEncodedId(30007);
        login();
        String me = ImCloud.loginUser();
        // IM is logged in as the mentor while both messages are sent to the user.
        ImCloud.login(mentor, "sig"); // the greeting and the text came while the user was away
        try {
            ImCloud.sendAs(mentor, V2TIMManager.getMessageManager().createCustomMessage("Chat_Mentor_Greeting".getBytes(StandardCharsets.UTF_8)), me, null);
            ImCloud.sendAs(mentor, V2TIMManager.getMessageManager().createTextMessage("早上好"), me, null);
        } finally {
            // The finally block restores the user's login even if a send throws, so the chat opens
            // as the user.
            ImCloud.login(me, "sig");
        }
        BaseChatFragment chat = open(from -> C2CChatActivity.start(from, mentor, false));
        // The last item must be the text bubble; the greeting custom message must not break
        // loading or end up last.
        assertEquals("早上好", ((TextBubble) last(chat)).getContentText().toString());
    }

    @Test
    public void aGreetingCustomMessageArrivingInAnOpenChatIsPassedOver() {
        BaseChatFragment chat = open(from -> C2CChatActivity.start(from, PEER, false));
        ImCloud.sendAs(PEER, V2TIMManager.getMessageManager().createCustomMessage("Chat_Mentor_Greeting".getBytes(StandardCharsets.UTF_8)), ImCloud.loginUser(), null);
        idle();
        ImCloud.sendAs(PEER, V2TIMManager.getMessageManager().createTextMessage("在的"), ImCloud.loginUser(), null);
        idle();
        // The greeting sent while the chat is open must be skipped, leaving the following text as
        // the last bubble.
        assertEquals("在的", ((TextBubble) last(chat)).getContentText().toString());
    }

    @Test
    public void groupMessageReachesTheOtherMembers() {
        BaseChatFragment chat = open(from -> GroupChatActivity.start(from, "group_meditation_1"));
        send(chat, "大家好");
        assertEquals("大家好", ((TextBubble) last(chat)).getContentText().toString());
        // Checked from each of the two other members' own views: the group conversation must show
        // the text and have unread messages.
        for (String member : new String[]{PEER, MessageUtils.toEncodedId(20001)}) {
            V2TIMConversation theirs = conversationOf(member, V2TIMConversation.V2TIM_GROUP, "group_meditation_1");
            assertEquals("大家好", theirs.getLastMessage().getTextElem().getText());
            assertTrue(theirs.getUnreadCount() > 0);
        }
    }

    @Test
    public void aGroupMemberTappedInTheMemberListOpensTheirPage() {
        Activity group = open(from -> GroupChatActivity.start(from, "group_meditation_1")).getActivity();
        // btn_more starts the function panel, whose member-count view starts the member list; each
        // screen is built from the intent the previous one recorded.
        group.findViewById(R.id.btn_more).performClick();
        Activity panel = Robolectric.buildActivity(GroupFunctionPanelActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        idle();
        panel.findViewById(R.id.group_member_count).performClick();
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, shadowOf(panel).getNextStartedActivity()).setup().get();
        idle();
        // Finds the row by its nickname text; null means the owner is not listed.
        View owner = MineSession.row(members.recyclerContent, R.id.nickname, "林静");
        assertNotNull("the group's owner is not listed", owner);
        long now = SystemClock.uptimeMillis(); // a finger on the middle of the owner's row
        float x = owner.getLeft() + owner.getWidth() / 2f, y = owner.getTop() + owner.getHeight() / 2f;
        // The tap is a synthetic down and up, 50 ms apart, at the row's centre, dispatched through
        // the RecyclerView's own touch handling.
        members.recyclerContent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        members.recyclerContent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        Intent page = shadowOf(members).getNextStartedActivity();
        assertEquals(MentorDetailActivity.class.getName(), page.getComponent().getClassName());
        // The tapped owner must open MentorDetailActivity for mentor id 20001.
        assertEquals("20001", page.getStringExtra(MentorDetailActivity.EXTRA_MENTOR_ID));
    }

    @Test
    public void freeMessagesStopAtTheLimit() {
        String mentor = MessageUtils.toEncodedId(20003);
        BaseChatFragment chat = open(from -> FaceMentorChatActivity.start(from, mentor));
        // Four sends are made, but the last bubble and the mentor's IM conversation must both end
        // at the third. The fourth must instead bring up FreeTalkCountEmptyDialog.
        for (int i = 1; i <= 4; i++) {
            send(chat, "第" + i + "条");
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof FreeTalkCountEmptyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("第3条", ((TextBubble) last(chat)).getContentText().toString());
        assertEquals("第3条", ImCloud.findConversation(V2TIMConversation.V2TIM_C2C, mentor).getLastMessage().getTextElem().getText());

        ShadowDialog.getLatestDialog().dismiss();
        chat.requireActivity().finish(); // reopened, the server counts today's sent messages
        chat = open(from -> FaceMentorChatActivity.start(from, mentor));
        // Reads the hint of child 1 in the input's first child; like sendButton(), this depends on
        // the input layout's child order.
        assertEquals("立即下单聊个痛快", ((TextView) ((ViewGroup) chat.chatInputView.getChildAt(0)).getChildAt(1)).getHint().toString());
        send(chat, "第5条");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After reopening, the fifth send is also blocked, so the conversation's last message is
        // still the third.
        assertEquals("第3条", ImCloud.findConversation(V2TIMConversation.V2TIM_C2C, mentor).getLastMessage().getTextElem().getText());
    }

    @Test
    public void aMentorsMessageIsListedInTheMessageTabAndOpensTheChat() {
        login();
        String mentor = MessageUtils.toEncodedId(20001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ImCloud.sendAs(mentor, V2TIMManager.getMessageManager().createTextMessage("明天见"), ImCloud.loginUser(), null);
        // The mentor's text arrives while MainActivity is open; the row showing it is then tapped.
        Intent chat = tapConversation(main, "明天见");
        assertEquals(FaceMentorChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(mentor, chat.getStringExtra(BaseChatActivity.IM_ACCOUNT_KEY));
    }

    /** The message tab's row whose last message reads text, tapped; returns the chat it starts. */
    private static Intent tapConversation(MainActivity main, String text) {
        // Switching to the message tab creates the ChatMessageFragment; the loop keeps the last
        // one the fragment manager lists.
        main.findViewById(R.id.btn_message).performClick();
        idle();
        ChatMessageFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatMessageFragment) tab = (ChatMessageFragment) fragment;
        }
        RecyclerView list = tab.recyclerContent;
        // Lays out the list at 1080x4000 so enough rows are bound to be found by their text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.content);
            // Rows are matched on the R.id.content text; if several match, the last one wins.
            if (content != null && text.contentEquals(content.getText())) row = list.getChildAt(i);
        }
        assertNotNull("the conversation is not listed", row);
        // The click goes to the row's container view, and the returned intent is whatever
        // MainActivity started next.
        row.findViewById(R.id.container).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void anotherUsersMessageOpensTheUserChat() {
        // Logs in as a second account and messages user 10001. login() below then switches back to
        // 13800000001, whose tapped conversation must name PEER as the chat account.
        MineSession.logIn("13800000002", "abc12345");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        C2CChatActivity.start(from, MessageUtils.toEncodedId(10001), false);
        BaseChatActivity hers = Robolectric.buildActivity(C2CChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        send(hers.chatFragment, "周末一起冥想吗");

        login();
        Intent chat = tapConversation(Robolectric.buildActivity(MainActivity.class).setup().get(), "周末一起冥想吗");
        assertEquals(C2CChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(PEER, chat.getStringExtra(BaseChatActivity.IM_ACCOUNT_KEY));
    }

    /** Logs in, lets {@code starter} open a chat screen as the app does, and returns its chat fragment. */
    static BaseChatFragment open(Consumer<Activity> starter) {
        login();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked, so a screen outside BaseChatActivity is not caught here.
        @SuppressWarnings("unchecked")
        Class<? extends BaseChatActivity> screen = (Class<? extends BaseChatActivity>) classOf(intent);
        BaseChatActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity.chatFragment;
    }

    static Class<?> classOf(Intent intent) {
        try {
            // The started screen's class is resolved by name; a ClassNotFoundException is wrapped
            // in AssertionError, so callers need no throws clause.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The other account's own conversation, seen by logging the IM in as it for a moment. */
    static V2TIMConversation conversationOf(String account, int type, String peer) {
        // For C2C, peer is the counterpart's account; for a group, it is the group id. The finally
        // block restores the original login even if the lookup throws.
        String me = ImCloud.loginUser();
        ImCloud.login(account, "sig");
        try {
            return ImCloud.findConversation(type, peer);
        } finally {
            ImCloud.login(me, "sig");
        }
    }

    static Object last(BaseChatFragment chat) {
        // The adapter's last item, which is the newest message or tip in the chat.
        return chat.getAdapter().getItem(chat.getAdapter().size() - 1);
    }

    static android.view.View sendButton(BaseChatFragment chat) {
        // The send button is found by position: child 5 of the input view's first child.
        return ((ViewGroup) chat.chatInputView.getChildAt(0)).getChildAt(5);
    }

    static void send(BaseChatFragment chat, String text) {
        // Sets the input text, clicks send, and idles so the send and its callbacks complete
        // before the caller asserts.
        chat.chatInputView.setEtContent(text);
        sendButton(chat).performClick();
        idle();
    }

    /** The app's own password login (AccountLoginPresenter), which also logs in to IM. */
    static void login() {
        // Uses the same account and form steps as DynamicFeedTest's login, but without asserting
        // the result.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.et_psd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        idle();
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the graphics mode the app's start runs in (AppLauncher), which decodes the picked file for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImagePickedFromTheAlbumIsSentAsAnImageMessage() throws Exception {
        BaseChatFragment chat = open(from -> C2CChatActivity.start(from, PEER, false));
        // A 4x4 PNG is written to the app's cache directory and stands in as the picked album
        // file.
        File image = new File(chat.requireContext().getCacheDir(), "view.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.onItemClick(1, null); // the input panel's album
        ShadowActivity screen = shadowOf(chat.requireActivity());
        // The album pick is captured as the intent started for a result; RESULT_OK comes back
        // carrying the file's Uri.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
        ImageMessageRenderer sent = (ImageMessageRenderer) last(chat);
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, sent.getMessage().getStatus());
        // The first image in the sent message must report the file's width of 4, and the peer must
        // receive an image element.
        assertEquals(4, sent.getMessage().getImageElem().getImageList().get(0).getWidth());
        V2TIMMessage theirs = conversationOf(PEER, V2TIMConversation.V2TIM_C2C, ImCloud.loginUser()).getLastMessage();
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, theirs.getElemType());
    }

    @Test
    public void aLongPressedConversationIsPinnedFirstAndStaysPinnedWhenTheListIsRebuilt() {
        // All three are encoded IM accounts; setting the names makes ties resolve the way the
        // existing comments describe.
        String pinned = MessageUtils.toEncodedId(30001), newer = MessageUtils.toEncodedId(30002), later = MessageUtils.toEncodedId(30003);
        ImCloud.setUserProfile(pinned, "Zoe", "", ""); // last by name too, should two messages share a second
        ImCloud.setUserProfile(later, "Amy", "", "");
        ChatMessageFragment tab = messageTab(pinned, "置顶我", newer, "比你新");
        // Before pinning, the newer conversation is listed ahead of the pinned one.
        assertTrue(indexIn(tab, pinned) > indexIn(tab, newer));

        // tv_top in the long-press menu pins the row, which must then move ahead of the newer one.
        menuOf(tab, "置顶我").findViewById(R.id.tv_top).performClick();
        idle();
        assertTrue(indexIn(tab, pinned) < indexIn(tab, newer));
        ImageView mark = rowOf(tab, "置顶我").findViewById(R.id.user_type); // its own consultant mark, not the customer service's
        assertEquals(R.drawable.icon_index_auth, shadowOf(mark.getDrawable()).getCreatedFromResId());

        ImCloud.sendAs(later, V2TIMManager.getMessageManager().createTextMessage("新来的"), ImCloud.loginUser(), null);
        idle(); // a conversation the list lacks: the list is rebuilt from IM
        // After the list is rebuilt, the pinned conversation must still be above the new one and
        // still report isTop().
        assertTrue(indexIn(tab, later) != -1 && indexIn(tab, pinned) < indexIn(tab, later));
        assertTrue(conversationsIn(tab).get(indexIn(tab, pinned)).isTop());
        rowOf(tab, "置顶我").findViewById(R.id.container).performClick(); // still the mentor chat with its free-message limit
        // Tapping the pinned row must still open FaceMentorChatActivity.
        assertEquals(FaceMentorChatActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteInALongPressedConversationsMenuRemovesIt() {
        String gone = MessageUtils.toEncodedId(30004), stays = MessageUtils.toEncodedId(30005), newcomer = MessageUtils.toEncodedId(30006);
        ImCloud.setUserProfile(gone, "Zoe", "", ""); // below the newcomer by name too, should the messages share a second
        ImCloud.setUserProfile(newcomer, "Amy", "", "");
        ChatMessageFragment tab = messageTab(gone, "删掉我", stays, "留下");
        // The menu is opened before the newcomer's message arrives, so the rebuild happens while
        // it is showing.
        View menu = menuOf(tab, "删掉我");
        ImCloud.sendAs(newcomer, V2TIMManager.getMessageManager().createTextMessage("新来的"), ImCloud.loginUser(), null);
        idle(); // while the menu is open, the list is rebuilt with the newcomer above the long-pressed row
        menu.findViewById(R.id.tv_delete).performClick();
        idle();
        // After the rebuild, the long-pressed conversation, not a shifted row, must be gone from
        // the list and from IM, while the other two remain listed.
        assertEquals(-1, indexIn(tab, gone));
        assertTrue(indexIn(tab, stays) != -1 && indexIn(tab, newcomer) != -1);
        assertNull(ImCloud.findConversation(V2TIMConversation.V2TIM_C2C, gone));
    }

    /** Logs in, lets each account (then its text) message the user in turn, and opens the message tab. */
    static ChatMessageFragment messageTab(String... accountsAndTexts) {
        login();
        // The arguments alternate account and text, and the messages are sent in order; an odd
        // count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < accountsAndTexts.length; i += 2) {
            ImCloud.sendAs(accountsAndTexts[i], V2TIMManager.getMessageManager().createTextMessage(accountsAndTexts[i + 1]), ImCloud.loginUser(), null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btn_message).performClick();
        idle();
        // Returns the first ChatMessageFragment the fragment manager lists, or fails the test if
        // there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatMessageFragment) return (ChatMessageFragment) fragment;
        }
        throw new AssertionError("no message tab");
    }

    @SuppressWarnings("unchecked")
    static List<Conversation> conversationsIn(ChatMessageFragment tab) {
        // The cast is unchecked; it assumes the tab's list uses a FasterAdapter of Conversation.
        return ((FasterAdapter<Conversation>) tab.recyclerContent.getAdapter()).getDataList();
    }

    static int indexIn(ChatMessageFragment tab, String account) {
        List<Conversation> conversations = conversationsIn(tab);
        for (int i = 0; i < conversations.size(); i++) {
            // Each Conversation is matched on its getLastTimeText() value; -1 means the account is
            // not listed.
            if (account.equals(conversations.get(i).getLastTimeText())) return i;
        }
        return -1;
    }

    static View rowOf(ChatMessageFragment tab, String text) {
        RecyclerView list = tab.recyclerContent;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns the first bound row whose R.id.content text equals the given text, and throws if
        // none does.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.content);
            if (content != null && text.contentEquals(content.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Long-presses the row showing {@code text} and returns the menu it opens. */
    static View menuOf(ChatMessageFragment tab, String text) {
        // performLongClick must report the long press as handled, and the newest popup must be
        // showing; its content view is the menu that holds tv_top and tv_delete.
        assertTrue(rowOf(tab, text).findViewById(R.id.container).performLongClick());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }
}
