/*
 * A filter panel that produces a start and end date string, either from a preset radio option or
 * from two dates picked in dialogs. Checking a preset clears the picked dates and fills mStartTime
 * and mEndTime through getTimeByCheckId, while picking a date clears the preset, so one source is
 * active at a time. The confirm button hides the panel and hands the pair to the registered
 * OnTimeChangeListenr, and the cancel button restores the first preset.
 */
package com.peldalia.community.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldalia.common.widget.DrawableTextView;
import com.peldalia.community.R;
import com.peldalia.community.utils.TimeUtil;
import com.peldalia.community.utils.ToastUtils;

import java.util.Calendar;

public class TimeSelectView extends LinearLayout {

	private View mView;
	@BindView(R.id.tv_start_time)
	DrawableTextView tv_start_time;
	@BindView(R.id.tv_end_time)
	DrawableTextView tv_end_time;
	@BindView(R.id.radio_group)
	RadioGroup radio_group;
	@BindView(R.id.view_bg)
	View view_bg;

	private String mStartTime = "";
	private String mEndTime = "";

	private OnTimeChangeListenr onTimeChangeListenr;
	
	/**
	 * Index of the radio child to check; a negative value means no preset, and picking a date sets
	 * it to -1.
	 */
	private int defTimeType = 0;

	public void setOnTimeChangeListenr(OnTimeChangeListenr onTimeChangeListenr) {
		this.onTimeChangeListenr = onTimeChangeListenr;
	}
	
	public int getDefTimeType() {
		return defTimeType;
	}
	
	/**
	 * Callable only after initView, because radio_group is assigned by binding. Checking a child
	 * fires onCheckedChangeListener, which recomputes the range.
	 */
	public void setDefTimeType(int defTimeType) {
		this.defTimeType = defTimeType;
		if (defTimeType < 0) {
			radio_group.clearCheck();
		} else {
			radio_group.check(radio_group.getChildAt(defTimeType).getId());
		}
	}

	public TimeSelectView(Context context) {
		super(context);
		initView(context);
	}

	public TimeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TimeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public String getStartTime() {
		return mStartTime;
	}

	public String getEndTime() {
		return mEndTime;
	}

	/**
	 * Binding must come first because it assigns radio_group, and the listener is attached before
	 * setDefTimeType so that checking child 0 on creation already fills mStartTime and mEndTime.
	 */
	private void initView(Context context) {
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_time_select, this, true);
		ButterKnife.bind(this, mView);
		radio_group.setOnCheckedChangeListener(onCheckedChangeListener);
		setDefTimeType(defTimeType);
	}

	@OnClick({ R.id.bt_cancel, R.id.bt_sure, R.id.tv_start_time, R.id.tv_end_time, R.id.view_bg })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_start_time:
				showDatePicker(true);
				break;
			case R.id.tv_end_time:
				showDatePicker(false);
				break;
			case R.id.bt_cancel:
				defTimeType = 0;
			    radio_group.check(radio_group.getChildAt(defTimeType).getId());
				// RadioGroup.check does nothing when that child is already checked, so the
				// listener may not fire and the texts are cleared here directly.
				tv_start_time.setText("");
				tv_end_time.setText("");
				break;
			case R.id.bt_sure:
				// An id of zero or less means no preset is checked, as after picking a date; then
				// both dates are required and the panel stays open.
				if (radio_group.getCheckedRadioButtonId() <= 0) {
					if (TextUtils.isEmpty(tv_start_time.getText()) || TextUtils.isEmpty(tv_end_time.getText())) {
						ToastUtils.showFailToast("请输入完整的开始时间或者结束时间");
						break;
					}
				}
				setVisibility(View.GONE);
				if (onTimeChangeListenr == null) return;
				
				// Empty texts mean a preset is active, so the range is recomputed from the checked
				// id; otherwise the picked dates are passed as shown.
				if (TextUtils.isEmpty(tv_start_time.getText()) && TextUtils.isEmpty(tv_end_time.getText())) {
					getTimeByCheckId(radio_group.getCheckedRadioButtonId());
				} else {
					mStartTime = tv_start_time.getText().toString();
					mEndTime = tv_end_time.getText().toString();
				}
				onTimeChangeListenr.onTimeChange(mStartTime, mEndTime);
				break;
			case R.id.view_bg:
				setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// clearCheck also calls this with -1; the guard keeps a date pick, which clears the
			// group, from wiping the dates.
			if (group.getCheckedRadioButtonId() > 0) {
				tv_start_time.setText("");
				tv_end_time.setText("");
				getTimeByCheckId(checkedId);
			}
		}
	};

	private void showDatePicker(final boolean isStart) {
		Calendar calendar = Calendar.getInstance();

		DatePickerDialog dialog = new DatePickerDialog(getContext(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// Any pick switches to custom mode, even if the date is then rejected
						// below.
						defTimeType = -1;
						radio_group.clearCheck();
						// DatePicker months are zero-based, so index 2 becomes "03"; zero padding
						// keeps the strings fixed width, so compareTo orders four-digit-year dates
						// correctly.
						String date = year + "-" + String.format("%02d", (month + 1)) + "-"
								+ String.format("%02d", dayOfMonth);

						// A start later than an existing end is rejected and the old start kept;
						// an equal date passes, and with no end yet any start is accepted. The end
						// branch mirrors this.
						if (isStart) {
							if (!TextUtils.isEmpty(tv_end_time.getText())) {
								String endTime = tv_end_time.getText().toString();
								if (date.compareTo(endTime) > 0) {
									ToastUtils.showFailToast("开始时间必须小于结束时间");
								} else {
									tv_start_time.setText(date);
								}
								return;
							}
							tv_start_time.setText(date);
						} else {
							if (!TextUtils.isEmpty(tv_start_time.getText())) {
								String startTime = tv_start_time.getText().toString();
								if (date.compareTo(startTime) < 0) {
									ToastUtils.showFailToast("结束时间必须大于开始时间");
								} else {
									tv_end_time.setText(date);
								}
								return;
							}
							tv_end_time.setText(date);
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	/**
	 * Passes 0, -2 or -5 to getPastMonthFirstDay and 0 to getPastMouthLastDay, formatted with
	 * TimeUtil.type4. Ids matching no case, including -1, leave both fields unchanged.
	 */
	private void getTimeByCheckId(int checkedId) {
		switch (checkedId) {
			// 全部
			case R.id.radio_1:
				mStartTime = "";
				mEndTime = "";
				break;
			// 最近一个月
			case R.id.radio_2:
				mStartTime = TimeUtil.convertDate(
						TimeUtil.getPastMonthFirstDay(0), TimeUtil.type4);
				mEndTime = TimeUtil.convertDate(
						TimeUtil.getPastMouthLastDay(0), TimeUtil.type4);
				break;
			// 最近三个月
			case R.id.radio_3:
				mStartTime = TimeUtil.convertDate(
						TimeUtil.getPastMonthFirstDay(-2), TimeUtil.type4);
				mEndTime = TimeUtil.convertDate(
						TimeUtil.getPastMouthLastDay(0), TimeUtil.type4);
				break;
			// 最近半年
			case R.id.radio_4:
				mStartTime = TimeUtil.convertDate(
						TimeUtil.getPastMonthFirstDay(-5), TimeUtil.type4);
				mEndTime = TimeUtil.convertDate(
						TimeUtil.getPastMouthLastDay(0), TimeUtil.type4);
				break;
		}
	}

	public interface OnTimeChangeListenr {
		void onTimeChange(String startTime, String endTime);
	}
}
