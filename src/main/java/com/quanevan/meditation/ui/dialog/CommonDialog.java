/*
 * Builds a centred confirm dialog with an optional icon, title and subtitle and one or two
 * buttons. Builder collects the texts, icon and listener, and build copies them into the dialog.
 * initViews then applies them to the bound views. An empty confirm text gives a single filled
 * cancel button; otherwise cancel and confirm sit side by side. Either button dismisses the dialog
 * and then calls the listener, if there is one.
 */
package com.quanevan.meditation.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tui.TUITextView;

import app.base.BaseDialog;
import app.density.DensityUtils;
import app.util.EmptyUtils;
import androidx.core.content.ContextCompat;

@SuppressLint("NonConstantResourceId")
public class CommonDialog extends BaseDialog {
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    public TextView tvSubTitle;
    @BindView(R.id.btn_cancel)
    public TUITextView btnCancel;
    @BindView(R.id.btn_confirm)
    public TUITextView btnConfirm;
    @BindView(R.id.iv_image)
    public ImageView ivImage;

    private int iconResId;
    private CharSequence titleText;
    private CharSequence subTitleText;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private ButtonClickListener listener;

    /**
     * Private, so instances are made only through Builder. The values are copied into fields, so
     * reassigning builder values afterwards does not affect this dialog.
     */
    private CommonDialog(Builder builder) {
        super(builder.context);
        this.iconResId = builder.iconResId;
        this.titleText = builder.titleText;
        this.subTitleText = builder.subTitleText;
        this.cancelText = builder.cancelText;
        this.confirmText = builder.confirmText;
        this.listener = builder.listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_confirm;
    }

    @Override
    public void initViews() {
        getWindow().setGravity(Gravity.CENTER);

        // An icon id of 0 means no icon, and the image view is then hidden rather than left empty.
        ivImage.setImageResource(iconResId);
        tvTitle.setText(titleText);
        if (iconResId == 0) {
            ivImage.setVisibility(View.GONE);
        }
        // The title is hidden when it is null or equals an empty string. The subtitle has no such
        // check and is set as given.
        if (titleText == null || titleText.equals("")) {
            tvTitle.setVisibility(View.GONE);
        }
        tvSubTitle.setText(subTitleText);

        // All buttons use the shared corner radius. colorBrand and btnBorderColor read the same
        // colour resource.
        final int RADIUS = DensityUtils.cornerRadius;
        final int colorBrand = ContextCompat.getColor(getContext(), R.color.color_v2_46b2fe);
        final int btnBorderColor = ContextCompat.getColor(getContext(), R.color.color_v2_46b2fe);
        final int cancelColor = ContextCompat.getColor(getContext(), R.color.color_v2_ffb444);
        final int colorDart = ContextCompat.getColor(getContext(), R.color.dark_f0f0f0);

        // Single-button case: cancel gets both sides rounded and a solid fill. Builder gives
        // cancelText a default label, so this button still has text when setCancelText was never
        // called.
        if (EmptyUtils.isNullOrEmpty(confirmText)) {
            //只要一个按钮，
            btnCancel.setText(cancelText);
            btnCancel.setTextColor(Color.WHITE);
            btnCancel.getUiHelper().setLeftRadius(RADIUS).setRightRadius(RADIUS).setNormalBackground(cancelColor).setPressedBackground(cancelColor).setBorderColor(cancelColor).apply();

            btnConfirm.setVisibility(View.GONE);
        } else {
            //两个按钮
            btnCancel.setText(cancelText);
            // Two-button case: cancel is white with brand-coloured text and only its left side
            // rounded. Confirm is brand-filled with only its right side rounded, so the pair forms
            // one rounded shape.
            btnCancel.setTextColor(colorBrand);
            btnCancel.getUiHelper().setLeftRadius(RADIUS).setNormalBackground(Color.WHITE).setPressedBackground(colorDart).setBorderColor(colorDart).apply();

            btnConfirm.setText(confirmText);
            btnConfirm.setTextColor(Color.WHITE);
            btnConfirm.getUiHelper().setRightRadius(RADIUS).setNormalBackground(colorBrand).setPressedBackground(btnBorderColor).setBorderColor(btnBorderColor).apply();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // Each button dismisses the dialog first and then calls the listener. A null listener just
        // closes the dialog.
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_confirm:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    /**
     * Replaces the listener passed in through the Builder; it takes effect for any later click.
     */
    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public interface ButtonClickListener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         */
        void onConfirm();
    }

    /**
     * Every setter returns the builder for chaining. The Res variants resolve the string at once
     * with the builder's context.
     */
    public static final class Builder {
        private Context context;
        private int iconResId;
        private CharSequence titleText;
        private CharSequence subTitleText;
        /**
         * Default cancel label, used unless a setter overrides it.
         */
        private CharSequence cancelText = "好的";
        private CharSequence confirmText;
        private ButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }

        public Builder setCancelTextRes(@StringRes int cancelText) {
            this.cancelText = context.getString(cancelText);
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmTextRes(@StringRes int confirmText) {
            this.confirmText = context.getString(confirmText);
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setIconResId(@DrawableRes int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSubTitleRes(@StringRes int subTitle) {
            this.subTitleText = context.getString(subTitle);
            return this;
        }

        public Builder setSubTitle(CharSequence subTitle) {
            this.subTitleText = subTitle;
            return this;
        }

        public Builder setTitleRes(@StringRes int title) {
            this.titleText = context.getString(title);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.titleText = title;
            return this;
        }
    }
}
