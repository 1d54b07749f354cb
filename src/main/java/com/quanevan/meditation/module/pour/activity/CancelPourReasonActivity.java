/*
 * Lets the user pick one reason for revoking a pour and then sends it. The pour id comes from the
 * intent, and six fixed reasons are shown in a list where a tap moves the single checked mark.
 * Submit shows a loading dialog, takes the title of the first checked item and asks the presenter
 * to revoke with it. On success it shows a toast, posts the "pour_publish_cancel" tag and closes.
 */
package com.quanevan.meditation.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.pour.bean.CancelPourReasonBean;

import app.event.EventBusHelper;
import app.pour.adapter.CancelReasonAdapter;
import app.contract2.PourRevokeContract;
import app.pour.agora.presenter.PourRevokePresenter;
import app.ui.recycler.decor.AdapterDataUtils;
import app.adapter.FasterAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CancelPourReasonActivity extends MVPActivity<PourRevokePresenter> implements PourRevokeContract.View2 {
    /**
     * Both launch and initData use this key, so the id reaches this screen only through this
     * class's own launch.
     */
    private static final String POUR_OUT_ID_KEY = "pour_out_id";
    private String pourId;

    public static void launch(Activity activity, String pourId) {
        activity.startActivity(new Intent(activity, CancelPourReasonActivity.class).putExtra(POUR_OUT_ID_KEY, pourId));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @BindView(R.id.recycler_content)
    public RecyclerView recyclerContent;
    /**
     * The item click listener and submit both read and change the selection through this adapter's
     * getData().
     */
    public FasterAdapter<CancelPourReasonBean> adapter;

    @Override
    public void onRevokeSuccess() {
        showToast("取消成功！");
        EventBusHelper.postEmptyEvent("pour_publish_cancel");
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pourId = getIntent().getStringExtra(POUR_OUT_ID_KEY);
        recyclerContent.setHasFixedSize(true);
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        CancelReasonAdapter helper = new CancelReasonAdapter();
        adapter = new FasterAdapter.AdapterBuilder<CancelPourReasonBean>().build();
        recyclerContent.setAdapter(adapter);
        List<CancelPourReasonBean> list = new ArrayList<>();
        // Only the first entry passes true as its last argument, which marks it as the starting
        // choice.
        list.add(new CancelPourReasonBean("随便体验一下","",true));
        list.add(new CancelPourReasonBean("在线咨询师太少","",false));
        list.add(new CancelPourReasonBean("信息填写错误","",false));
        list.add(new CancelPourReasonBean("没有心仪的咨询师","",false));
        list.add(new CancelPourReasonBean("不小心点错","",false));
        list.add(new CancelPourReasonBean("其他原因","",false));
        AdapterDataUtils.bind(list, helper, adapter);
        adapter.setOnItemClickListener(new FasterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FasterAdapter adapter, View itemView, int position) {
                // Every item is cleared and only the tapped position is set, so at most one stays
                // checked. For example, tapping position 2 after 0 leaves only index 2 checked.
                // The loop reads the outer field rather than the listener's adapter parameter.
                for (int i = 0; i < CancelPourReasonActivity.this.adapter.getData().size(); i++) {
                    CancelPourReasonActivity.this.adapter.getData().get(i).setCheck(false);
                    if(i==position){
                        CancelPourReasonActivity.this.adapter.getData().get(position).setCheck(true);
                    }
                }
                // A full refresh is used because every row's flag was rewritten in the loop.
                CancelPourReasonActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.img_submit)
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.img_submit:
                String  reason = "";
                showLoadingDialog("");
                // The loop takes the title of the first checked bean. If none is checked, reason
                // stays empty and the revoke goes out with an empty string, as it does on the
                // other cancel screens.
                for (CancelPourReasonBean bean:adapter.getData()){
                    if(bean.isCheck()){
                        reason = bean.getTitle();
                        break;
                    }
                }
                presenter.revokePour(pourId,reason);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_pour_reason;
    }
}
