/*
 * Feeds a looping banner to a ViewPager: getCount reports two more pages than there are items, and
 * instantiateItem maps each pager position to an item index with PositionUtils.getRealPosition.
 * Pages are plain ImageViews; destroyItem parks them in a queue that instantiateItem drains before
 * creating new ones. Image loading and click handling go through the listener from setListener, so
 * a page created while no listener is set gets neither.
 */
package app.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.quanevan.meditation.view.jbanner.JBanner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context context;
    private List<?> data = new ArrayList<>();
    /**
     * Views removed by destroyItem, reused first-in first-out by instantiateItem.
     */
    private LinkedList<ImageView> recycledViews = new LinkedList<>();

    private JBanner.OnBannerListener listener;

    public BannerAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view;
        if (recycledViews.size() == 0) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            view = recycledViews.removeFirst();
        }
        // With 3 items, pager position 0 maps to item 2, positions 1 to 3 map to items 0 to 2, and
        // position 4 maps to item 0.
        final int realPosition = PositionUtils.getRealPosition(data.size(), position);
        if (listener != null) {
            listener.loadBannerImage(view, realPosition);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBannerClick(realPosition);
                }
            });
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public int getCount() {
        // Empty data gives no pages; 3 items give 5 pages, the extra one at each end used for
        // wrap-around.
        return data.size() == 0 ? 0 : data.size() + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        recycledViews.add((ImageView) object);
    }

    public void setListener(JBanner.OnBannerListener listener) {
        this.listener = listener;
    }
}
