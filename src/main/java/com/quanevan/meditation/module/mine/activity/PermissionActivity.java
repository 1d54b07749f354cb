/*
 * Lists six device settings the app relies on and lets the user act on each one by tapping it.
 * fillPermissionList builds the entries with type ids 1 to 6 and hands them to AdapterDataUtils
 * with permissionChecker and the adapter. onItemClick switches on that type id to ask for a
 * battery optimization exemption, show a notification prompt, request the microphone or camera
 * permission, offer the overlay settings screen, or open the offline-answering tutorial. onResume
 * rebuilds the list whenever the activity comes back.
 */
package com.quanevan.meditation.module.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.module.index.dialog.MessageAlertDialog;
import com.quanevan.meditation.module.mine.bean.PermissionBean;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.ui.dialog.PermissionRequireDialog;

import app.adapter.FasterAdapter;
import app.mine.item.PermissionItem;
import app.ui.recycler.decor.AdapterDataUtils;
import app.util.ActivityUtils;
import app.util.AutoStartHelper;
import app.util.StatusBarUtils2;
import app.permission.PermissionRequester;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Restricted to API 23 and above, where Settings.canDrawOverlays and the runtime permission
 * requests used below exist.
 */
@SuppressLint({"NonConstantResourceId", "CheckResult"})
@RequiresApi(api = Build.VERSION_CODES.M)
public class PermissionActivity extends BaseActivity implements FasterAdapter.OnItemClickListener {

  @BindView(R.id.recycler_content) public RecyclerView recyclerContent; // 数据显示控件
  // Request code for the overlay settings screen started in case 5.
  private static final int REQUEST_CODE_OVERLAY = 100;
  // Given this activity in initData before any data is set, and passed to every
  // AdapterDataUtils.setData call.
  private PermissionItem permissionChecker;
  private FasterAdapter<PermissionBean> adapter; // 适配器

  private void fillPermissionList() {
    List<PermissionBean> data = new ArrayList<>();
    // The first argument is the type id that onItemClick switches on, so the ids here and the
    // cases there must stay in step.
    data.add(new PermissionBean(1, "电池白名单优化", "优化后可让app保持唤醒状态，避免错过咨询师消息"));
    data.add(new PermissionBean(2, "通知权限", "开启通知权限，确保及时接收订单消息"));
    data.add(new PermissionBean(3, "麦克风权限", "开启后方可发送语音消息或进行语音/视频咨询"));
    data.add(new PermissionBean(4, "照相机权限", "开启后方可发送图片或进行视频咨询"));
    data.add(new PermissionBean(5, "悬浮窗权限", "开启后方可在通话状态下缩小语音通话界面"));
    data.add(new PermissionBean(6, "离线接听设置", "按照教程进行设置，避免错过咨询通话"));
    AdapterDataUtils.setData(data, this.permissionChecker, this.adapter);
  }

