/*
 * Supplies the pages of a mentor pager, one inflated card for each entry in the held list. Each
 * card shows the nickname, the mentor's count in an accent color before a fixed suffix, and the
 * photo with a placeholder. A tap on the card passes that mentor to the listener. The page's own
 * View is the key object the pager tracks.
 */
package app.pour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.pour.bean.PourMentorBannerBean;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.PFMTextView;

import app.image.loader.ImageLoaderFacade;
import app.util.SpanBuilder;

import java.util.List;

public class MentorBannerAdapter extends PagerAdapter {

    private Context context;
    private List<PourMentorBannerBean> mentors; //都需要传过来的bean
    private LayoutInflater inflater;
    /**
     * Set through setListener, which only accepts the first listener; later calls leave the
     * earlier one in place.
     */
    public OnMentorClickListener listener;
    public MentorBannerAdapter(Context context, List<PourMentorBannerBean> list) {
        inflater = LayoutInflater.from(context);
        this.mentors = list;
        this.context = context;
    }


    public List<PourMentorBannerBean> getMentors() {
        return mentors;
    }

    public void setListener(OnMentorClickListener listener) {
        if(this.listener == null){
            this.listener = listener;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list, as the context-only constructor leaves it until setData runs, counts as
        // zero pages, so instantiateItem is never asked for one.
        return mentors == null ? 0 : mentors.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.item_recommend_mentor, container, false);
        // temp is captured by the click listener below, so each page reports the mentor it was
        // built for.
        PourMentorBannerBean temp = mentors.get(position);
        PFMTextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(temp.getNickname());
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        tv_desc.setText(SpanBuilder.getBuilder(String.valueOf(temp.getCount())).setForegroundColor(R.color.color_v2_FD7A60).append(" 人向TA倾诉").create());
        RoundedImageView img_head = view.findViewById(R.id.img_head);
        ImageLoaderFacade.withContext(context)
                .load(temp.getPhotoUrl())
                .placeholder(R.drawable.avatar_rect_placeholder)
                .error(R.drawable.avatar_rect_placeholder)
                .into(img_head);
        view.findViewById(R.id.rl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onMentorClick(temp);
                }
            }
        });
        // The pager expects instantiateItem to add the page itself. The returned view then serves
        // as the key checked in isViewFromObject and removed in destroyItem.
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    // always rebuild pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Only swaps the list reference. Call notifyDataSetChanged afterwards so the pager drops and
     * recreates its pages.
     */
    public void setData(List<PourMentorBannerBean> mentors){
        this.mentors = mentors;
    }

    public MentorBannerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public interface OnMentorClickListener{
        void onMentorClick(PourMentorBannerBean pourMentorBannerBean);
    }
}
