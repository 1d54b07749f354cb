/*
 * Shows a service tip in the same browse-tip layout as RecalledTipItem, with getToAccountName
 * inserted into fixed text; string concatenation turns a null name into the text null.
 */
package app.chat.adapter;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.chat.bean.CustomerServiceTransferEntry;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

public class ServiceTransferTipItem extends ItemDelegate<CustomerServiceTransferEntry> {

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_message_browse_tip;
    }

    @Override
    public void bind(BaseViewHolder holder, CustomerServiceTransferEntry item) {
        holder.setText(R.id.tip, "客服 " + item.getToAccountName() + " 为您服务。");
    }
}
