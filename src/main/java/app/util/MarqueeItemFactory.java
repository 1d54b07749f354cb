/*
 * Builds one marquee row per MarquessBean by inflating a layout and filling its text view with
 * three colored pieces of text. As a MarqueeFactory subclass, it supplies generateMarqueeItemView
 * for the marquee library to call once per data item.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.bean.MarquessBean;

import com.gongwen.marqueen.MarqueeFactory;

public class MarqueeItemFactory extends MarqueeFactory<RelativeLayout, MarquessBean> {

    private LayoutInflater inflater;

    public MarqueeItemFactory(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public RelativeLayout generateMarqueeItemView(MarquessBean data) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.view_marquee, null);
        TextView mTextView = (TextView) mView.findViewById(R.id.tv_content);
        // The message, the default name and a fixed suffix are chained in that order, each
        // followed by its own color resource.
        mTextView.setText(SpanBuilder.append(data.getMessage()).color(R.color.color_v2_333D66).append(data.getDefaultName()).color(R.color.color_v2_858A9F).append(" 收到了一条好评").color(R.color.color_v2_333D66).build());
        return mView;
    }



}
