/*
 * Inflates the footer_padding layout and appends it to the list as a footer on construction. The
 * footer container is passed as parent with attachToRoot false, so addFooterView does the
 * attaching.
 */
package app.index.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.holder.HeaderAndFooterRecyclerView;

public class FooterPadding {

    public FooterPadding(@NonNull Context context, @NonNull HeaderAndFooterRecyclerView recyclerView) {
        View header = LayoutInflater.from(context).inflate(R.layout.footer_padding, recyclerView.getFooterContainer(), false);

        recyclerView.addFooterView(header);
    }
}
