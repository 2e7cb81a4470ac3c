/*
 * Lets the user report a post passed in the intent. The screen shows the author and content, a
 * three-column grid of eight fixed report reasons with the first preselected, and an agreement
 * checkbox whose bracketed title is a tappable link. The submit button's enabled state follows the
 * checkbox, and a tap sends the post id with the adapter's selected reason through the view model.
 * When the view model's tip-off LiveData emits, a success toast is shown and the screen closes via
 * autoFinsh.
 */
package com.peldalia.community.ui.moment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.model.ReportTimeModel;
import com.peldalia.community.ui.moment.adapter.TipOffTypeAdapter;
import com.peldalia.community.ui.moment.viewmodel.MomentViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.decorations.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 社区-举报话题
 */
public class MomentTipOffActivity extends BaseMvvmActivity<MomentViewModel> {

    /**
     * Intent extra key shared by StartActivity and initView.
     */
    private static String PARAM1 = "param1";

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private TipOffTypeAdapter mAdapter;
    private MomentDetailModel model;

    public static void StartActivity(Context context, MomentDetailModel model) {
        Intent intent = new Intent(context, MomentTipOffActivity.class);
        intent.putExtra(PARAM1, model);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // May be null; the grid and checkbox are still set up, but the name and content texts are
        // not set and submit does nothing.
        model = (MomentDetailModel) getIntent().getSerializableExtra(PARAM1);
        checkbox.setOnCheckedChangeListener(onCheckedChangeListener);
        setSpannableString();
        mAdapter = new TipOffTypeAdapter();
        recyclerView.setAdapter(mAdapter);
        // Three columns of reasons; the decoration adds white spacing sized 13dp and 12dp.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        GridDividerItemDecoration dividerItemDecoration = new GridDividerItemDecoration(this, R.color.white, DensityUtil.dp2px(this, 13), DensityUtil.dp2px(this, 12));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Calls the no-argument overload that fills the reason list, not the lifecycle
        // initData(Bundle); it needs mAdapter, which is created above.
        initData();
        if (model == null) {
            return;
        }
        tv_name.setText("举报@" + model.getNickName() + "的帖子:");
        tv_content.setText("@" + model.getNickName() + "的帖子:" + model.getContent());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The emitted value is not inspected; every emission shows the success toast and calls
        // autoFinsh(1500).
        mViewModel.getTipOffLiveData().observe(this, aBoolean -> {
            ToastUtils.showSuccessToast(getString(R.string.tip_off_success));
            autoFinsh(1500);
        });
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Submit is clickable only while the agreement box is checked.
            tv_submit.setEnabled(isChecked);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_tipoff;
    }

    /**
     * Fixed reason ids "1" to "8" with their labels; the selection is set to id "1" before the
     * data is supplied.
     */
    private void initData() {
        List<ReportTimeModel> tipOffTypes = new ArrayList<>();
        ReportTimeModel reportTimeModel1 = new ReportTimeModel("1", "垃圾营销");
        ReportTimeModel reportTimeModel2 = new ReportTimeModel("2", "涉黄信息");
        ReportTimeModel reportTimeModel3 = new ReportTimeModel("3", "不实信息");
        ReportTimeModel reportTimeModel4 = new ReportTimeModel("4", "人身攻击");
        ReportTimeModel reportTimeModel5 = new ReportTimeModel("5", "有害信息");
        ReportTimeModel reportTimeModel6 = new ReportTimeModel("6", "暴力信息");
        ReportTimeModel reportTimeModel7 = new ReportTimeModel("7", "违法信息");
        ReportTimeModel reportTimeModel8 = new ReportTimeModel("8", "诈骗信息");
        tipOffTypes.add(reportTimeModel1);
        tipOffTypes.add(reportTimeModel2);
        tipOffTypes.add(reportTimeModel3);
        tipOffTypes.add(reportTimeModel4);
        tipOffTypes.add(reportTimeModel5);
        tipOffTypes.add(reportTimeModel6);
        tipOffTypes.add(reportTimeModel7);
        tipOffTypes.add(reportTimeModel8);
        mAdapter.setSelectValue(reportTimeModel1.getTimeType());
        mAdapter.replaceData(tipOffTypes);
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        // Sends the post id together with the selected report type id, for example "1" by default.
        // Without a post there is nothing to report.
        if (model == null) return;
        mViewModel.tipOffMoment(model.getId(), mAdapter.getSelectValue());
    }

    /**
     * Formats the agreement title into the string resource, then wraps every 《…》 segment found by
     * getAllSatisfyStr in a ClickableSpan that opens the agreement through JumpUtil, colored blue
     * without underline. If no segment is found, the plain text set first is kept.
     */
    public void setSpannableString() {
        String targetStr = getString(R.string.i_hand_read);
        targetStr = String.format(targetStr, "《用户协议》");
        checkbox.setText(targetStr);
        List<String> list = getAllSatisfyStr(targetStr);
        if (list.size() == 0) {
            return;
        }
        SpannableString spannableString = new SpannableString(targetStr);
        for (int i = 0; i < list.size(); i++) {
            // indexOf returns the first occurrence, so if the same bracketed segment appears
            // twice, both spans land on the first position.
            int firstIndex = targetStr.indexOf(list.get(i));
            //设置不同位置不同点击事件
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(MomentTipOffActivity.this, R.color.def_text_blue));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    JumpUtil.AgreementClick(MomentTipOffActivity.this);
                }
            }, firstIndex, firstIndex + list.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        checkbox.setText(spannableString);
        // Needed for the ClickableSpan to receive taps inside the checkbox text.
        checkbox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Collects each 《…》 segment in order, brackets included; returns null for empty input.
     */
    private List<String> getAllSatisfyStr(String targetStr) {
        if (TextUtils.isEmpty(targetStr)) {
            return null;
        }
        //匹配的规则
        List<String> allSatisfyStr = new ArrayList<>();
        // The lazy *? stops at the nearest closing bracket, so "A《B》C《D》" gives "《B》" and "《D》",
        // where a greedy match would give the single "《B》C《D》"; [\s\S] also spans line breaks.
        String pattern = "《([\\s\\S]*?)》";
        if (TextUtils.isEmpty(pattern)) {
            allSatisfyStr.add(targetStr);
            return allSatisfyStr;
        }
        Matcher matcher = Pattern.compile(pattern).matcher(targetStr);
        while (matcher.find()) {
            allSatisfyStr.add(matcher.group());
        }
        return allSatisfyStr;
    }
}
