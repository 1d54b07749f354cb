/*
 * Shared test steps for the mine screens: sign in through LoginActivity, open the mine tab of the
 * main screen, read a RecyclerView's rows, and tap a view. Every step that causes posted work
 * calls idle(), so the main looper drains before the caller asserts. rows() measures and lays out
 * the list itself, because a RecyclerView only creates child views during layout.
 */
package com.quanevan.meditation.module.mine;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.fragment.MineFragment;
import com.quanevan.meditation.ui.activity.LoginActivity;
import com.quanevan.meditation.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: sign in through the app's own password login screen, open my page, read list rows. */
public final class MineSession {
    private MineSession() {
    }

    /**
     * Fills in the phone and password fields and ticks the checkbox before tapping login. The
     * assertion fails the test at once if App does not report a login afterwards.
     */
    public static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psd)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.btn_login));
        assertTrue("login as " + phone + " failed", App.isLoggedIn());
    }

    /** The main screen's fourth tab, as a tap on it shows it. */
    public static View openMyPage() {
        // Idles after setup so the main screen's posted work runs before the tab is tapped.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.btn_mine));
        // Searches the activity's fragments for the MineFragment that the tab showed; its root
        // view holds the page's fields.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("the mine tab shows no MineFragment");
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list's rows, laid out as on a phone screen. */
    public static List<View> rows(RecyclerView list) {
        // A 1080 by 5000 pixel box leaves room for many rows, so more of the adapter's items are
        // bound as children. Items that would fall below 5000 px are not laid out and are not
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        // Only the children that the layout created are returned, in their order on screen.
        for (int index = 0; index < list.getChildCount(); index++) {
            rows.add(list.getChildAt(index));
        }
        return rows;
    }

    /** The row of the list whose view textId reads text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        for (View row : rows(list)) {
            View label = row.findViewById(textId);
            // contentEquals compares against the label's CharSequence directly. A row whose textId
            // is missing or is not a TextView is skipped.
            if (label instanceof TextView && text.contentEquals(((TextView) label).getText())) {
                return row;
            }
        }
        return null;
    }

    /** A tap: the view's click listener runs, then the posted work (ButterKnife re-enables clicks after it). */
    public static void click(View view) {
        // performClick returns false when no listener is set, which fails the test instead of
        // silently doing nothing.
        assertTrue("nothing listens to " + view, view.performClick());
        idle();
    }

    /**
     * Runs everything posted to the main looper that is due now.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
