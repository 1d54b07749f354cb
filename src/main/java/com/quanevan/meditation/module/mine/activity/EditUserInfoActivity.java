/*
 * Edits the user's profile: avatar, nickname, gender, height, region, relationship status and a
 * horizontal photo album. Values from the UserInfoBean extra are copied into plain string fields;
 * each picker writes back into them and calls showProfile, and save sends them all to the
 * presenter. Images are picked through CameraPermissionSelector and uploaded by UpLoadImageUtils,
 * which needs a credential fetched at startup. The result returns as a bus event, and the
 * uploadingPhoto flag set before the upload decides whether it becomes the avatar or a new album
 * photo. Album changes are sent at once as a comma-joined URL list, separately from the save
 * button.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.QCloudCredentialBean;
import com.quanevan.meditation.module.bean.UpLoadImageBean;
import com.quanevan.meditation.module.consult.bean.MentorsAlbumV2Bean;
import com.quanevan.meditation.module.mine.bean.UserInfoBean;
import com.quanevan.meditation.module.mine.dialog.SelectGenderDialog;

import app.adapter.FasterAdapter;
import app.consult.psytip.AlbumEditAdapter;
import app.contract.ProfileEditContract;
import app.event.Event;
import app.image.loader.ImageLoaderFacade;
import app.mine.dialog.EmotionSelectDialog;
import app.mine.dialog.ProvinceSelectDialog;
import app.mine.dialog.YearSelectDialog;
import app.mine.presenter.ProfileEditPresenter;
import app.picker.source.CameraPermissionSelector;
import app.picker.source.FileCallback;
import app.util.UpLoadImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑资料：头像、昵称、性别、身高、地区、情感状态与相册
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n"})
public class EditUserInfoActivity extends MVPActivity<ProfileEditPresenter> implements ProfileEditContract.View {

    // Intent key for the UserInfoBean that initData reads.
    public static final String EXTRA_DATA = "data";
    // Request code for ModifyNicknameActivity; the result is handled in onActivityResult.
    private static final int REQUEST_NICKNAME = 1;
    // Used for both avatar and album picks; the photo flag, not this code, tells them apart.
    private static final int PICK_ALBUM_REQUEST = 2;

    private String nickname;
    // Holds the display text 男 or 女 rather than a numeric code, and this text is what saveProfile
    // receives.
    private String sex;
    // Height as digits without "cm", or empty when unknown.
    private String height;
    private String location;
    private String emotion;
    private String head;
    // The album's source of truth: the adapter gets a copy on each refresh, and joinPhotos reads
    // from this list.
    private final List<MentorsAlbumV2Bean> photos = new ArrayList<>();
    private FasterAdapter<MentorsAlbumV2Bean> albumAdapter;
    private AlbumEditAdapter albumStrategy;
    private CameraPermissionSelector imagePicker;
    // Null until showCredential runs, and uploads are refused while it is null.
    private QCloudCredentialBean uploadCredential;
    /**
     * true while an album photo (not the avatar) is uploading
     */
    private boolean uploadingPhoto;

    public static void start(Context context, UserInfoBean userInfo) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        intent.putExtra(EXTRA_DATA, userInfo);
        // A context outside an activity has no task to launch into, so NEW_TASK is required there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        UserInfoBean userInfo = getIntent().getParcelableExtra(EXTRA_DATA);
        String[] emotions = getResources().getStringArray(R.array.Emotion);
        if (userInfo != null) {
            nickname = userInfo.getNickName();
            // Any value other than 1, including 0 or unset, shows as 女.
            sex = userInfo.getSex() == 1 ? "男" : "女";
            // A height of zero or less becomes empty, so the field shows nothing instead of "0cm".
            height = userInfo.getHeight() > 0 ? String.valueOf(userInfo.getHeight()) : "";
            location = userInfo.getMobileRegion();
            // An out-of-range status falls back to the first entry; status 7 with a 4-entry array
            // shows emotions[0], which also avoids an index error.
            emotion = userInfo.getRelationshipStatus() >= 0 && userInfo.getRelationshipStatus() < emotions.length
                    ? emotions[userInfo.getRelationshipStatus()] : emotions[0];
            head = userInfo.getHeadImage();
            if (userInfo.getPhotoList() != null) {
                photos.addAll(userInfo.getPhotoList());
            }
        }
        imagePicker = CameraPermissionSelector.create(this);

        albumStrategy = new AlbumEditAdapter();
        albumStrategy.setEditable(true);
        albumStrategy.setListener(new AlbumEditAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // position indexes photos because the adapter holds a copy in the same order. The
                // list is edited, redrawn, and then the full remaining list is sent, not just the
                // removal.
                photos.remove(position);
                showPhotos();
                presenter.uploadPhotos(joinPhotos());
            }
        });
        albumAdapter = new FasterAdapter.Builder<MentorsAlbumV2Bean>().build();
        RecyclerView rvAlbum = findViewById(R.id.rv_album);
        rvAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvAlbum.setAdapter(albumAdapter);

        showProfile();
        showPhotos();
        // The credential must arrive before a pick can upload; pickAndUpload fetches it again if
        // it is missing.
        presenter.fetchCredential();
    }

    // Refreshes every profile view from the fields on each call; height gets "cm" appended on
    // screen only, so "170" shows as "170cm".
    private void showProfile() {
        ImageLoaderFacade.withFragmentActivity(this).load(head).placeholder(R.drawable.avatar_rect_placeholder)
                .into((ImageView) findViewById(R.id.img_header));
        ((TextView) findViewById(R.id.btn_nickname)).setText(nickname);
        ((TextView) findViewById(R.id.btn_gender)).setText(sex);
        ((TextView) findViewById(R.id.btn_height)).setText(TextUtils.isEmpty(height) ? "" : height + "cm");
        ((TextView) findViewById(R.id.btn_location)).setText(location);
        ((TextView) findViewById(R.id.btn_emotion)).setText(emotion);
    }

    private void showPhotos() {
        // Passing a fresh copy means later edits to photos leave the adapter's list alone until
        // the next showPhotos.
        albumAdapter.setData(new ArrayList<>(photos), albumStrategy);
    }

    // Joins URLs with commas and no trailing separator: [a, b, c] gives "a,b,c", and an empty
    // album gives "".
    private String joinPhotos() {
        StringBuilder builder = new StringBuilder();
        for (MentorsAlbumV2Bean photo : photos) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(photo.getUrl());
        }
        return builder.toString();
    }

    @Override
    public void showCredential(QCloudCredentialBean credential) {
        uploadCredential = credential;
        // Stores the credential for the check in pickAndUpload and initializes the uploader with
        // it.
        UpLoadImageUtils.getInstance().init(getContext(), credential);
    }

    // photo is true for an album photo and false for the avatar; pickImage receives its negation.
    private void pickAndUpload(final boolean photo) {
        imagePicker.pickImage(PICK_ALBUM_REQUEST, !photo, new FileCallback() {
            @Override
            public void onFileSelected(@NonNull File file) {
                // With no credential nothing uploads: the user is asked to pick again and a new
                // fetch starts. UI work from this callback goes through runOnUiThread.
                if (uploadCredential == null) {
                    runOnUiThread(() -> {
                        showToast("获取照片签名异常，请重新选择照片");
                        presenter.fetchCredential();
                    });
                    return;
                }
                // Set before the upload starts so the result event knows where the image belongs;
                // only one destination is tracked at a time.
                uploadingPhoto = photo;
                runOnUiThread(() -> showLoadingDialog(null));
                // The outcome arrives in onEventReceived as event_register_upload_head or
                // event_register_upload_error.
                UpLoadImageUtils.getInstance().uploadImage(file.getAbsolutePath(), 1);
            }
        });
    }

    @OnClick({R.id.img_header, R.id.btn_nickname, R.id.btn_gender, R.id.btn_height, R.id.btn_location,
            R.id.btn_emotion, R.id.tv_add, R.id.tv_save})
    public void onClicked(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.img_header:
                pickAndUpload(false);
                break;
            case R.id.tv_add:
                pickAndUpload(true);
                break;
            case R.id.btn_nickname:
                // The current nickname goes along, and the edited one comes back in
                // onActivityResult.
                startActivityForResult(new Intent(this, ModifyNicknameActivity.class)
                        .putExtra(ModifyNicknameActivity.EXTRA_DATA, nickname), REQUEST_NICKNAME);
                break;
            case R.id.btn_gender: {
                SelectGenderDialog dialog = new SelectGenderDialog(this);
                dialog.setListener(isMan -> {
                    sex = isMan ? "男" : "女";
                    showProfile();
                });
                dialog.show();
                break;
            }
            case R.id.btn_height: {
                // The height picker opens at 165 when no height is set, otherwise at the current
                // value.
                YearSelectDialog dialog = new YearSelectDialog(0, this, TextUtils.isEmpty(height) ? "165" : height);
                dialog.setItemSelectedListener((item, position) -> {
                    height = item;
                    showProfile();
                });
                dialog.show();
                break;
            }
            case R.id.btn_location: {
                ProvinceSelectDialog dialog = new ProvinceSelectDialog(this, location);
                dialog.setItemSelectedListener((item, position) -> {
                    location = item;
                    showProfile();
                });
                dialog.show();
                break;
            }
            case R.id.btn_emotion: {
                EmotionSelectDialog dialog = new EmotionSelectDialog(1, this, emotion);
                dialog.setItemSelectedListener((item, position) -> {
                    emotion = item;
                    showProfile();
                });
                dialog.show();
                break;
            }
            case R.id.tv_save:
                // Only the nickname is required; null height, location and head become empty
                // strings, while sex and emotion are passed as they are.
                if (TextUtils.isEmpty(nickname)) {
                    showToast("昵称不能为空");
                    break;
                }
                // A new avatar reaches the server only here, unlike album changes, which are sent
                // immediately.
                showLoadingDialog(null);
                presenter.saveProfile(nickname, sex, height == null ? "" : height, location == null ? "" : location,
                        emotion, head == null ? "" : head);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the nickname unchanged.
        if (requestCode == REQUEST_NICKNAME && resultCode == RESULT_OK && data != null) {
            nickname = data.getStringExtra(ModifyNicknameActivity.EXTRA_DATA);
            showProfile();
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "event_register_upload_head": {
                final UpLoadImageBean image = (UpLoadImageBean) event.body;
                runOnUiThread(() -> {
                    hideLoading();
                    // The flag is read when the result is delivered: true appends the uploaded
                    // path and sends the album at once, false replaces the avatar locally until
                    // save.
                    if (uploadingPhoto) {
                        photos.add(new MentorsAlbumV2Bean(image.getPath()));
                        showPhotos();
                        presenter.uploadPhotos(joinPhotos());
                    } else {
                        head = image.getPath();
                        showProfile();
                    }
                });
                break;
            }
            case "event_register_upload_error": {
                // The body is a message string, shown as a toast after the loading dialog closes.
                final String error = (String) event.body;
                runOnUiThread(() -> {
                    hideLoading();
                    showToast(error);
                });
                break;
            }
            default:
                break;
        }
    }
}
