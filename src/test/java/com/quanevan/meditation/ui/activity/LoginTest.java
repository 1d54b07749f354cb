/*
 * Tests login, logout and account setup by driving the real login, code, reset, binding and
 * profile screens under Robolectric against a stub backend. Credentials are typed into the screens
 * and submitted through click, which drains the main looper so the replies are handled before the
 * assertions. Results are checked in App's session fields, the user DAO, shared preferences,
 * toasts and the activities the screens start. The stub server is kept so SMS-code flows can read
 * back the code it issued, and the backend and App's static session are shared by all tests in the
 * class.
 */
package com.quanevan.meditation.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;
import com.quanevan.meditation.module.mine.activity.SetUserProfileActivity;
import com.quanevan.meditation.module.mine.activity.SettingActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.api.ApiServices;
import app.database.DatabaseManager;
import app.network.exception.ApiException2;
import app.util.Base64Utils;
import app.util.SpUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password, SMS-code and third-party login, password reset, phone binding, logout, mentor refusal. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Read by the SMS-code steps to get the code the stub issued for a phone.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = TestBackend.start();
    }

    @Test
    public void rightPasswordLogsInKeepsTheSessionAndShowsTheName() {
        // Cleared before the main screen is built, so that screen starts with this flag already
        // false.
        SpUtils.putBoolean("first_install_protocol", false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_mine);
        click(main, R.id.btn_user_layout);
        // The login screen comes from the intent that the user area of the main screen started.
        LoginActivity login = submitPassword(shadowOf(main).getNextStartedActivity(), "13800000001", "123456");
        assertTrue(App.isLoggedIn());
        assertEquals(10001L, (long) App.userInfo.getId());
        // unique() expects exactly one stored user row, and its key must equal the session token.
        assertEquals(App.token, DatabaseManager.getInstance().getUserDao().queryBuilder().unique().getKey());
        assertTrue(login.isFinishing());
        // The main screen is not rebuilt, so the nickname must reach it after the login screen
        // finishes.
        assertEquals("晨风", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = loginByPassword("13800000001", "654321");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(App.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = loginByPassword("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The phone was never saved, showing the empty number was refused before the login went
        // further.
        assertFalse(login.getSharedPreferences("data", 0).contains("phone"));
        assertFalse(App.isLoggedIn());
    }

    @Test
    public void mentorAccountIsRefused() {
        loginByPassword("13900000001", "mentor01");
        assertEquals("您是咨询师，请登录情说专家版", ShadowToast.getTextOfLatestToast());
        assertFalse(App.isLoggedIn());
        // The refused mentor account leaves the user DAO empty.
        assertEquals(0, DatabaseManager.getInstance().getUserDao().count());
    }

    @Test
    public void smsCodeLoginWithTheIssuedCode() {
        Activity screen = loginByCode("13800000002");
        assertTrue(App.isLoggedIn());
        assertEquals(10002L, (long) App.userInfo.getId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        // Creates the account through an SMS-code login, then logs out so the reset runs without a
        // session.
        loginByCode("13700000101");
        App.logout();

        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        login.findViewById(R.id.btn_forget_psd).performClick();
        Intent forgetIntent = shadowOf(login).getNextStartedActivity();
        // The login screen is paused and stopped, as it would be under the reset screen.
        screen.pause().stop();
        ForgetLoginPsdActivity forget = Robolectric.buildActivity(ForgetLoginPsdActivity.class, forgetIntent).setup().get();
        type(forget, R.id.et_phone, "13700000101");
        click(forget, R.id.btn_get_code);
        type(forget, R.id.et_code, server.smsCodeFor("13700000101"));
        type(forget, R.id.et_psd, "newpass88");
        type(forget, R.id.et_psd_confirm, "newpass88");
        click(forget, R.id.btn_confirm);
        assertTrue(forget.isFinishing());

        // The screen is restarted, given the reset screen's result and resumed, the order in which
        // a returning activity receives a result.
        screen.restart();
        shadowOf(login).receiveResult(forgetIntent, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        screen.resume();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // No phone or password is typed after the reset, so this login works only if the screen
        // takes them from the result intent.
        click(login, R.id.btn_login);
        assertTrue(App.isLoggedIn());
        assertEquals("13700000101", App.userInfo.getPhone());
    }

    @Test
    public void accountWithoutPhoneBindsOne() {
        // Initialises the third-party SDKs before the login callback below is called.
        App.initSdksAfterConsent();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "wx-area-a-bind");
        profile.put("name", "微信用户");
        profile.put("gender", "女");
        profile.put("iconurl", "https://static.app-host.example/avatar/wx.png");
        profile.put("province", "浙江");
        // onComplete is called directly with a profile map, as the third-party login would deliver
        // it.
        login.onComplete(SHARE_MEDIA.WEIXIN, 0, profile);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.isLoggedIn());
        // The binding screen is started through the application, so it is read from the
        // application's shadow and not from the login screen's.
        Intent bindIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
        type(bind, R.id.et_phone, "13700000102");
        click(bind, R.id.btn_get_code);
        type(bind, R.id.et_code, server.smsCodeFor("13700000102"));
        click(bind, R.id.btn_confirm);
        // A showing dialog is how the binding screen reports success; the new phone must be both
        // in App and in the stored user row.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13700000102", App.userInfo.getPhone());
        assertEquals("13700000102", DatabaseManager.getInstance().getUserDao().queryBuilder().unique().getPhone());
    }

    @Test
    public void newAccountSetsItsProfileAndBindsPushToIt() {
        App.initSdksAfterConsent();
        loginByCode("13700000103");
        // A brand-new account opens the profile screen next, again started through the
        // application.
        Intent profileIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SetUserProfileActivity.class.getName(), profileIntent.getComponent().getClassName());

        SetUserProfileActivity profile = Robolectric.buildActivity(SetUserProfileActivity.class, profileIntent).setup().get();
        type(profile, R.id.et_content, "晚星");
        click(profile, R.id.btn_confirm);
        assertTrue(profile.isFinishing());
        assertTrue(App.isLoggedIn());
        // The alias saved in that preferences file must be the new user's id written as a string.
        assertEquals(String.valueOf(App.userInfo.getId()),
                profile.getSharedPreferences("jpush_standin", 0).getString("alias", null));
    }

    @Test
    public void logoutClearsTheSessionAndBringsBackTheHomeTab() throws Exception {
        loginByPassword("13800000001", "123456");
        // Kept so the server's refusal of the old token can be checked after logout.
        String token = App.token;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.btn_mine);
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.btn_login_out);
        Intent back = shadowOf(setting).getNextStartedActivity();
        // The main screen's launch mode is single-task, so main.newIntent stands in for delivering
        // the logout intent to the running main screen.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, setting.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        main.newIntent(back);
        assertTrue(main.get().findViewById(R.id.btn_index).isSelected());
        assertFalse(App.isLoggedIn());
        assertNull(App.token);
        assertEquals(0, DatabaseManager.getInstance().getUserDao().count());
        // The server must now refuse the old token with ApiException2.
        assertThrows(ApiException2.class, () -> ApiServices.getApi().getUserInfo(new HashMap<>(), token, App.headToken).blockingFirst());
    }

    @Test
    public void aSessionEndedOnTheServerSendsTheUserBackToLogin() {
        loginByPassword("13800000001", "123456");
        Map<String, Object> elsewhere = new HashMap<>();
        elsewhere.put("username", "13800000001");
        elsewhere.put("nationCode", 86);
        // The password is sent Base64-encoded with the app's login_key string appended to it; this
        // second login ends the session that App still holds.
        elsewhere.put("password", Base64Utils.base64Encode("123456" + RuntimeEnvironment.getApplication().getString(R.string.login_key)));
        ApiServices.getApi().doLogin(elsewhere, App.headToken).blockingFirst();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's first requests fail with the ended session, which clears the
        // login.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.isLoggedIn());
        List<String> started = new ArrayList<>();
        // Drains every started intent, since the login screen need not be the first one started.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(String.valueOf(next.getComponent()));
        }
        assertTrue(started.toString(), started.contains(new ComponentName(main, LoginActivity.class).toString()));
    }

    private static LoginActivity loginByPassword(String phone, String password) {
        // A null intent builds a login screen with a default intent.
        return submitPassword(null, phone, password);
    }

    /** Fills in and submits the password screen opened by the intent (or a fresh one). */
    private static LoginActivity submitPassword(Intent intent, String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_psd, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** The SMS-code screen: asks the server for a code, then logs in with the code it issued. */
    private static Activity loginByCode(String phone) {
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_get_code);
        String code = server.smsCodeFor(phone);
        // Fails early if the stub issued no code for this phone.
        assertNotNull(code);
        type(screen, R.id.et_code, code);
        click(screen, R.id.btn_confirm);
        return screen;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles right after the click so the request and its reply are processed before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
