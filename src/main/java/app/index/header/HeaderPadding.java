/*
 * Inflates the header_padding layout and adds it to the list as a header on construction. The
 * header container is passed as parent with attachToRoot false, so addHeaderView does the
 * attaching.
 */
package app.index.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.quanevan.meditation.R;
import com.quanevan.meditation.module.index.holder.HeaderAndFooterRecyclerView;

public class HeaderPadding {

    public HeaderPadding(@NonNull Context context, @NonNull HeaderAndFooterRecyclerView recyclerView) {
        View header = LayoutInflater.from(context).inflate(R.layout.header_padding, recyclerView.getHeaderContainer(), false);

        recyclerView.addHeaderView(header);
    }
}
