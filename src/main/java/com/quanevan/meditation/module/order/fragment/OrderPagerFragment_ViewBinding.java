/*
 * Attaches the fragment's RecyclerView and SmartRefreshLayout fields to views found by id in the
 * given root view, and throws if either is missing or has another type. unbind nulls both fields
 * once, and calling it again throws IllegalStateException.
 */
package com.quanevan.meditation.module.order.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevan.meditation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderPagerFragment_ViewBinding implements Unbinder {
	private OrderPagerFragment target;

	@UiThread
	public OrderPagerFragment_ViewBinding(OrderPagerFragment target, View source) {
		this.target = target;

		target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderPagerFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing these leaves the fragment holding no references to the destroyed view tree.
		target.recyclerContent = null;
		target.swipeLayout = null;
	}
}
