/* Stand-in for the China Mobile one-click login SDK's PageManager: the SDK's open authorisation and SMS pages (none are opened here). */
package quick.login.sdk.core.util;

public class PageManager {
    private static final PageManager INSTANCE = new PageManager();

    public interface Page {
        void close();
    }

    private Page authPage;
    private Page smsPage;

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public Page getAuthPage() {
        return authPage;
    }

    public Page getSmsPage() {
        return smsPage;
    }
}
