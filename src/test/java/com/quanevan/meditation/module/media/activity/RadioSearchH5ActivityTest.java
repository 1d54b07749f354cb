/*
 * Tests that a search entered in the radio search screen is stored, and that it appears as the
 * single history row when a new instance of the screen opens. The search is fired through the
 * field's editor action. The test then waits out the debounce in real time and idles the main
 * looper, so the result reaches the screen before it asserts.
 */
package com.quanevan.meditation.module.media.activity;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A radio search is saved and listed in the history when the search screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class RadioSearchH5ActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void aSearchShowsInTheHistoryWhenTheScreenOpensAgain() throws Exception {
        RadioSearchH5Activity search = Robolectric.buildActivity(RadioSearchH5Activity.class).setup().get();
        EditText field = search.tabSearchView.findViewById(R.id.et_content);
        field.setText("助眠");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the field's searches reach the screen after a second's debounce
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // Once a search has run, the history list is no longer shown.
        assertFalse(search.recyclerHistory.isShown());

        // A fresh instance loads the history from storage rather than from the first screen's
        // views.
        RadioSearchH5Activity again = Robolectric.buildActivity(RadioSearchH5Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A count of one means the search above is the only stored entry.
        assertEquals(1, again.recyclerHistory.getAdapter().getItemCount());
        TextView keyword = MediaPlayActivityTest.row(again.recyclerHistory, 0).findViewById(R.id.keywords);
        assertEquals("助眠", keyword.getText().toString());
    }
}
