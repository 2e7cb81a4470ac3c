/*
 * Lets the user rate a matter on service attitude and service skill and add a message, then
 * submits the ratings through ReportViewModel. StartActivity passes the matter id as an extra.
 * initView reads that id, sets both ratings to 4 stars with matching labels, and turns the
 * toolbar's right item into a submit button. rightClick builds a ReportRatingRequestModel holding
 * two EvalModel items and sends it. The result comes back on the RATING_SUCCESS event-bus channel,
 * which initData observes, while the shared clickListener keeps each label in step with its star
 * count.
 */
package com.peldalia.community.ui.report.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.request.EvalModel;
import com.peldalia.community.model.request.ReportRatingRequestModel;
import com.peldalia.community.ui.report.viewmodel.ReportViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.RatingView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class ReportRatingActivity extends BaseMvvmActivity<ReportViewModel> {

    /**
     * This is the extra key used by both StartActivity and initView, so the two must agree.
     */
    private static String PARAM1 = "param1";

    @BindView(R.id.rating_view_attitude)
    RatingView rating_view_attitude;
    @BindView(R.id.tv_attitude)
    TextView tv_attitude;
    @BindView(R.id.rating_view_skill)
    RatingView rating_view_skill;
    @BindView(R.id.tv_skill)
    TextView tv_skill;
    @BindView(R.id.edit_msg)
    TextView edit_msg;


    /**
     * 问题id
     */
    private String matterId;

    public static void StartActivity(Context context, String matterId) {
        Intent intent = new Intent(context, ReportRatingActivity.class);
        intent.putExtra(PARAM1, matterId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_rating;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A launch without the extra leaves matterId null, and that null goes into the request
        // unchanged.
        matterId = getIntent().getStringExtra(PARAM1);
        // The preset of 4 stars matches the highest label set below, which is the same label the
        // listener gives for a count of 4 or more.
        rating_view_skill.setSelectedCount(4);
        rating_view_attitude.setSelectedCount(4);
        tv_attitude.setText("非常满意");
        tv_skill.setText("非常满意");

        rating_view_attitude.setOnRatingBarClickListener(clickListener);
        rating_view_skill.setOnRatingBarClickListener(clickListener);

        tv_toolbar_right.setText(getString(R.string.submit));
        tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_toolbar_right.setBackgroundResource(R.drawable.rect_radius_2_blue);
        // Converting from dp gives 12dp by 6dp padding at any screen density.
        int paddingHorizontal = DensityUtil.dp2px(this, 12);
        int paddingVertical = DensityUtil.dp2px(this, 6);
        tv_toolbar_right.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        setLeftItem(R.mipmap.ic_close_black);
        hidBarLine();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The observer is tied to this activity's lifecycle. A success event shows a toast and
        // then calls autoFinsh(1500).
        LiveEventBus.get(ReportViewModel.RATING_SUCCESS, String.class)
                .observe(this, data -> {
                    ToastUtils.showSuccessToast(getString(R.string.submit_success));
                    autoFinsh(1500);
                });
    }

    @Override
    public void rightClick() {
        // The base rightClick still runs before the request is built.
        super.rightClick();

        ReportRatingRequestModel model = new ReportRatingRequestModel();
        // Trimming turns input made only of spaces into empty content.
        model.setContent(edit_msg.getText().toString().trim());
        model.setMatterId(matterId);
        List<EvalModel> items = new ArrayList<>();
        EvalModel attitudeModel = new EvalModel();
        attitudeModel.setKey("服务态度");
        // The star count is sent as a decimal string, so 3 stars becomes "3".
        attitudeModel.setValue(rating_view_attitude.getSelectedCount() + "");

        EvalModel skillModel = new EvalModel();
        skillModel.setKey("服务技能");
        skillModel.setValue(rating_view_skill.getSelectedCount() + "");

        // The items list always holds attitude first and skill second.
        items.add(attitudeModel);
        items.add(skillModel);
        model.setItems(items);

        // Nothing is returned here; the outcome arrives through the RATING_SUCCESS observer set up
        // in initData.
        mViewModel.rating(model);
    }

    /**
     * 评价点击事件
     */
    private RatingView.RatingBarViewClickListener clickListener = new RatingView.RatingBarViewClickListener() {
        @Override
        public void onRatingBarClick(RatingView view, View clickedView, int selectedCount) {
            String text;
            // A count of 2 or less, including 0, gets the lowest label, exactly 3 gets the middle
            // one, and 4 or more gets the highest.
            if (selectedCount <= 2) {
                text = "不满意";
            } else if (selectedCount == 3) {
                text = "满意";
            } else {
                text = "非常满意";
            }

            // Views are compared by identity, so any view other than the attitude bar updates the
            // skill label. This listener must therefore be set only on these two bars.
            if (view == rating_view_attitude) {
                tv_attitude.setText(text);
            } else {
                tv_skill.setText(text);
            }
        }
    };
}
