/*
 * Hosts the downloaded-media screen. It shows a two-tab pager over the radio album list and the
 * audio column list, plus a line of text giving the storage that downloaded media uses next to the
 * free space. That text is computed when the view is created and again each time a
 * refresh_download_size event arrives.
 */
package com.quanevan.meditation.module.media.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableViewPager;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

import app.base.BaseFragment;
import app.base.TabFragmentAdapter;
import app.event.Event;
import app.util.FileUtils;

import java.io.File;

public class DownloadedFragment extends BaseFragment {

    @BindView(R.id.tv_space)
    public AppCompatTextView tvSpace;

    @BindView(R.id.tab_layout)
    public SmartTabLayout tabLayout;

    @BindView(R.id.viewpager)
    public DisableViewPager viewpager;

    @Override
    public boolean useLazyLoad() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_downloaded;
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "refresh_download_size":
                // Recomputes the space text whenever the downloads change size, for example after
                // a delete.
                updateSpaceText();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSpaceText();
        // Titles pair with fragments by index: the first tab shows DownloadedRadioAlbumFragment
        // and the second shows DownloadedAudioColumnFragment. Using the child fragment manager
        // ties the lifecycle of both children to this fragment.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(),
                new String[]{"电台", "音频"},
                new Fragment[]{new DownloadedRadioAlbumFragment(), new DownloadedAudioColumnFragment()});
        viewpager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set before
        // this call.
        tabLayout.setViewPager(viewpager);
    }

    private void updateSpaceText() {
        // The used figure is the total size of the media folder under the app's internal files
        // directory. It is formatted, then joined with FileUtils' available-space string into one
        // line.
        File target = new File(getContext().getFilesDir(), "media");
        long size = FileUtils.getFileSize(target);
        String sizeStr = FileUtils.formatSize(size);
        tvSpace.setText("已占用空间" + sizeStr + "/可用空间" + FileUtils.getAvailableSpace());
    }

}
