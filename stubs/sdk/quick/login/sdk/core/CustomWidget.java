/* Stand-in for the China Mobile one-click login SDK's CustomWidget: a view the app adds to the SDK's login page (no page is shown here). */
package quick.login.sdk.core;

public class CustomWidget {
}
