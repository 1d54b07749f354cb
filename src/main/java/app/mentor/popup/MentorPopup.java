/*
 * Shows a small popup with a one-line explanation of a consultation statistic. The constructor
 * inflates a layout, sets its size to wrap the content, and makes it dismissible by touching
 * outside. The type argument picks the text and the background drawable.
 */
package app.mentor.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.meditation.R;

public class MentorPopup extends PopupWindow {


    /**
     * The type values 1, 2 and 3 each choose a text and a background; any other value leaves the
     * layout's default text and background.
     */
    public MentorPopup(Context context, int type) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.view_mentor_pop, null);
        setContentView(menuView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent drawable, so only the layout's own background is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Together with the background drawable set above, this lets a touch outside the popup
        // dismiss it.
        setOutsideTouchable(true);

        TextView content = menuView.findViewById(R.id.tv_content);
        RelativeLayout rl_container = menuView.findViewById(R.id.rl_container);
        // The content is measured before the switch changes its text and padding, so the measured
        // size reflects the layout as inflated.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        switch (type) {
            case 3:
                content.setText("用户平均咨询时长");
                rl_container.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.pop_ss_1));
                break;
            case 1:
                content.setText("时长超过20小时的咨询");
                rl_container.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.pop_ss_2));
                break;
            case 2:
                content.setText("再次下单咨询用户占比");
                // Extra padding in raw pixels is applied only for type 2.
                content.setPadding(10, 0, 10, 4);
                rl_container.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.pop_ss_3));
                break;
        }
    }
}
