/*
 * Card holder that keeps the owning ServiceMenuAdapter and attaches a ServiceMenuClickListener to
 * the card once, when its views are created.
 */
package app.consult.psytip;

import android.view.View;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;

public class ServiceMenuHolder extends BaseViewHolder {
    public final ServiceMenuAdapter menuAdapter;

    public ServiceMenuHolder(ServiceMenuAdapter menuAdapter, View itemView) {
        super(itemView);
        this.menuAdapter = menuAdapter;
    }

    @Override
    public void onViewCreated(View view) {
        getView(R.id.item).setOnClickListener(new ServiceMenuClickListener(this));
    }
}
