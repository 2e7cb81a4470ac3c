/*
 * Drives the report and complaint form. newInstance stores two flags that initView reads to set
 * the type title, show the visit-time grid only for personal reports and the address field only
 * for public ones, and prefill contact name and phone from the logged-in user. initData subscribes
 * to the type list, the submit result and the event bus that delivers the chosen project or room,
 * then asks the view model for the default place and the type list. Taps in either grid mark a
 * selection in that adapter, the gallery picker fills imgPaths, and subMit validates the fields
 * and sends a ReportRequestModel together with those paths.
 */
package com.peldalia.community.ui.report.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.peldalia.common.utils.GlideEngine;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.ReportResponseModel;
import com.peldalia.community.model.ReportTimeModel;
import com.peldalia.community.model.ReportTypeModel;
import com.peldalia.community.model.request.ReportRequestModel;
import com.peldalia.community.ui.report.adapter.ReportTimeAdapter;
import com.peldalia.community.ui.report.adapter.ReportTypeAdapter;
import com.peldalia.community.ui.report.viewmodel.ReportViewModel;
import com.peldalia.community.ui.room.activity.ChooseMyProActivity;
import com.peldalia.community.ui.room.activity.ChooseMyRoomActivity;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.decorations.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报事 / 投诉表单。个人报事与投诉针对一间房屋（可约上门时间），公共报事针对一个项目和其中的位置。
 */
public class ReportFragment extends BaseMvvmFragment<ReportViewModel> {
    /**
     * Argument keys for the two flags, read back in initView.
     */
    private static final String PARAM1 = "param1";
    private static final String PARAM2 = "param2";

