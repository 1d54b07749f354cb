/*
 * Binds a customer row showing avatar and nickname, and reports row taps to an optional listener
 * with the tapped position and customer. One click listener is built lazily and shared by every
 * row. It reads the position and data back from tags that each bind writes onto the row view, so a
 * recycled row always reports its latest binding.
 */
package app.chat.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.CustomerBean;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class CustomerAdapter extends ItemDelegate<CustomerBean> {

    private View.OnClickListener clickListener;

    @Override
    public void bind(BaseViewHolder holder, CustomerBean data) {
        holder.loadImageWithPlaceholder(R.id.avatar, data.getAvatar(),
                R.drawable.icon_chat_customer_default,
                R.drawable.icon_chat_customer_default)
                .setText(R.id.name, data.getNickname());
        // When the avatar URL is null or empty, the default icon is set directly, on top of the
        // image request above.
        if (data.getAvatar() == null || data.getAvatar().equals("")) {
            holder.setImageResource(R.id.avatar, R.drawable.icon_chat_customer_default);
        }
        if (clickListener == null) {
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped while no listener is set. The field is read at tap time, so
                    // setListener works whether it is called before or after rows are bound.
                    if (listener != null) {
                        listener.onCustomerClick((Integer) v.getTag(R.id.key_position), (CustomerBean) v.getTag(R.id.key_data));
                    }
                }
            };
        }
        holder.itemView.setOnClickListener(clickListener);
        // Tags are rewritten on every bind because view holders are recycled, and the shared
        // listener reads them only when a tap happens.
        holder.itemView.setTag(R.id.key_position, holder.getRealPosition());
        holder.itemView.setTag(R.id.key_data, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_list;
    }

    private CustomerClickListener listener;

    public void setListener(CustomerClickListener listener) {
        this.listener = listener;
    }

    public interface CustomerClickListener {
        void onCustomerClick(int position, CustomerBean data);
    }
}
