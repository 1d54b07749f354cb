/*
 * Lets the user set an avatar and a nickname. On opening, the screen loads a random avatar URL and
 * nickname. The user can replace the avatar with a camera or album picture, which is uploaded
 * through UpLoadImageUtils. Upload outcomes arrive as tagged events in onEventReceived, which
 * switches to the UI thread for each one. avatarUrl is the shared state: the random load and a
 * successful upload write it, and confirm sends it with the nickname. Leaving the screen any way
 * other than onComplete logs the user out in onDestroy.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.RandomUserInfoBean;
import com.quanevan.meditation.module.bean.UpLoadImageBean;
import com.quanevan.meditation.ui.dialog.SelectImageDialog;
import com.quanevan.meditation.view.FilterEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.loader.ImageLoaderFacade;
import app.picker.source.CameraPermissionSelector;
import app.picker.source.FileCallback;
import app.ui.toast.ToastManager;
import app.event.Event;
import app.event.EventBusHelper;
import app.chat.message.UnreadPrefs;
import app.contract.CloudUploadContract;
import app.mine.presenter.ProfilePresenter;
import app.util.AppContextHolder;
import app.util.UpLoadImageUtils;
import app.util.ViewUtils;

import java.io.File;

/**
 * 设置头像和昵称
 */

