/*
 * Shows a mentor's service programmes as a plain list and turns a tap on one into a pending
 * payment order. Callers launch it through start, which puts the programme list, the mentor's
 * display name and the mentor's user id into the Intent. initData reads the list back to fill the
 * adapter, and onAppoint reads the name and id back when it builds an order. The adapter field is
 * shared between the two, so initData must have run before onAppoint can look up a tapped
 * position. Users who are not logged in go to the login page instead of to payment.
 */
package com.quanevan.meditation.module.consult.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quanevan.meditation.App;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.meditation.module.order.activity.PayForOrderActivity;
import com.quanevan.meditation.module.order.bean.WaitPayMentorServiceOrderBean;
import com.quanevan.meditation.ui.activity.LoginActivity;

import app.consult.psytip.MentorProgrammeItem;
import app.order.pay.MentorServicePayOrder;
import app.order.pay.PayOrder;
import app.util.PriceFormatter;
import app.util.StatusBarUtils2;
import app.ui.recycler.decor.AdapterDataUtils;
import app.ui.recycler.decor.ItemDecorations;
import app.adapter.FasterAdapter;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class ProgrammeListActivity extends MVPActivity implements MentorProgrammeItem.ProgrammeClickListener {

    @BindView(R.id.recycler_connect)
    public RecyclerView recyclerView;

    /**
     * start writes the extras under these keys and initData and onAppoint read them under the same
     * keys, so renaming only one side loses the value.
     */
    private static final String MENTOR_PROGRAMME_KEY = "mentor_programme";

    private static final String REAL_NAME_KEY = "real_name";
    private static final String USER_ID_KEY = "user_id";

    private FasterAdapter<MentorsProgrammeV2Bean> adapter;

    /**
     * The user id travels as a String and becomes a number only when an order is built. It must be
     * digits that Long.parseLong accepts, e.g. "1024"; a null or text value makes onAppoint throw.
     */
    public static void start(Activity activity, ArrayList<MentorsProgrammeV2Bean> programmes,String real_name,String user_id) {
        activity.startActivity((new Intent(activity, ProgrammeListActivity.class))
                .putParcelableArrayListExtra(MENTOR_PROGRAMME_KEY, programmes)
                .putExtra(REAL_NAME_KEY,real_name)
                .putExtra(USER_ID_KEY,user_id));
        // Runs right after startActivity, so the new screen slides in from the right while the
        // caller slides out to the left.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_programme_list;
    }

    @Override
    public void initData(Bundle bundle) {
        StatusBarUtils2.setLightMode(this, true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration decoration = (new ItemDecorations.ItemDecorationBuilder()).setSize(2)
                .setColor(ContextCompat.getColor(this.getContext(), R.color.color_eeeeee)).build();
        recyclerView.addItemDecoration(decoration);
        MentorProgrammeItem programmeItem = new MentorProgrammeItem();
        // The row binder reports taps back to this activity through onAppoint, passing the row
        // position.
        programmeItem.setListener(this);
        // Paging and pull-to-refresh are off because the whole list arrives in the Intent and
        // nothing is fetched later.
        FasterAdapter newAdapter = new FasterAdapter.AdapterBuilder().setLoadMoreEnabled(false).setRefreshEnabled(false).build();

        adapter = newAdapter;
        FasterAdapter mAdapter = adapter;

        this.recyclerView.setAdapter(mAdapter);

        // Binds the programmes parcelled by start to the adapter, with programmeItem drawing each
        // row. Positions passed to onAppoint index into this same list.
        AdapterDataUtils.setData(this.getIntent().getParcelableArrayListExtra(MENTOR_PROGRAMME_KEY), programmeItem, mAdapter);
    }

    @Override
    public void onAppoint(int position) {
        // Guests are sent to login and no order is built; nothing here resumes the booking after
        // they log in.
        if (!App.isLoggedIn()) {
            LoginActivity.startLoginPage(this);
        } else {
            // Looks up the tapped position in the adapter that initData filled.
            MentorsProgrammeV2Bean data = this.adapter.getItem(position);
            PayOrder order = MentorServicePayOrder.createByOrderId(-1L, 1);
            // The order bean mixes data from the tapped programme with the mentor name and id from
            // the launching Intent. Its discount is unitPrice*10/marketPrice, formatted and parsed
            // back, so a unit price of 80 against a market price of 100 gives 8.0.
            WaitPayMentorServiceOrderBean orderBean = new WaitPayMentorServiceOrderBean();
            orderBean.setCategory(data.getCategory());
            // discount expressed on a 10-point scale
            orderBean.setDiscount(Double.parseDouble(PriceFormatter.format(data.getUnitPrice() * 10.0D /
                    data.getMarketPrice())));
            orderBean.setMethod(data.getMethod());
            orderBean.setMethodId(data.getMethodId());
            orderBean.setMinTime(data.getMinTime());
            // The booked count starts at the same value as minTime rather than at 1.
            orderBean.setTimes(data.getMinTime());

            orderBean.setTeacher(getIntent().getStringExtra(REAL_NAME_KEY));
            // Parses the String id that start received; a null or non-numeric extra throws
            // NumberFormatException here.
            orderBean.setTeacherUserId(Long.parseLong(getIntent().getStringExtra(USER_ID_KEY)));
            orderBean.setTitle(data.getTitle());
            orderBean.setType(data.getType());
            orderBean.setUnitPrice(data.getUnitPrice());
            orderBean.setUnitTime(data.getTime());
            // menuId is the programme id as text, so 57 becomes "57".
            orderBean.setMenuId(String.valueOf(data.getId()));
            order.setBean(orderBean);
            PayOrder payOrder = order;
            // The pay order wraps the filled bean and is handed to the payment screen.
            PayForOrderActivity.start(this, payOrder);
        }
    }
}
