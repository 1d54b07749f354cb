/*
 * Lets one login page control any carrier's one-click login manager in the same way, from
 * attaching the page to releasing the waiting login.
 */
package cn.jiguang.verifysdk.carrier;

import cn.jiguang.verifysdk.AuthPage;

/**
 * What each carrier's one-click login manager offers its login page.
 */
public interface CarrierAuth {

    void setAuthPage(AuthPage page);

    /**
     * Drops the stored pre-login result, so the next login fetches the number again.
     */
    void clearPreLoginCache();

    void onPause();

    /**
     * Ends the waiting login with the code of the failure, e.g. 6002 when the user cancelled.
     */
    void onAuthFailed(int code);

    void closeAuthPage();

    void clearAuthPage();

    /**
     * Cancels the waiting login and drops its listener.
     */
    void release();
}