  private void requestIgnoreBatteryOptimization() {
    // Asks only when the app is not already exempt, so tapping the entry while exempt does
    // nothing.
    boolean ignoring = AutoStartHelper.isIgnoringBatteryOptimizations(this);

    if (!ignoring) {
      AutoStartHelper.requestIgnoreBatteryOptimizations(this);
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    StatusBarUtils2.setLightStatusBar(this, true);
    this.permissionChecker = new PermissionItem();
    // Must happen before fillPermissionList at the end of this method, which passes
    // permissionChecker to AdapterDataUtils.
    this.permissionChecker.setActivity(this);
    this.adapter = new FasterAdapter.AdapterBuilder<PermissionBean>()
        .onItemClickListener(this)
        .build();
    this.recyclerContent.setHasFixedSize(true);
    this.recyclerContent.setLayoutManager(new LinearLayoutManager(this));
    this.recyclerContent.setAdapter(this.adapter);
    this.fillPermissionList();
  }

  @Override
  public void onItemClick(FasterAdapter adapter, View view, int position) {
    // The tapped row's bean decides the action through its type, and a type outside 1 to 6 does
    // nothing.
    PermissionBean bean = this.adapter.getItem(position);
    switch (bean.getType()) {
      case 1: // 电池白名单
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          this.requestIgnoreBatteryOptimization();
        }
        break;
      case 2: // 通知权限
        // The prompt dialog is shown only while notifications are disabled for the app; otherwise
        // the tap has no effect.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
          Dialog dialogEdit = new MessageAlertDialog(this);
          dialogEdit.setCanceledOnTouchOutside(false);
          dialogEdit.show();
        }
        break;
      case 3: // 麦克风权限
        // 申请麦克风权限
        PermissionRequester.with(this).requestAll(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean granted) {
            if (!granted) { // 麦克风权限未开启
              PermissionRequireDialog dialog = new PermissionRequireDialog(PermissionActivity.this,
                  "权限申请", "在设置-应用-冥想睡眠-权限中开启麦克风，以正常使用语音、直播功能");
              dialog.setCancelable(false);
              dialog.setCanceledOnTouchOutside(false);
              // Here onConfirm only closes the dialog, while onCancel closes it and opens the
              // app's system settings page.
              dialog.setListener(new PermissionRequireDialog.PermissionActionListener() {
                @Override
                public void onConfirm() {
                  dialog.dismiss();
                }
                @Override
                public void onCancel() {
                  dialog.dismiss();
                  ActivityUtils.openAppSettings();
                }
              });
              dialog.show();
            }
          }
        });
        break;
      case 4: // 照相机权限
        // 申请照相机权限
        PermissionRequester.with(this).requestAll(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean granted) {
            if (!granted) { // 相机权限未开启
              PermissionRequireDialog dialog = new PermissionRequireDialog(PermissionActivity.this,
                  "权限申请", "在设置-应用-冥想睡眠-权限中开启相机权限，以正常使用视频、直播功能");
              dialog.setCancelable(false);
              dialog.setCanceledOnTouchOutside(false);
              dialog.setListener(new PermissionRequireDialog.PermissionActionListener() {
                @Override
                public void onConfirm() {
                  dialog.dismiss();
                }
                @Override
                public void onCancel() {
                  ActivityUtils.openAppSettings();
                }
              });
              dialog.show();
            }
          }
        });
        break;
      case 5: // 悬浮窗权限
        // Nothing is shown when the app may already draw over other apps.
        boolean canDrawOverlays = Settings.canDrawOverlays(this);
        if (!canDrawOverlays) {
          CommonDialog dialog = CommonDialog.builder(this)
              .setIconResId(R.drawable.icon_dialog_image_hook)
              .setTitle("权限申请")
              .setSubTitle("在设置-应用-冥想睡眠-权限中开启悬浮窗权限，以正常使用冥想睡眠功能")
              .setCancelText("取消")
              .setConfirmText("开启")
              .build();
          dialog.setListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onCancel() {
              dialog.dismiss();
            }
            @Override
            public void onConfirm() {
              // The package: URI points the overlay settings screen at this app rather than at the
              // full app list.
              Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                  Uri.parse("package:" + getPackageName()));
              // Started for a result under REQUEST_CODE_OVERLAY, and onResume rebuilds the list
              // when the user comes back.
              PermissionActivity.this.startActivityForResult(intent,REQUEST_CODE_OVERLAY);
              dialog.dismiss();
            }
          });
          dialog.show();
        }
        break;
      case 6: // 离线接听教程
        ActivityUtils.openActivityRight(this, PhoneSolutionActivity.class, true);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 若是未禁用电池优化，则弹出自启动弹窗
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Only a result with request code 999 is checked here, so results under REQUEST_CODE_OVERLAY
      // (100) pass through without action. When the app is still not exempt from battery
      // optimization, the auto-start dialog is shown.
      if (requestCode == 999) {
        boolean ignoring = AutoStartHelper.isIgnoringBatteryOptimizations(this);
        if (!ignoring) {
          // 处理未禁用电池优化情况
          AutoStartHelper.showAutoStartDialog(this);
        }
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rebuilds all six entries on every resume, so the list gets a fresh data set after the user
    // returns from any system screen.
    this.fillPermissionList();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_permission;
  }
}
