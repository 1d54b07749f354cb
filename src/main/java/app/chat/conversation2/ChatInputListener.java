/*
 * Hooks that let a gate block chat input actions and touches and adjust the editor hint and state.
 * ChatInputGate returns true from the intercept methods when it blocks.
 */
package app.chat.conversation2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import model.CodeTextHolder;

public interface ChatInputListener {
    boolean interceptAction(int type, CodeTextHolder holder);

    boolean interceptTouch(View view, MotionEvent event);

    boolean updateHint(EditText editText);

    void applyInputState(EditText editText, View contentLayout, View holderPlus, View holderFun);
}
