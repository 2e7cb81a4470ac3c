/*
 * Shows the help-phone screen for one keeper. The service centre's name, hours, phone number and
 * address come from the KeeperModel passed in the launching intent. A list of further phone
 * entries is loaded through ServiceCenterViewModel and shown in a RecyclerView. StartActivity
 * packs the model as a Serializable extra, and initView reads it back and fills the header views.
 * initData subscribes to the phone list and then asks the view model to load it. Tapping the call
 * icon dials the same centre number that the header shows.
 */
package com.peldalia.community.ui.keeper.adtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.BaseListModel;
import com.peldalia.community.model.KeeperModel;
import com.peldalia.community.model.ServiceCenterModel;
import com.peldalia.community.ui.keeper.adapter.HelpPhoneAdapter;
import com.peldalia.community.ui.keeper.viewmodel.ServiceCenterViewModel;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.widget.decorations.LinearItemDecoration;

public class ServiceCenterActivity extends BaseMvvmActivity<ServiceCenterViewModel> {

    private HelpPhoneAdapter mAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private KeeperModel keeperModel;
    /**
     * StartActivity writes this key and initView reads it. If the two ever used different keys,
     * getSerializableExtra would return null.
     */
    private static String EXTRA_KEEPER = "param1";

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_address)
    TextView tv_address;

    /**
     * initView reads this model back and uses it directly, so callers must pass a non-null
     * KeeperModel.
     */
    public static void StartActivity(Context context, KeeperModel model) {
        Intent intent = new Intent(context, ServiceCenterActivity.class);
        intent.putExtra(EXTRA_KEEPER, model);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.help_phone));
        // The adapter starts empty and is filled only when the phone list arrives in initData.
        mAdapter = new HelpPhoneAdapter();
        recyclerview.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        keeperModel = (KeeperModel) getIntent().getSerializableExtra(EXTRA_KEEPER);
        tv_name.setText(keeperModel.getCenter());
        // The begin and end times are joined by a spaced dash after a fixed label. For example,
        // 08:00 and 18:00 give the label followed by "08:00 - 18:00".
        tv_time.setText("服务时间:  " + keeperModel.getBegTime() + " - " + keeperModel.getEndTime());
        tv_phone.setText(keeperModel.getCenterPhone());
        tv_address.setText(keeperModel.getProjectAddr());

        // Draws a 1dp divider in the light grey background colour between rows. dp2px converts the
        // width so the line is equally thick on screens of any density.
        LinearItemDecoration decoration = new LinearItemDecoration(this, RecyclerView.VERTICAL, DensityUtil.dp2px(this, 1), R.color.def_bg_light_gray);
        recyclerview.addItemDecoration(decoration);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getPhoneLiveData().observe(this, new Observer<BaseListModel<ServiceCenterModel>>() {
            @Override
            public void onChanged(BaseListModel<ServiceCenterModel> baseListModel) {
                // Each emission replaces the whole list instead of appending to it, so a repeated
                // load does not duplicate rows.
                mAdapter.replaceData(baseListModel.getList());
            }
        });
        mViewModel.getPhones();
    }

    /**
     * Only the call icon is bound here. It dials the centre phone from the intent model, which is
     * the same number shown in tv_phone.
     */
    @OnClick({R.id.img_call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_call_phone:
                JumpUtil.CallPhone(this, keeperModel.getCenterPhone());
                break;
        }
    }
}
