/*
 * Shows one image per row, loaded from the drawable resource id the bean holds.
 */
package app.mine.item;

import androidx.annotation.RequiresApi;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.mine.bean.PhoneSolutionBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class PhoneSolutionAdapter extends ItemDelegate<PhoneSolutionBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_phone_solution;
    }

    /**
     * Context.getDrawable(int) needs API 21, hence the annotation.
     */
    @RequiresApi(api = 21)
    @Override
    public void bind(BaseViewHolder viewHolder, PhoneSolutionBean bean) {
        viewHolder.setImageDrawable(R.id.img_container, viewHolder.getContext().getDrawable(bean.getUrlId()));
    }
}
