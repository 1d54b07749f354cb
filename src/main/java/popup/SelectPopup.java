/*
 * Builds a popup of top, copy and delete actions for one conversation list item. Copy is always
 * hidden, and whether delete shows depends on the conversation id. The constructor measures the
 * content once and keeps the size, so callers can position the popup before showing it. Each tap
 * passes the conversation and its position to the listener and then dismisses the popup.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quanevan.meditation.R;

import app.chat.conversation.Conversation;

public class SelectPopup extends PopupWindow implements View.OnClickListener {
    private SelectActionListener listener;
    private Conversation conversation;
    private int position;
    /**
     * Content size measured once in the constructor. Later changes to the content do not update
     * these fields.
     */
    private int height;
    private int width;

    public SelectPopup(Context context, Conversation conversation, int position) {
        super(context);
        this.conversation = conversation;
        this.position = position;

        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_popwindow, null);

        view.findViewById(R.id.tv_copy).setOnClickListener(this);
        // The copy action keeps its click listener but starts hidden, and nothing here makes it
        // visible again.
        view.findViewById(R.id.tv_copy).setVisibility(View.GONE);
        view.findViewById(R.id.tv_top).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        // Delete is hidden for group conversations; getConversationId must not be null.
        if (this.conversation.getConversationId().equals("Group")) {
            view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        }

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setFocusable(true);

        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        width = getContentView().getMeasuredWidth();
        height = getContentView().getMeasuredHeight();
    }

    public int getMeasuredContentHeight() {
        return this.height;
    }

    public int getMeasuredContentWidth() {
        return this.width;
    }

    public void setListener(SelectActionListener listener) {
        // Null is ignored, so an existing listener stays in place.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                if (this.listener != null) {
                    this.listener.onCopy(this.conversation, this.position);
                }
                break;
            case R.id.tv_delete:
                if (this.listener != null) {
                    this.listener.onDelete(this.conversation, this.position);
                }
                break;
            case R.id.tv_top:
                if (this.listener != null) {
                    this.listener.onTop(this.conversation, this.position);
                }
                break;
        }
        // Dismisses after every tap, whether or not a listener handled it.
        dismiss();
    }


    /**
     * Every callback receives the conversation and position captured when the popup was built.
     */
    public interface SelectActionListener {
        void onTop(Conversation conversation, int position);

        void onCopy(Conversation conversation, int position);

        void onDelete(Conversation conversation, int position);
    }
}
