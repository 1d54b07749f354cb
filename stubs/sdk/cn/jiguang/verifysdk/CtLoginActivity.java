/* Stand-in for JVerification's CtLoginActivity, the carriers' login page: with no carrier gateway here it closes at once. */
package cn.jiguang.verifysdk;

import android.app.Activity;
import android.os.Bundle;

public class CtLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
