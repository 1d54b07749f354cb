/*
 * Lets the user edit a nickname. The starting text comes from the launching intent's EXTRA_DATA.
 * On confirmation, the trimmed and checked value goes back in an OK result under the same key.
 */
package com.quanevan.meditation.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.BaseActivity;
import com.quanevan.meditation.view.FilterEditText;

import app.chat.message.UnreadPrefs;
import app.ui.toast.ToastManager;
import app.util.EmptyUtils;
import app.util.ViewUtils;

@SuppressLint("NonConstantResourceId")
public class ModifyNicknameActivity extends BaseActivity {

  public static final String EXTRA_DATA = "data";

  @BindView(R.id.et_content) public FilterEditText etContent;
  @BindView(R.id.btn_clear) public AppCompatImageView btnClear;

  @Override
  public void initData(Bundle savedInstanceState) {
    this.etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the clear button hidden while the field is empty, so it appears only when there is
        // text to clear.
        btnClear.setVisibility(EmptyUtils.isNullOrEmpty(s) ? View.INVISIBLE : View.VISIBLE);
      }
      @Override
      public void afterTextChanged(Editable s) { }
    });
    // Prefills the field with the passed nickname and puts the cursor at its end.
    ViewUtils.setTextAndSelectEnd(this.etContent, this.getIntent().getStringExtra(EXTRA_DATA));
  }
  @OnClick({R.id.btn_back, R.id.btn_clear, R.id.btn_complete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_clear:
        // Setting null empties the field, which fires the watcher and hides the clear button.
        this.etContent.setText(null);
        break;
      case R.id.btn_complete:
        // Trimming first means input such as three spaces counts as empty and is rejected.
        String nickname = this.etContent.getText().toString().trim();
        if (EmptyUtils.isNullOrEmpty(nickname)) {
          ToastManager.getInstance().show("昵称不能为空");
          break;
        }
        // The new nickname is also refused when UnreadPrefs.matchesMeditationCode returns true for
        // it against App.userInfo's current nickname, so App.userInfo must be set here.
        if (UnreadPrefs.matchesMeditationCode(nickname, App.userInfo.getNickname())) {
          ToastManager.getInstance().show("昵称不规范，请重新输入");
          break;
        }
        this.setResult(RESULT_OK, new Intent().putExtra(EXTRA_DATA, nickname));
        this.finish();
        break;
      case R.id.btn_back:
        this.finish();
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_modify_nickname;
  }
}
