/*
 * Binds one mentor row: divider, a status button or heart button, online badge, avatar, name,
 * years of practice, consult statistics, up to three topic labels in a nested flex list, and a
 * price. Two setters configure the delegate before binding. setWideLayout changes spacing and the
 * label limit, and setListener receives call, message and heart taps. The status image, the price
 * text and the status click all derive from the same phone, online and pour-out fields, so changes
 * to one condition usually need matching changes in the others.
 */
package app.consult.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.quanevan.meditation.R;
import com.quanevan.meditation.module.consult.bean.MentorLabelBean;
import com.quanevan.meditation.module.index.bean.MentorsV2Bean;

import app.adapter.BaseViewHolder;
import app.adapter.FasterAdapter;
import app.adapter.ItemDelegate;
import app.consult.psytip.MentorLabelAdapter;
import app.util.DateTimeUtils;
import app.util.SafeClickListener;
import app.util.SpanBuilder;
import app.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MentorListAdapter extends ItemDelegate<MentorsV2Bean> {

	/**
	 * One label delegate is shared by every row's nested adapter; it holds no per-row state,
	 * because labels arrive as items.
	 */
	private final MentorLabelAdapter itemConfig = new MentorLabelAdapter();

	/**
	 * Read on every bind; changing it affects rows only when they are bound again.
	 */
	private boolean wideLayout;

	@Override
	public int getLayoutId() {
		return R.layout.item_mentor_list_index;
	}

	@Override
	public void bind(BaseViewHolder holder, final MentorsV2Bean mentor) {
		int position = holder.getRealPosition();
		int last = holder.getAdapter().getDataList().size() - 1;
		// Compares against the size of the adapter's data list, so the final mentor has no divider
		// beneath it.
		int lineVisibility = position == last ? View.GONE : View.VISIBLE;
		holder.setVisibilityValue(R.id.view_line, lineVisibility);

		// Priority order is: phone status 1 shows the calling image. Otherwise, online value 2
		// with both pour-out service and switch equal to 1 shows the call image. Every other case
		// shows the message image.
		if (mentor.getPhoneStatus() == 1) {
			holder.setImageResource(R.id.img_status, R.drawable.mentor_list_calling_index);
		} else {
			if(mentor.getOnline() == 2){
				if(mentor.getPouroutService()==1 && mentor.getPouroutSwitch()==1){
					holder.setImageResource(R.id.img_status, R.drawable.mentor_list_call_index);
				}else{
					holder.setImageResource(R.id.img_status, R.drawable.mentor_list_message_index);
				}
			}else{
				holder.setImageResource(R.id.img_status, R.drawable.mentor_list_message_index);
			}
		}
		// A non-null room replaces the status button with the heart button, whatever status image
		// was chosen above.
		if (mentor.getRoom() != null) {
			holder.setVisibilityValue(R.id.img_status, View.GONE)
					.setVisibilityValue(R.id.img_heart, View.VISIBLE);
		} else {
			holder.setVisibilityValue(R.id.img_status, View.VISIBLE)
					.setVisibilityValue(R.id.img_heart, View.GONE);
		}

		int onlineVisibility = mentor.getOnline() == 2 ? View.VISIBLE : View.GONE;
		holder.setVisibilityValue(R.id.img_online, onlineVisibility);

		holder.loadImageWithPlaceholder(R.id.avatar, mentor.getPhotoUrl(), R.drawable.avatar_rect_placeholder, R.drawable.avatar_rect_placeholder);

		// Years of practice use the first four characters of the job time as a year. For example,
		// a job time whose leading year is 8 below the current year yields "从业8年". A null job time
		// gives 0.
		int workingYears = 0;
		String jobTime = mentor.getJobTime();
		if (jobTime != null) {
			workingYears = DateTimeUtils.currentYear() - Integer.parseInt(jobTime.substring(0, 4));
		}

		holder.setText(R.id.name, mentor.getRealName())
			  .setText(R.id.B, mentor.getTitle())
				  .setText(R.id.tv_year, "从业" + workingYears + "年");

		// With a null receptionCount the content text is cleared.
		if (mentor.getReceptionCount() != null) {
			// Both branches build the same bold-number span and differ only in the spaces between
			// segments: four in the wide layout and two otherwise.
			if (wideLayout) {
				CharSequence content = SpanBuilder.of("咨询 ").setColorRes(R.color.color_v2_777777)
						.append(mentor.getReceptionCount()).setBold()
						.append(" 人    均时 ")
						.setColorRes(R.color.color_v2_777777)
						.append(mentor.getAvgConsultationTime()).setBold()
						.append("    复购 ")
						.setColorRes(R.color.color_v2_777777)
						.append(mentor.getRepurchaseRate() + "%")
						.setBold().create();
				holder.setText(R.id.content, content);
			} else {
				CharSequence content = SpanBuilder.of("咨询 ").setColorRes(R.color.color_v2_777777)
						.append(mentor.getReceptionCount()).setBold()
						.append(" 人  均时 ")
						.setColorRes(R.color.color_v2_777777)
						.append(mentor.getAvgConsultationTime()).setBold()
						.append("  复购 ")
						.setColorRes(R.color.color_v2_777777)
						.append(mentor.getRepurchaseRate() + "%")
						.setBold().create();
				holder.setText(R.id.content, content);
			}
		} else {
			holder.setText(R.id.content, "");
		}

		List<MentorLabelBean> depActiveLabels;
		List<MentorLabelBean> techActiveLabels;
		List<MentorLabelBean> labels;

		final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_labels);
		recyclerView.setHasFixedSize(true);
		// The flex layout manager is created only once per recycled view; the adapter itself is
		// rebuilt on every bind.
		if (recyclerView.getLayoutManager() == null) {
			FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(holder.getContext());
			recyclerView.setLayoutManager(layoutManager);
		}

		// Department labels are flagged true and technique labels false, and department labels
		// come first in the combined list. Each source is a comma-separated string, and null
		// yields no labels.
		String departmentLabels = mentor.getLabelName();
		if (departmentLabels != null) {
			List<String> depLabelsArr = Arrays.asList(departmentLabels.split(","));
			depActiveLabels = new ArrayList<>();
			for (int i = 0; i < depLabelsArr.size(); i++) {
				depActiveLabels.add(new MentorLabelBean(true, depLabelsArr.get(i)));
			}
		} else {
			depActiveLabels = new ArrayList<>();
		}
		String techLabels = mentor.getCname();
		if (techLabels != null) {
			List<String> techLabelsArr = Arrays.asList(techLabels.split(","));
			techActiveLabels = new ArrayList<>();
			for (int i = 0; i < techLabelsArr.size(); i++) {
				techActiveLabels.add(new MentorLabelBean(false, techLabelsArr.get(i)));
			}
		} else {
			techActiveLabels = new ArrayList<>();
		}

		labels = new ArrayList<>();
		labels.addAll(depActiveLabels);
		labels.addAll(techActiveLabels);
		// 最多显示3个标签；前3个标签总字数超过14且非宽布局时只显示2个
		if (labels.size() > 3) {
			// Trimming applies only when there are more than 3 labels, so exactly 3 are always
			// shown in full. For example, the first three labels with lengths 6, 5 and 4 sum to
			// 15, which exceeds 14, so a narrow row shows 2; a wide row shows 3.
			List<MentorLabelBean> subList = labels.subList(0, 3);
			int maxPermitTechAmount = 14;
			int techsAmount = 0;
			for (int i = 0; i < subList.size(); i ++) {
				techsAmount += subList.get(i).getContent().length();
			}
			if(techsAmount> maxPermitTechAmount && !wideLayout){
				labels = subList.subList(0, 2);
			}else{
				labels = subList.subList(0, 3);
			}

		}

		// A new adapter with load-more and the empty view disabled replaces the previous one each
		// bind, so a recycled row never shows another mentor's labels.
		FasterAdapter<MentorLabelBean> tipAdapter = new FasterAdapter.AdapterBuilder<MentorLabelBean>()
				.enableLoadMore(false)
				.enableEmptyView(false)
				.addItems(labels, itemConfig)
				.build();
		recyclerView.setAdapter(tipAdapter);
		// The base price with a "起" suffix is set first; it is overwritten by the per-minute
		// pour-out price when the mentor is not on a call and pour-out service and switch are both
		// 1. This check does not test the online value.
		holder.setText(R.id.tv_price,SpanBuilder.of(TimeUtil.formatInteger(mentor.getPrice())).setFontSize(20, true).setColorRes(R.color.color_v2_FF5C5B).append(" 起").setFontSize(12, true).create());
		if(mentor.getPhoneStatus()!=1 && mentor.getPouroutService()==1 && mentor.getPouroutSwitch()==1){
			holder.setText(R.id.tv_price,SpanBuilder.of(TimeUtil.formatInteger(mentor.getPouroutPrice())).setFontSize(20, true).setColorRes(R.color.color_v2_FF5C5B).append(" /分钟").setFontSize(12, true).create());
		}

		holder.setOnClickListener(R.id.img_status, new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				if (listener != null) {
					// This matches the condition that selected the call image above, so a tap on
					// the call image calls and a tap on the message image messages.
					// SafeClickListener wraps the handling.
					if(mentor.getPhoneStatus()!=1 && mentor.getOnline() == 2 && mentor.getPouroutService()==1 && mentor.getPouroutSwitch()==1){
						listener.onCall(mentor);
					}else{
						listener.onMessage(mentor);
					}
				}
			}
		});
		holder.setOnClickListener(R.id.img_heart, new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				if (listener != null) {
					listener.onHeart(mentor);
				}
			}
		});
	}

	private MentorActionListener listener;

	/**
	 * Unlike the growth station adapter, each call replaces the listener, and null disables the
	 * status and heart taps.
	 */
	public void setListener(MentorActionListener listener) {
		this.listener = listener;
	}

	public void setWideLayout(boolean wideLayout) {
		this.wideLayout = wideLayout;
	}

	public interface MentorActionListener {
		void onCall(MentorsV2Bean mentor);

		void onMessage(MentorsV2Bean mentor);

		void onHeart(MentorsV2Bean mentor);
	}

}
