/*
 * Connects the reselect dialog's tab strip, pager and two buttons to the dialog, finding each by
 * id in its window's decor view. Both buttons call the same onViewClicked, which branches on the
 * view id. unbind clears the fields and listeners exactly once.
 */
package com.quanevan.meditation.module.order.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.quanevan.meditation.view.tablayout.SmartTabLayout;

public class ReselectAppointDateDialog_ViewBinding implements Unbinder {
	private ReselectAppointDateDialog target;

	private View btnCancel;

	private View btnConfirm;

	@UiThread
	public ReselectAppointDateDialog_ViewBinding(ReselectAppointDateDialog target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ReselectAppointDateDialog_ViewBinding(final ReselectAppointDateDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the layout lacks the id or the view has another type.
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
		target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
		// The button views are held in fields only so that unbind can detach their listeners
		// later.
		view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
		btnCancel = view;
		// DebouncingOnClickListener ignores a click that arrives right after another one, so a
		// fast double tap on confirm reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
		btnConfirm = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ReselectAppointDateDialog target = this.target;
		// target serves as the bound flag: once it is null, a second unbind throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabLayout = null;
		target.viewpager = null;

		btnCancel.setOnClickListener(null);
		btnCancel = null;
		btnConfirm.setOnClickListener(null);
		btnConfirm = null;
	}
}