    @BindView(R.id.tv_type_title)
    TextView tv_type_title;
    @BindView(R.id.recyclerview_type)
    RecyclerView recyclerview_type;
    @BindView(R.id.ly_time)
    LinearLayout ly_time;
    @BindView(R.id.recyclerview_time)
    RecyclerView recyclerview_time;
    @BindView(R.id.tv_room)
    TextView tv_room;
    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.photoLayout)
    BGANinePhotoLayout photoLayout;

    /**
     * Both come from the arguments in initView; nearly everything after depends on them, such as
     * which bus key is observed, which type list is loaded and which fields subMit checks.
     */
    private boolean isComplain;
    private boolean isPublic;
    private ReportTypeAdapter typeAdapter;
    private ReportTimeAdapter timeAdapter;
    /**
     * Only one of roomModel and proModel is used per form; each stays null until the bus delivers
     * a choice, and subMit treats null as nothing chosen yet.
     */
    private MyRoomModel roomModel;
    private MyProModel proModel;
    /**
     * The picked photos; handed back to the picker so a new pick replaces them.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file paths sent with the report; empty until a pick returns and rebuilt on each one in
     * onActivityResult.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();

    /**
     * isComplain: a complaint (its own types); isPublic: a public-area report.
     */
    public static ReportFragment newInstance(boolean isComplain, boolean isPublic) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM1, isComplain);
        args.putBoolean(PARAM2, isPublic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both flags come from the arguments written by newInstance.
        isComplain = getArguments().getBoolean(PARAM1);
        isPublic = getArguments().getBoolean(PARAM2);

        tv_type_title.setText(getString(isComplain ? R.string.complain_select_type : R.string.report_select_type));
        typeAdapter = new ReportTypeAdapter();
        // Both grids share one click listener, which tells them apart by the adapter it is handed.
        typeAdapter.setOnItemClickListener(onItemClickListener);
        initGrid(recyclerview_type, typeAdapter);

        timeAdapter = new ReportTimeAdapter();
        timeAdapter.setOnItemClickListener(onItemClickListener);
        initGrid(recyclerview_time, timeAdapter);
        // The codes "0" to "3" (any time, morning, afternoon, evening) are what timeAdapter stores
        // as its selection and what subMit sends as timeType.
        timeAdapter.replaceData(Arrays.asList(new ReportTimeModel("0", "随时"), new ReportTimeModel("1", "上午"),
                new ReportTimeModel("2", "下午"), new ReportTimeModel("3", "晚上")));
        // Only a personal report asks when to visit; only a public one asks where.
        ly_time.setVisibility(isComplain || isPublic ? View.GONE : View.VISIBLE);
        edit_address.setVisibility(isPublic ? View.VISIBLE : View.GONE);
        // tv_room shows either a project or a room name, so its hint follows the kind of form.
        tv_room.setHint(getString(isPublic ? R.string.choose_pro : R.string.choose_my_room));

        // Name and phone are only prefilled and stay editable; subMit reads whatever the fields
        // hold at that moment.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        edit_name.setText(userInfo.getCustomerName());
        edit_phone.setText(userInfo.getMobile());
    }

    private void initGrid(RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Four cells per row, with gaps of 8 dp and 12 dp converted to pixels for the divider
        // decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new GridDividerItemDecoration(getContext(), R.color.white, DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 12)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getReportTypeLiveData().observe(this, new Observer<List<ReportTypeModel>>() {
            @Override
            public void onChanged(List<ReportTypeModel> list) {
                // The list comes from getComplainType or getReportType, both requested at the end
                // of initData.
                typeAdapter.replaceData(list);
            }
        });
        mViewModel.getReportResultLiveData().observe(this, new Observer<ReportResponseModel>() {
            @Override
            public void onChanged(ReportResponseModel model) {
                // After the success toast the host activity closes itself after 1500 ms; this cast
                // needs the host to be a BaseActivity.
                ToastUtils.showSuccessToast(getString(R.string.submit_success));
                ((BaseActivity) getActivity()).autoFinsh(1500);
            }
        });

        // The chosen place comes back on the bus, from the view model's default or a picker.
        if (isPublic) {
            LiveEventBus.get("EVENT_CHOOSE_PRO", MyProModel.class).observe(this, new Observer<MyProModel>() {
                @Override
                public void onChanged(MyProModel model) {
                    proModel = model;
                    tv_room.setText(model.getProjectName());
                }
            });
            // The observer is attached before this request, so the default project posted in reply
            // reaches proModel and the label.
            mViewModel.getDefPro();
        } else {
            // ChooseRoomActivity posts RoomModel on the same key; only MyRoomModel is taken.
            LiveEventBus.get("EVENT_CHOOSE_ROOM", Object.class).observe(this, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    if (o instanceof MyRoomModel) {
                        roomModel = (MyRoomModel) o;
                        tv_room.setText(roomModel.getUnitName());
                    }
                }
            });
            // Same order as the public branch: observer first, then the request for the default
            // room.
            mViewModel.getDefRoom();
        }

        if (isComplain) {
            mViewModel.getComplainType();
        } else {
            // Public reports ask for type list "2" and personal ones "1", the same codes subMit
            // sends as eventType, where complaints use "3".
            mViewModel.getReportType(isPublic ? "2" : "1");
        }
    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Only the tapped grid's selection changes; the other grid keeps its own choice.
            if (adapter == typeAdapter) {
                typeAdapter.setSelectValue(typeAdapter.getItem(position).getServiceId());
            } else {
                timeAdapter.setSelectValue(timeAdapter.getItem(position).getTimeType());
            }
            // Redraws the whole grid so the previously selected cell loses its mark as well.
            adapter.notifyDataSetChanged();
        }
    };

    @OnClick({R.id.tv_room, R.id.tv_add, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_room:
                if (isPublic) {
                    // The chooser screens answer on the event bus observed in initData, not
                    // through onActivityResult.
                    ChooseMyProActivity.StartActivity(getContext());
                } else {
                    ChooseMyRoomActivity.StartActivity(getContext());
                }
                break;
            case R.id.tv_add:
                // The current photos go back in, so the picker's result is the whole new set.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(9)
                        .selectionData(selectList)
                        .isCamera(true)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.bt_submit:
                subMit();
                break;
        }
    }

    /**
     * Checked in order type, room or project, place (public), content, name, phone; the first gap
     * stops with a toast.
     */
    private void subMit() {
        // Empty or null while no type cell has been tapped, which the first check rejects.
        String serviceId = typeAdapter.getSelectValue();
        String address = edit_address.getText().toString().trim();
        String content = edit_content.getText().toString().trim();
        String name = edit_name.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(serviceId)) {
            ToastUtils.showBgToast("请选择" + tv_type_title.getText());
            return;
        }
        // Checks the model that matches the form kind: proModel for public reports, roomModel
        // otherwise.
        if (isPublic ? proModel == null : roomModel == null) {
            ToastUtils.showBgToast(getString(isPublic ? R.string.choose_pro : R.string.auth_enter_address));
            return;
        }
        if (isPublic && TextUtils.isEmpty(address)) {
            ToastUtils.showBgToast(edit_address.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showBgToast(getString(R.string.enter_content));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showBgToast(getString(R.string.auth_enter_name));
            return;
        }
        // Only the length is checked: any 11 characters pass, and an empty field fails here with
        // the phone message.
        if (phone.length() != 11) {
            ToastUtils.showBgToast(getString(R.string.imput_right_phone));
            return;
        }

        ReportRequestModel model = new ReportRequestModel();
        // Complaint takes precedence: with both flags true the type is "3", yet the project branch
        // below still supplies the place.
        model.setEventType(isComplain ? "3" : isPublic ? "2" : "1");
        model.setServiceId(serviceId);
        if (isPublic) {
            model.setProjectId(proModel.getProjectId());
            // Project name and typed address are joined with no separator, e.g. "Garden" and
            // "Block 3 lobby" give "GardenBlock 3 lobby".
            model.setPlace(proModel.getProjectName() + address);
        } else {
            model.setProjectId(roomModel.getProId());
            model.setUserightunitId(roomModel.getUserightunitId());
            model.setPlace(roomModel.getUnitName());
            if (!isComplain) {
                // Only personal reports carry a visit time, which is whatever code was last tapped
                // in the time grid.
                model.setTimeType(timeAdapter.getSelectValue());
            }
        }
        model.setContent(content);
        model.setContactName(name);
        model.setContactPhone(phone);
        // imgPaths is empty when no photo was picked; the report is still sent.
        mViewModel.subReport(imgPaths, model);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled picker leave the current photos unchanged.
        if (resultCode != Activity.RESULT_OK || requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        // 图片选择返回：压缩后的路径，否则裁剪的路径
        selectList = PictureSelector.obtainMultipleResult(data);
        // A fresh list each time, so paths from an earlier pick do not linger; media with no path
        // are skipped, so imgPaths can be shorter than selectList.
        imgPaths = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            String path = localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getCutPath();
            if (!TextUtils.isEmpty(path)) {
                imgPaths.add(path);
            }
        }
        // The grid shows exactly the paths that subMit will send.
        photoLayout.setData(imgPaths);
    }
}
