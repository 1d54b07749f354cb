/*
 * Collects a feedback report and submits it through FeedbackPresenter. On start it asks for upload
 * credentials, which initialise UpLoadImageUtils, and picked images collect in
 * FeedbackImageAdapter. On submit, with no images the presenter is called at once; otherwise each
 * image is uploaded, and the event handler gathers the returned paths in uploadedUrls and calls
 * the presenter once their count equals the number of images. Upload errors, presenter messages
 * and close all hide the loading dialog started at submit.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.UpLoadImageBean;

import app.contract.WithdrawContract;
import app.event.Event;
import app.mine.item.FeedbackImageAdapter;
import app.mine.presenter.FeedbackPresenter;
import app.picker.source.CameraPermissionSelector;
import app.picker.source.FileCallback;
import app.util.UpLoadImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：选择类型（1-3），填写内容与联系方式，最多附三张图片；图片先上传，全部完成后提交
 */
@SuppressLint("NonConstantResourceId")
public class FeedBackActivity extends MVPActivity<FeedbackPresenter> implements WithdrawContract.WithdrawView,
        FeedbackImageAdapter.FeedbackListener {

    /**
     * Request code handed to the picker for the album pick.
     */
    private static final int PICK_ALBUM_REQUEST = 1;
    /**
     * Passed unchanged to UpLoadImageUtils.uploadImage for every feedback image.
     */
    private static final int UPLOAD_TYPE = 110;

    /**
     * Selected feedback category, 1 to 3; selectType keeps it in step with the three check views.
     */
    private int type = 1;
    private FeedbackImageAdapter imageAdapter;
    private CameraPermissionSelector imagePicker;
    /**
     * Paths reported by finished uploads for the current submit; cleared at each submit so a retry
     * starts counting from zero.
     */
    private final List<String> uploadedUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        imagePicker = CameraPermissionSelector.create(this);
        imageAdapter = new FeedbackImageAdapter();
        imageAdapter.setListener(this);
        RecyclerView recycler = findViewById(R.id.recycler_content);
        // One grid column per allowed image, so a row holds MAX_IMAGES thumbnails.
        recycler.setLayoutManager(new GridLayoutManager(this, FeedbackImageAdapter.MAX_IMAGES));
        recycler.setAdapter(imageAdapter);
        // Marks the first category on screen too; the field default alone would leave every check
        // view unselected.
        selectType(1);
        // Starts the credential request; its answer reaches onCredentialLoaded, which initialises
        // UpLoadImageUtils for the uploads started on submit.
        presenter.loadCredential();
    }

    /**
     * Stores the category and selects exactly the matching check view; a value outside 1 to 3
     * would leave none selected.
     */
    private void selectType(int type) {
        this.type = type;
        findViewById(R.id.tv_check1).setSelected(type == 1);
        findViewById(R.id.tv_check2).setSelected(type == 2);
        findViewById(R.id.tv_check3).setSelected(type == 3);
    }

    @Override
    public void onCredentialLoaded(QCloudCredentialBean bean) {
        UpLoadImageUtils.getInstance().init(getContext(), bean);
    }

    @Override
    public void onAddClicked() {
        imagePicker.pickImage(PICK_ALBUM_REQUEST, false, new FileCallback() {
            @Override
            public void onFileSelected(@NonNull File file) {
                // Posted to the UI thread because the adapter drives the RecyclerView, which is
                // only changed there.
                runOnUiThread(() -> imageAdapter.addImage(file));
            }
        });
    }

    @Override
    public void onImageRemoved(int index) {
    }

    /**
     * Text is trimmed, so input of only spaces counts as empty.
     */
    private String content() {
        return ((EditText) findViewById(R.id.et_content)).getText().toString().trim();
    }

    private String contact() {
        return ((EditText) findViewById(R.id.et_contact)).getText().toString().trim();
    }

    @OnClick({R.id.btn_submit, R.id.tv_check1, R.id.tv_check2, R.id.tv_check3})
    public void onViewClicked(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.tv_check1:
                selectType(1);
                break;
            case R.id.tv_check2:
                selectType(2);
                break;
            case R.id.tv_check3:
                selectType(3);
                break;
            case R.id.btn_submit:
                // Content is required; contact may be empty and is still passed on.
                if (content().isEmpty()) {
                    showToast("请输入反馈内容");
                    break;
                }
                // Clears paths from any earlier attempt so the count check in onEventReceived
                // compares only this submit's uploads.
                uploadedUrls.clear();
                showLoadingDialog(null);
                if (imageAdapter.getImages().isEmpty()) {
                    // No images: submits at once with the empty list.
                    presenter.uploadImages(uploadedUrls, type, content(), contact());
                } else {
                    // Each upload reports back through onEventReceived, and paths are appended in
                    // the order those events arrive.
                    for (File image : imageAdapter.getImages()) {
                        UpLoadImageUtils.getInstance().uploadImage(image.getAbsolutePath(), UPLOAD_TYPE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "event_feed_back_img": {
                // The tag fixes the body type, so it is cast to UpLoadImageBean without a check.
                final UpLoadImageBean image = (UpLoadImageBean) event.body;
                runOnUiThread(() -> {
                    uploadedUrls.add(image.getPath());
                    // Submits when the path count equals the image count: with three images, the
                    // third event makes the size 3 and triggers the submit. A copy is passed, so a
                    // later clear at the next submit leaves the presenter's list intact.
                    if (uploadedUrls.size() == imageAdapter.getImages().size()) {
                        presenter.uploadImages(new ArrayList<>(uploadedUrls), type, content(), contact());
                    }
                });
                break;
            }
            case "event_register_upload_error": {
                final String error = (String) event.body;
                runOnUiThread(() -> {
                    // Ends the loading dialog; paths already collected stay until the next submit
                    // clears them.
                    hideLoading();
                    showToast(error);
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message) {
        // Hides loading before the message so the dialog started at submit doesn't stay over it.
        hideLoading();
        super.showMessage(message);
    }

    @Override
    public void close() {
        // Same reason as showMessage: the loading dialog is hidden before the screen closes.
        hideLoading();
        super.close();
    }
}
