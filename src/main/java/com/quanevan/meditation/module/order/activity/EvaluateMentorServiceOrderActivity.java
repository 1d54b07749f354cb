/*
 * Collects a star rating, optional labels and a written comment for a mentor service order and
 * passes them to EvaluateConsultPresenter.submitEvaluation. start carries the order id plus the
 * mentor's avatar address, name and title, which initData shows in the header. initData also
 * builds an empty label list. Labels appear when showEvaluateLabels hands them to the adapter
 * together with labelHelper, which later reports the selected ones. After a successful submit,
 * showEvaluateSuccess shows a dialog and closes the page once it is dismissed.
 */
package com.quanevan.meditation.module.order.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.meditation.R;
import com.quanevan.meditation.base.MVPActivity;
import com.quanevan.meditation.module.bean.EvaluateLabelBean;
import com.quanevan.meditation.ui.dialog.CommonDialog;
import com.quanevan.meditation.utils.RoundedImageView;
import com.quanevan.meditation.view.PFMTextView;
import com.quanevan.meditation.view.TRatingbar;
import com.quanevan.meditation.view.tui.TUIEditText;

import java.util.List;

import app.mentor.order.adapter.EvaluateLabelAdapter;
import app.order.contract.EvaluateLabelContract;
import app.order.action.EvaluateConsultPresenter;
import app.adapter.FasterAdapter;

/**
 * The type Evaluate order activity.
 */
@SuppressLint("NonConstantResourceId")
public class EvaluateMentorServiceOrderActivity extends MVPActivity<EvaluateConsultPresenter> implements EvaluateLabelContract.EvaluateLabelView {
    /**
     * 订单ID
     */
    public static final String EXTRA_ID = "id";
    /**
     * 咨询师名称
     */
    public static final String EXTRA_NAME = "name";
    /**
     * 咨询师头像
     */
    public static final String EXTRA_HEADER = "header";
    /**
     * 标题
     */
    public static final String EXTRA_TITLE = "title";

    /**
     * Passed to the adapter with each label list and asked for the selected ids on submit. Both
     * this and labelAdapter are created in initData, so showEvaluateLabels must not run before it.
     */
    private EvaluateLabelAdapter labelHelper;

    private FasterAdapter<EvaluateLabelBean> labelAdapter;
    /**
     * 订单id
     */
    private long orderId;

    /**
     * 评分
     */
    @BindView(R.id.evaluate_star)
    public TRatingbar evaluateStar;
    /**
     * 评分对应的文字描述
     */
    @BindView(R.id.evaluate_star_text)
    public TextView evaluateStarText;
    /**
     * 选择的标签合集
     */
    @BindView(R.id.recycler_label)
    public RecyclerView recyclerLabel;
    /**
     * 输入框
     */
    @BindView(R.id.et_content)
    public TUIEditText etContent;
    /**
     * 名称
     */
    @BindView(R.id.tv_mentor_name)
    public PFMTextView mentorName;
    /**
     * 头衔
     */
    @BindView(R.id.tv_mentor_title)
    public TextView mentorTitle;
    @BindView(R.id.img_mentor_header)
    public RoundedImageView mentorHeader;

    /**
     * 用于启动该Activity
     *
     * @param activity 启动该Activity的Activity
     * @param id       付款订单的ID
     */
    public static void start(Activity activity, long id, String header, String name, String title) {
        activity.startActivity(new Intent(activity, EvaluateMentorServiceOrderActivity.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_HEADER, header)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_TITLE, title)
        );
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }

    /**
     * 关闭该Activity
     */
    public static void finishActivity(EvaluateMentorServiceOrderActivity activity) {
        activity.finishImmediately();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_mentor_service_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing id extra leaves orderId at -1, and that value is still submitted as is.
        orderId = getIntent().getLongExtra(EXTRA_ID, -1);
        mentorName.setText(getIntent().getStringExtra(EXTRA_NAME));
        mentorTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        // Glide loads the header extra as an image address into the avatar view, tied to this
        // activity's lifecycle.
        Glide.with(this)
                .load(getIntent().getStringExtra(EXTRA_HEADER))
                .into(mentorHeader);
        evaluateStar.setOnRatingListener(new TRatingbar.OnRatingListener() {
            @Override
            public void onRating(int ratingCount) {
                // Maps each whole-star count from 1 to 5 to a label. Any other count leaves the
                // previous text in place.
                if (ratingCount == 1) {
                    evaluateStarText.setText("不满意");
                } else if (ratingCount == 2) {
                    evaluateStarText.setText("不太满意");
                } else if (ratingCount == 3) {
                    evaluateStarText.setText("一般");
                } else if (ratingCount == 4) {
                    evaluateStarText.setText("满意");
                } else if (ratingCount == 5) {
                    evaluateStarText.setText("超赞，非常满意");
                }
            }
        });

        // FlexboxLayoutManager lays the labels out in wrapping rows.
        recyclerLabel.setHasFixedSize(true);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        recyclerLabel.setLayoutManager(flexboxLayoutManager);
        labelHelper = new EvaluateLabelAdapter();
        // Load-more is turned off, because labels are set in one call through showEvaluateLabels.
        labelAdapter = new FasterAdapter.AdapterBuilder<EvaluateLabelBean>()
                .loadMore(false)
                .build();
        recyclerLabel.setAdapter(labelAdapter);
    }

    @Override
    public void showEvaluateSuccess() {
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setIconResId(R.drawable.icon_dialog_image_hook)
                .setTitle("评价成功")
                .setSubTitle("感谢您的评价，我们会做的更好").build();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closes through finishActivity, then sets the keep_activity / out_to_bottom
                // animation pair for this close.
                EvaluateMentorServiceOrderActivity.finishActivity(EvaluateMentorServiceOrderActivity.this);
                overridePendingTransition(R.anim.keep_activity,R.anim.out_to_bottom);
            }
        });
        dialog.show();
    }

    @Override
    public void showEvaluateLabels(List<EvaluateLabelBean> labels) {
        labelAdapter.setData(labels, labelHelper);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Joins the selected label ids with | before all but the last. For example, ids 3, 7 and 9
        // become "3|7|9", and no selection gives an empty string.
        StringBuilder labelBuilder = new StringBuilder();
        for (int i = 0; i < labelHelper.getSelectedIds(labelAdapter).length; i++) {
            if (i == labelHelper.getSelectedIds(labelAdapter).length - 1) {
                labelBuilder.append(labelHelper.getSelectedIds(labelAdapter)[i]);
            } else {
                labelBuilder.append(labelHelper.getSelectedIds(labelAdapter)[i]).append("|");
            }
        }

        // The checks run in this order: a comment that is blank after trimming is reported before
        // a missing rating, and either one stops the submit.
        String content = etContent.getText().toString().trim();
        if (content.equals("")) {
            showToast("请输入评论内容！");
            return;
        }
        if (evaluateStar.getRating() == 0) {
            showToast("请为咨询师评分！");
            return;
        }
        // The rating is truncated to an int before it is sent, and the trimmed comment is what
        // gets submitted.
        presenter.submitEvaluation(orderId, (int) evaluateStar.getRating(), labelBuilder.toString(), content);
    }
}
