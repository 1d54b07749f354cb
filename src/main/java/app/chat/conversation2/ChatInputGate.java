/*
 * Gates chat input with a free-chat counter. A negative value (the initial -1) leaves input
 * unrestricted. A count of zero or more blocks extra actions and touches with a toast and changes
 * the editor hint. Callers set the count and adjust it with the increment and decrement methods,
 * then call applyInputState to refresh the editor.
 */
package app.chat.conversation2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Locale;

import model.CodeTextHolder;

public class ChatInputGate implements ChatInputListener {

    private int freeChatCount = -1;


    @Override
    public boolean interceptAction(int type, CodeTextHolder holder) {
        if (freeChatCount >= 0) {
            ToastHelper.getInstance().showToast("下单后可以开启其他功能");
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptTouch(View view, MotionEvent event) {
        // While gated, every touch event is consumed, but the toast appears only on ACTION_DOWN,
        // so one press shows it once.
        if (freeChatCount >= 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ToastHelper.getInstance().showToast("下单后可以开启语音功能");
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean updateHint(EditText editText) {
        if (freeChatCount == 0) {
            editText.setHint("立即下单聊个痛快");
        }

        return false;
    }

    @Override
    public void applyInputState(EditText editText, View contentLayout, View holderPlus, View holderFun) {
        // Example: a count of 3 shows the remaining-count hint with 3. The editor stays enabled in
        // every branch.
        if (freeChatCount > 0) {
            editText.setEnabled(true);
            editText.setHint(String.format(Locale.getDefault(), "今日免费聊天剩%d条", freeChatCount));
        } else if (freeChatCount == 0) {
            editText.setHint("立即下单聊个痛快");
            editText.setEnabled(true);
        } else {
            editText.setEnabled(true);
            editText.setHint("请输入消息");
        }
    }

    public void incrementFreeCount() {
        // A negative count stays negative, so incrementing never switches the gate on.
        if (freeChatCount >= 0) {
            freeChatCount++;
        }
    }

    public void decrementFreeCount() {
        // Stops at 0, so decrementing never turns the count negative and switches the gate off.
        if (freeChatCount > 0) {
            freeChatCount--;
        }
    }

    public int getFreeChatCount() {
        return freeChatCount;
    }

    public void setFreeChatCount(int freeChatCount) {
        this.freeChatCount = freeChatCount;
    }


}
