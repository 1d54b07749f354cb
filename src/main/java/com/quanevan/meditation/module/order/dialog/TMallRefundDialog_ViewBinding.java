/*
 * Binds the refund dialog's confirm view, looked up by id in the window's decor view, so that a
 * click calls the dialog's argument-free onClick through a debouncing listener. unbind undoes this
 * a single time, and calling it again throws IllegalStateException.
 */
package com.quanevan.meditation.module.order.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;

public final class TMallRefundDialog_ViewBinding implements Unbinder {
	private TMallRefundDialog target;

	private View tvConfirm;

	@UiThread
	public TMallRefundDialog_ViewBinding(TMallRefundDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public TMallRefundDialog_ViewBinding(final TMallRefundDialog target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
		tvConfirm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		TMallRefundDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Removing the listener drops the anonymous class's reference to the dialog.
		tvConfirm.setOnClickListener(null);
		tvConfirm = null;
	}
}
