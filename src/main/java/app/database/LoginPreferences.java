/*
 * Keeps one login flag under "isLogin" in the private preferences file "save.himi", opened by name
 * in both methods. The flag reads false until setLoggedIn commits it synchronously; nothing here
 * clears it.
 */
package app.database;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPreferences {
    public Context context;

    public LoginPreferences(Context c) {
        context = c;
    }

    public boolean isLoggedIn() {
        SharedPreferences sp = context.getSharedPreferences("save.himi", Context.MODE_PRIVATE);
        return sp.getBoolean("isLogin", false);
    }

    public void setLoggedIn() {
        SharedPreferences sp = context.getSharedPreferences("save.himi", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isLogin", true);
        edit.commit();
    }

}
