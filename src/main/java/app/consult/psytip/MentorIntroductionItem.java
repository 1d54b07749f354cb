/*
 * Renders one section of a mentor's introduction, choosing the icon and content view from the
 * bean's position. Positions 0, 1 and 3 show plain text, and 1 may add an image. Position 2
 * renders the context as HTML in a WebView. Any other position shows the text only when it is
 * non-empty. A click on the image goes to the IntroductionClickListener registered through
 * setListener.
 */
package app.consult.psytip;

import android.view.View;
import android.webkit.WebView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorsIntroductionV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;
import app.util.SafeClickListener;

/**
 * 导师介绍
 */
public class MentorIntroductionItem extends ItemDelegate<MentorsIntroductionV2Bean> {

    private IntroductionClickListener listener;

    public interface IntroductionClickListener {
        void onImageClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mentor_introduction_v2;
    }

    @Override
    public void bind(BaseViewHolder holder, MentorsIntroductionV2Bean data) {
        holder.setText(R.id.tv_content, data.getContext());
        // The WebView is hidden and given a transparent background before the branches, so only
        // position 2 ends up showing it.
        WebView webView = (WebView) holder.getView(R.id.webView);
        webView.setVisibility(View.GONE);
        webView.setBackgroundColor(0);
        holder.setVisibilityValue(R.id.webView, View.GONE);
        holder.setText(R.id.tv_title, data.getTitle());
        if (data.getPosition() == 0) {
            holder.setImageResource(R.id.img_status, R.drawable.icon_introduction1);
            holder.setVisibilityValue(R.id.tv_content, View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else if (data.getPosition() == 1) {
            holder.setImageResource(R.id.img_status, R.drawable.icon_introduction2);
            holder.setVisibilityValue(R.id.tv_content, View.VISIBLE);
            webView.setVisibility(View.GONE);
            // Position 1 is the only branch that sets img_show's visibility. The other positions
            // leave it as the layout or an earlier bind left it.
            if (data.getImgPath() != null && !data.getImgPath().equals("")) {
                holder.setVisibilityValue(R.id.img_show, View.VISIBLE);
                holder.loadImageUrl(R.id.img_show, data.getImgPath());
            } else {
                holder.setVisibilityValue(R.id.img_show, View.GONE);
            }
        } else if (data.getPosition() == 2) {
            holder.setImageResource(R.id.img_status, R.drawable.icon_introduction3);
            holder.setVisibilityValue(R.id.tv_content, View.GONE);
            webView.setVisibility(View.VISIBLE);
            // HTML_STYLE goes in front of the context so its rules apply to the loaded markup. A
            // null context concatenates as the text "null".
            String htmlData = HTML_STYLE + data.getContext();
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        } else if (data.getPosition() == 3) {
            holder.setImageResource(R.id.img_status, R.drawable.icon_introduction4);
            holder.setVisibilityValue(R.id.tv_content, View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            if (data.getPosition() == 4) {
                holder.setImageResource(R.id.img_status, R.drawable.icon_introduction5);
            } else {
                holder.setImageResource(R.id.img_status, R.drawable.icon_introduction6);
            }
            if (data.getContext() != null && !data.getContext().equals("")) {
                holder.setVisibilityValue(R.id.tv_content, View.VISIBLE);
            } else {
                holder.setVisibilityValue(R.id.tv_content, View.GONE);
            }
            webView.setVisibility(View.GONE);
        }
        // The handler is set on every bind and reads the listener field at click time, so a
        // listener registered after binding still receives clicks.
        holder.setOnClickListener(R.id.img_show, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });
    }

    /**
     * Only the first non-null listener is kept and later calls are ignored. A null argument leaves
     * the field open for a later listener.
     */
    public void setListener(IntroductionClickListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * Sets a 14px font, the paragraph colour, zero margins, 1.5 line height and 3px letter spacing
     * for the position 2 WebView content.
     */
    public static final String HTML_STYLE = "<style>" +
            "* {font-size:14px;}" +
            "p {color:#333D66;}" +
            "</style>" +
            "<body style='margin:0;padding:0;line-height:1.5;letter-spacing:3px;'></body>";
}
