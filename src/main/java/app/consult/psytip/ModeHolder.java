/*
 * Row holder for service modes that keeps the owning ModeAdapter and attaches a ModeClickListener
 * to the row container once, when its views are created.
 */
package app.consult.psytip;

import android.view.View;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;

public class ModeHolder extends BaseViewHolder {
    public final ModeAdapter modeAdapter;

    public ModeHolder(ModeAdapter modeAdapter, View itemView) {
        super(itemView);
        this.modeAdapter = modeAdapter;
    }

    @Override
    public void onViewCreated(View view) {
        getView(R.id.ll_container).setOnClickListener(new ModeClickListener(this));
    }
}
