/*
 * Bottom-sheet menu for choosing an image source: album and camera, plus an optional repository
 * entry and delete entry, under an optional title. The visibility flags and the title are stored
 * in fields, so the setters work before the views exist. initViews replays them once the views are
 * bound, and later setter calls update the views directly. Each menu click dismisses the dialog
 * and then calls the matching ImageSourceListener method, while cancel only dismisses.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;

import app.base.BaseDialog;
import app.util.EmptyUtils;
import app.util.ScreenUtils;

@SuppressLint("NonConstantResourceId")
public class SelectImageDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;

    @BindView(R.id.btn_repository)
    public AppCompatTextView btnRepository;

    @BindView(R.id.btn_delete)
    public AppCompatTextView btnDelete;

    @BindView(R.id.btn_album)
    public AppCompatTextView btnAlbum;

    @BindView(R.id.btn_camera)
    public AppCompatTextView btnCamera;

    private String title;
    private ImageSourceListener listener;

    /**
     * Both extra entries are hidden by default; only the constructors or the setters turn them on.
     */
    private boolean repositoryVisible = false;
    private boolean deleteVisible = false;

    public SelectImageDialog(Context context) {
        // The shorter constructors all delegate to the four-argument one with the same default
        // title.
        this(context, false, false, "选择上传方式");
    }

    public SelectImageDialog(Context context, boolean repositoryVisible) {
        this(context, repositoryVisible, false, "选择上传方式");
    }

    public SelectImageDialog(Context context, boolean repositoryVisible, boolean deleteVisible) {
        this(context, repositoryVisible, deleteVisible, "选择上传方式");
    }

    public SelectImageDialog(Context context, boolean repositoryVisible, boolean deleteVisible, String title) {
        super(context);
        this.repositoryVisible = repositoryVisible;
        this.deleteVisible = deleteVisible;
        this.title = title;
    }

    @Override
    public void initViews() {
        getWindow().getAttributes().width = ScreenUtils.getSystemScreenWidth();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog);

        // Reapplies values that may have been set while the views were still null.
        setRepositoryVisible(repositoryVisible);
        setDeleteVisible(deleteVisible);
        setTitle(title);
    }

    public void setDeleteVisible(boolean visible) {
        this.deleteVisible = visible;
        // Before binding this only records the flag, and the view is updated when initViews runs.
        if (btnDelete != null) {
            btnDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(ImageSourceListener listener) {
        this.listener = listener;
    }

    public void setRepositoryVisible(boolean visible) {
        this.repositoryVisible = visible;
        if (btnRepository != null) {
            btnRepository.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null or empty title hides the title view instead of showing blank text. For example,
     * setTitle("") collapses it, and any non-empty text makes it visible again.
     */
    public void setTitle(@Nullable String title) {
        this.title = title;
        if (tvTitle == null) {
            return;
        }
        if (EmptyUtils.isNullOrEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    /**
     * Unlike the other setters, nothing is stored here. Calling it before the views are bound has
     * no effect, and initViews does not apply it later.
     */
    public void hideCameraAndAlbum() {
        if (btnCamera != null) {
            btnCamera.setVisibility(View.GONE);
        }
        if (btnAlbum != null) {
            btnAlbum.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_image;
    }

    @OnClick({R.id.btn_repository, R.id.btn_delete, R.id.btn_album, R.id.btn_camera, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_repository:
                // Dismissing first means the listener runs after the dialog has been asked to
                // close. With a null listener, every entry acts like cancel.
                dismiss();
                if (listener != null) {
                    listener.onRepository();
                }
                break;
            case R.id.btn_delete:
                dismiss();
                if (listener != null) {
                    listener.onDelete();
                }
                break;
            case R.id.btn_album:
                dismiss();
                if (listener != null) {
                    listener.onAlbum();
                }
                break;
            case R.id.btn_camera:
                dismiss();
                if (listener != null) {
                    listener.onCamera();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one method is called per menu click, and cancel calls none.
     */
    public interface ImageSourceListener {

        void onDelete();

        void onRepository();

        /**
         * 打开相册
         */
        void onAlbum();

        /**
         * 打开相机
         */
        void onCamera();
    }
}
