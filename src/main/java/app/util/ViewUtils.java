/*
 * Static helpers for views and text fields. They move the cursor to the end after changing text,
 * enable or show views based on field contents, and widen a view's touch area through its parent.
 * They also hand out ids, walk a Context chain to its Activity, and provide a TextWatcher that
 * puts a space between fixed-size groups of characters. The only shared state is the atomic id
 * counter, which lets nextId be called from any thread.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewUtils {
    /**
     * Holds the next id to hand out; it starts at 1, so 0 is never returned.
     */
    private final static AtomicInteger idCounter = new AtomicInteger(1);

    private ViewUtils() {
        throw new IllegalStateException();
    }

    public static void appendText(@NonNull EditText editText, @Nullable CharSequence text) {
        editText.append(text);
        // Setting the selection to length() places the cursor after the appended text, wherever it
        // was before.
        Selection.setSelection(editText.getText(), editText.length());
    }

    /*所有输入框都有内容时才启用 view*/
    public static void setEnabledIfAllFilled(View view, EditText... editTexts) {
        // An empty array enables the view. The first empty field disables it and stops the scan.
        for (EditText editText : editTexts) {
            if (editText.length() == 0) {
                view.setEnabled(false);
                return;
            }
        }
        view.setEnabled(true);
    }

    /*输入框有内容且有焦点时显示 view，否则隐藏*/
    public static void setVisibilityIfFocused(View view, EditText editText) {
        // INVISIBLE keeps the view's layout space, so surrounding views do not shift when it
        // toggles.
        view.setVisibility(editText.length()>0 && editText.hasFocus() ? View.VISIBLE : View.INVISIBLE);
    }

    public static void updateClearButton(View view, EditText editText) {
        setVisibilityIfFocused(view, editText);
    }

    /*扩展触摸面积*/
    public static void expandTouchArea(@NonNull View view, final int padding) {
        // The parent must be a ViewGroup, or the cast throws ClassCastException.
        applyTouchDelegate(view, (ViewGroup) view.getParent(), padding);
    }

    public static void applyTouchDelegate(@NonNull final View view, final ViewGroup parent, final int padding) {
        // Posted so the hit rectangle is read after layout, when the view has real bounds. A
        // parent holds only one TouchDelegate, so a later call for another child replaces this
        // one.
        view.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                // getHitRect gives bounds in the parent's coordinates, which is what the parent's
                // delegate checks touches against. For example, bounds 10,10,50,50 with padding 8
                // become 2,2,58,58.
                view.getHitRect(bounds);
                bounds.left -= padding;
                bounds.top -= padding;
                bounds.right += padding;
                bounds.bottom += padding;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    public static int nextId() {
        int current, next;
        do{
            // The compare-and-set retries if another thread changed the counter in between, so
            // concurrent callers never receive the same value before wrap-around. For example,
            // when the counter holds 0xFFFFFF, that value is returned and 1 is stored.
            current = idCounter.get();
            // 超过 0xFFFFFF 后从 1 重新开始
            next = current + 1 > 0xFFFFFF ? 1 : current + 1;
        }while(!idCounter.compareAndSet(current, next));
        return current;
    }

    @Nullable
    public static Activity findActivity(@NonNull Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. Reaching a context that is not
        // a wrapper returns null, so an Application, which unwraps to its base context, yields
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    @Nullable
    public static Activity findActivityFromView(@NonNull View view) {
        // Same walk as findActivity, starting from the view's own context.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isEmpty(@Nullable ViewGroup viewGroup) {
        return viewGroup == null || viewGroup.getChildCount() == 0;
    }

    public static void setTextAndSelectEnd(@NonNull EditText editText, @Nullable CharSequence text) {
        editText.setText(text);
        // The selection is moved to the end after setText, so the cursor follows the new text.
        Selection.setSelection(editText.getText(), editText.length());
    }

    /**
     * Reformats its EditText into groups of groupSize characters separated by single spaces, four
     * by default; for example, typing "123456789" shows "1234 5678 9". It must be attached with
     * addTextChangedListener to the same EditText it was built with.
     */
    public static class SpacedTextWatcher implements TextWatcher {
        private final int groupSize;
        private final EditText editText;
        private boolean selfChanging;
        private int spaceCount;

        public SpacedTextWatcher(EditText editText) {
            this(editText, 4);
        }

        public SpacedTextWatcher(EditText editText, int groupSize) {
            this.editText = editText;
            this.groupSize = groupSize;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records how many spaces the text holds before a change, for the cursor adjustment in
            // afterTextChanged.
            for (int i = spaceCount = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // setText below fires afterTextChanged again during the same call. The flag makes that
            // nested call return at once and resets itself, so the reformatting does not recurse.
            if (selfChanging) {
                selfChanging = false;
                return;
            }
            selfChanging = true;

            int selectionStart = editText.getSelectionEnd();
            // Removes every space, including any the user typed, before regrouping from scratch.
            char[] chars = s.toString().replace(" ", "").toCharArray();
            StringBuilder sb = new StringBuilder();
            int newSpaceCount = 0;
            for (int i = 0; i < chars.length; i++) {
                if (i % groupSize == 0 && i != 0) {
                    sb.append(" ");
                    newSpaceCount++;
                }
                sb.append(chars[i]);
            }
            editText.setText(sb.toString());
            // 新增空格时光标随之后移
            int selection = newSpaceCount > spaceCount ? selectionStart + (newSpaceCount - spaceCount) : selectionStart;
            // The cursor shifts right by the number of spaces gained. For example, with "1234" and
            // the cursor at 4, typing "5" makes "12345", rebuilt as "1234 5", and the cursor moves
            // from 5 to 6. The result is clamped to the new text's length.
            editText.setSelection(Math.min(sb.length(), Math.max(0, selection)));
        }
    }

}
