/*
 * Binds a CountryCodeEntry into item_country_code and reports a tapped row to the listener set
 * through setListener.
 */
package app.login.adapter;

import android.view.View;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.bean.CountryCodeEntry;

import app.adapter.BaseViewHolder;
import app.adapter.ItemDelegate;

/**
 * A country row of the code picker: name, English name and dialling code; a tap reports the entry.
 */
public class CountryCodeDelegate extends ItemDelegate<CountryCodeEntry> {

    private ResultCallback<CountryCodeEntry> listener;

    @Override
    public int getLayoutId() {
        return R.layout.item_country_code;
    }

    @Override
    public void bind(BaseViewHolder holder, final CountryCodeEntry data) {
        // The code is shown with a leading plus sign, so 86 becomes +86.
        holder.setText(R.id.tv_title, data.getTitle())
                .setText(R.id.tv_sub_title, data.getSubTitle())
                .setText(R.id.tv_code, "+" + data.getCode());
        // The listener is read at tap time, so one set after binding still gets the tap, and with
        // none set taps are ignored. Each bind replaces a recycled row's click listener, so a tap
        // reports the entry bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(data);
                }
            }
        });
    }

    public void setListener(ResultCallback<CountryCodeEntry> listener) {
        this.listener = listener;
    }
}
