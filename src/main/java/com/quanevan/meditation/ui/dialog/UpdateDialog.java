/*
 * Shows an app-update prompt whose title, change list, download link and version come in through
 * the constructor. initViews fills the bound views and switches between two modes. In forced mode
 * the dialog cannot be cancelled and only the force button shows; in optional mode the regular
 * button row shows. Clicks on the three buttons all go to onViewClicked, which dismisses, starts
 * the download, or does both.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.DisableRecyclerView;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.BaseDialog;
import app.ui.binder.UpdateContentBinder;
import app.adapter.FasterAdapter;
import app.util.update.AppUpdateHelper;

import java.util.List;

@SuppressLint({"NonConstantResourceId"})
public class UpdateDialog extends BaseDialog {
    // These public fields are assigned by the view binding, so they are null until it runs and
    // again after it is unbound.
    @BindView(R.id.recyclerview)
    public DisableRecyclerView recyclerview;
    @BindView(R.id.btn_force)
    public TUITextView btnForce;
    @BindView(R.id.btn_cancel)
    public TUITextView btnCancel;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.view_divider)
    public View viewDivider;
    @BindView(R.id.btn_update)
    public TUITextView btnUpdate;
    @BindView(R.id.btn_layout)
    public LinearLayout btnLayout;
    private final String title;
    private final String version;
    // Held as given, not copied; the list is handed straight to the adapter in initViews.
    private final List<String> contents;
    private final String downloadUrl;
    private final boolean force;

    public UpdateDialog(Context context, String title, String version, List<String> contents, String downloadUrl, boolean force) {
        super(context);
        this.title = title;
        this.version = version;
        this.contents = contents;
        this.downloadUrl = downloadUrl;
        this.force = force;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initViews() {
        // Gravity.CENTER puts the dialog in the middle of the screen.
        this.getWindow().setGravity(Gravity.CENTER);
        this.tvTitle.setText(this.title);
        // In forced mode back presses and outside taps cannot close the dialog. The divider and
        // button row are hidden, so btnForce is the remaining action.
        if (this.force) {
            this.setCancelable(false);
            this.btnForce.setVisibility(View.VISIBLE);
            this.viewDivider.setVisibility(View.GONE);
            this.btnLayout.setVisibility(View.GONE);
        } else {
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
            this.btnForce.setVisibility(View.GONE);
            this.viewDivider.setVisibility(View.VISIBLE);
            this.btnLayout.setVisibility(View.VISIBLE);
        }

        this.recyclerview.setHasFixedSize(true);
        this.recyclerview.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The contents list is handed to FasterAdapter together with UpdateContentBinder, which
        // the adapter uses to show those strings.
        RecyclerView.Adapter adapter = (new FasterAdapter.AdapterBuilder<>()).setEnabled(false).addItems(this.contents, new UpdateContentBinder()).build();
        this.recyclerview.setAdapter(adapter);
    }

    @OnClick({R.id.btn_update, R.id.btn_cancel, R.id.btn_force})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;
            case R.id.btn_force:
                // a forced update keeps the dialog open
                AppUpdateHelper.openDownload(this.downloadUrl, this.version);
                break;
            case R.id.btn_update:
                // Here the dialog is dismissed before the download is opened, so the optional
                // prompt does not stay on screen.
                this.dismiss();
                AppUpdateHelper.openDownload(this.downloadUrl, this.version);
        }

    }
}
