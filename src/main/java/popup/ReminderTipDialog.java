/*
 * Bottom-anchored dialog showing the dialog_reminded_tip layout with no dimming behind it.
 */
package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.quanevan.meditation.R;

import app.base.BaseDialog;

public class ReminderTipDialog extends BaseDialog {

    public ReminderTipDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The attributes are read, changed and written back, because dimAmount 0 takes effect only
        // once setAttributes applies it. BottomDialog1 supplies the window animations.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.BottomDialog1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reminded_tip;
    }


}