@SuppressLint("NonConstantResourceId")
public class SetUserProfileActivity extends MVPActivity<ProfilePresenter> implements CloudUploadContract.CloudUploadView {


    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.et_content)
    public FilterEditText etContent;
    @BindView(R.id.btn_clear_phone)
    public AppCompatImageView btnClearPhone;

    /**
     * requestUpload receives this empty string if confirm is tapped before onRandomUserLoaded or
     * an upload has set the field.
     */
    private String avatarUrl = "";
    /**
     * 相机/相册
     */
    private CameraPermissionSelector imagePicker;
    /**
     * The camera and album request codes are passed to the picker so the two sources stay
     * distinct.
     */
    public static final int TAKE_PHOTO_REQUEST = 1;
    public static final int PICK_ALBUM_REQUEST = 2;

    private SelectImageDialog imageDialog;
    //上传图片工具类
    private UpLoadImageUtils uploader = null;
    /**
     * Null until onUploadCredential runs; pickCallback checks it before every upload.
     */
    private QCloudCredentialBean uploadCredential;
    /**
     * One callback serves both camera and album picks. Its toast and reload are posted with
     * runOnUiThread, so they run on the UI thread whichever thread delivers the file.
     */
    private FileCallback pickCallback = new FileCallback() {
        @Override
        public void onFileSelected(@NonNull File file) {
            //上传凭证为空时提示重新选择照片
            if (uploadCredential == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取照片签名异常，请重新选择照片");
                        // Without a credential the file is dropped; the presenter is asked for
                        // loadRandomUser again and the user must pick once more.
                        presenter.loadRandomUser();
                    }
                });
                return;
            }
            // The upload runs only after uploader has been initialised with the credential in
            // onUploadCredential.
            uploader.uploadImage(file.getAbsolutePath(), 1);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_user_profile;
    }

    @Override
    public void onRandomUserLoaded(RandomUserInfoBean randomUserInfoBean) {
        //随机用户信息load方法
        avatarUrl = randomUserInfoBean.getHeadImg();
        // avatarUrl is set before the image loads, so confirm sends the random avatar unless an
        // upload later replaces it.
        ImageLoaderFacade.withFragmentActivity(this)
                .load(avatarUrl)
                .placeholder(R.drawable.avatar_rect_placeholder)
                .placeholder(R.drawable.avatar_rect_placeholder)
                .into(ivAvatar);
        // Setting the text fires the text watcher below, which rechecks the clear button.
        etContent.setText(randomUserInfoBean.getNickName());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        imagePicker = CameraPermissionSelector.create(this);
        // Obtained here so that uploader is normally non-null before any credential arrives.
        uploader = UpLoadImageUtils.getInstance();
        // The upload credential is requested when the screen opens (ProfilePresenter's
        // loadRandomUser fetches it), so a picked avatar can be uploaded.
        presenter.loadRandomUser();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change rechecks the clear button's visibility against the edit field.
                ViewUtils.setVisibilityIfFocused(btnClearPhone, etContent);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onUploadCredential(QCloudCredentialBean uploadCredential) {
        this.uploadCredential = uploadCredential;
        // Both branches end with init on a non-null uploader; the else branch only covers the case
        // where initData has not yet obtained one.
        if (uploader != null) {
            uploader.init(getContext(), uploadCredential);
        } else {
            uploader = UpLoadImageUtils.getInstance();
            uploader.init(getContext(), uploadCredential);
        }
    }

    @Override
    public void onComplete() {
        // The flag must be set before finish so that onDestroy skips the logout.
        exitNormally = true;
        finish();
    }

    private boolean exitNormally = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exit without the flag, such as the close button or back, logs the user out and posts
        // a "login_out" event.
        if (exitNormally) return;
        App.logout();
        EventBusHelper.postEmptyEvent("login_out");
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {

            // When the upload reports an invalid access key, the presenter is asked for
            // loadRandomUser again.
            case "up_load_invalid_access_key_id":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadRandomUser();
                    }
                });
                break;
            case "up_load_img":
                // This tag only shows a loading dialog; no upload is restarted here.
                runOnUiThread(() -> retryUpload());
                break;
            case "up_load_img_success":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                break;
            case "event_register_upload_head":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The body must be an UpLoadImageBean for this tag. The image is not
                        // loaded into a finishing activity, but avatarUrl is updated either way.
                        UpLoadImageBean loadImageBean = (UpLoadImageBean) event.body;
                        if (!isFinishing()) {
                            ImageLoaderFacade.withFragmentActivity(SetUserProfileActivity.this)
                                    .load(loadImageBean.getPath())
                                    .placeholder(R.drawable.avatar_rect_placeholder)
                                    .placeholder(R.drawable.avatar_rect_placeholder)
                                    .into(ivAvatar);
                        }
                        avatarUrl = loadImageBean.getPath();
                    }
                });
                break;
            case "event_register_upload_error": {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        // The body must be a String for this tag, and it is shown as the toast
                        // text.
                        String eventBody = (String) event.body;
                        showToast(eventBody);
                    }
                });
                break;
            }
        }


    }

    private void retryUpload() {
        showLoadingDialog(null);
    }

    @OnClick({R.id.iv_avatar, R.id.btn_clear_phone, R.id.btn_confirm, R.id.btn_close, R.id.tv_random})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar: {
                // The dialog is built once with the repository and delete options hidden; its
                // listener is replaced on every tap.
                if (imageDialog == null) {
                    imageDialog = new SelectImageDialog(this);
                    imageDialog.setTitle(null);
                    imageDialog.setRepositoryVisible(false);
                    imageDialog.setDeleteVisible(false);
                }
                imageDialog.setListener(new SelectImageDialog.ImageSourceListener() {
                    @Override
                    public void onRepository() {

                    }

                    @Override
                    public void onAlbum() {
                        // Album and camera both deliver to pickCallback, so either way the file
                        // goes through the same credential check.
                        imagePicker.pickImage(PICK_ALBUM_REQUEST, true, pickCallback);
                    }

                    @Override
                    public void onCamera() {
                        imagePicker.takePhoto(TAKE_PHOTO_REQUEST, true, pickCallback);
                    }

                    @Override
                    public void onDelete() {

                    }
                });
                imageDialog.show();
                break;
            }
            case R.id.tv_random: {
                // The random button requests a random avatar and nickname; ProfilePresenter's
                // loadUploadCredential fetches them.
                presenter.loadUploadCredential();
                break;
            }
            case R.id.btn_close:
                // exitNormally is still false at this point, so closing here triggers the logout
                // in onDestroy.
                finish();
                break;
            case R.id.btn_clear_phone: {
                // Hides the button and empties the field in one step.
                btnClearPhone.setVisibility(View.INVISIBLE);
                etContent.setText(null);
                break;
            }
            case R.id.btn_confirm: {


                // Confirm requires a non-empty nickname that does not match the current user's
                // nickname.
                if (etContent.length() == 0) {
                    showToast("昵称不能为空");
                    return;
                } else if (UnreadPrefs.matchesMeditationCode(etContent.getText().toString(), App.userInfo.getNickname())) {
                    ToastManager.getInstance().show("昵称不规范，请重新输入");
                    return;
                }
                // Sends the current avatarUrl and the raw, untrimmed field text.
                presenter.requestUpload(avatarUrl, etContent.getText().toString());
                break;
            }
        }
    }

    /**
     * The start uses the application context, and Android requires FLAG_ACTIVITY_NEW_TASK to start
     * an activity from a non-activity context.
     */
    public static void start() {
        AppContextHolder.getApplication().startActivity(new Intent(AppContextHolder.getApplication()
                , SetUserProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
