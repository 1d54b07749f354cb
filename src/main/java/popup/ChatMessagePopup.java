/*
 * Builds a popup of actions for one chat bubble: revoke, delete and optionally copy. The
 * constructor inflates the layout, chooses which actions show and which background to use, and
 * measures the content. A tap on any action passes the bubble and its adapter position to the
 * listener and then dismisses the popup.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;

import app.chat.bubble.BubbleItem;

public class ChatMessagePopup extends PopupWindow implements View.OnClickListener {

    private BubbleItem message;
    private int position;
    private boolean copyEnabled;
    private MessageActionListener listener;

    public interface MessageActionListener {
        void onRevoke(BubbleItem item, int position);

        void onDelete(BubbleItem item, int position);

        void onCopy(BubbleItem item, int position);
    }

    public ChatMessagePopup(Context context, BubbleItem message, int position, boolean enableCopy, boolean shift) {
        super(context);
        this.message = message;
        this.position = position;
        this.copyEnabled = enableCopy;

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_chat_popwindow, null);
        // Revoke is offered only when the bubble's sender equals the logged-in user's IM account;
        // App.userInfo and the sender must be non-null here.
        boolean mine = this.message.getMessage().getSender().equals(App.userInfo.getImAccount());
        if (mine) {
            view.findViewById(R.id.tv_revoke).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_revoke).setVisibility(View.GONE);
        }
        // Copy appears only when enableCopy is true. The shift flag chooses between the two popup
        // background drawables.
        view.findViewById(R.id.tv_copy).setVisibility(this.copyEnabled ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.llReportPopWindow).setBackgroundResource(shift ? R.drawable.icon_pop_message1 : R.drawable.icon_pop_message2);

        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        view.findViewById(R.id.tv_revoke).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Measuring with unspecified specs gives the content a size before the popup is shown, so
        // callers can read its measured width and height to place it.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public void setListener(MessageActionListener listener) {
        // A null argument is ignored, so a listener that has been set cannot be cleared here.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                if (listener != null) {
                    // The position passed back is the one captured at construction; it is not
                    // re-read from the adapter.
                    listener.onCopy(this.message, this.position);
                }
                break;
            case R.id.tv_delete:
                if (this.listener != null) {
                    this.listener.onDelete(this.message, this.position);
                }
                break;
            case R.id.tv_revoke:
                if (this.listener != null) {
                    this.listener.onRevoke(this.message, this.position);
                }
                break;
        }
        // Every tap dismisses the popup, even when no listener is set.
        dismiss();
    }
}
