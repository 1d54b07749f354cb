/*
 * Shows one index string in item_country_code_title, exactly as it is given.
 */
package app.login.adapter;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * The index letter heading a group of countries in the code picker.
 */
public class CountryCodeTitleDelegate extends ItemDelegate<String> {

    @Override
    public int getLayoutId() {
        return R.layout.item_country_code_title;
    }

    @Override
    public void bind(BaseViewHolder holder, String index) {
        holder.setText(R.id.tv_index, index);
    }
}
