/*
 * Shows one pending room-authentication request on the management side and lets the user pass or
 * reject it. The request arrives as an intent extra, and its fields fill the text views in
 * initView, with the applicant-type and certificate-type codes turned into string resources. Pass
 * or reject calls authApply with the record id. The result from getAuthedLiveData is posted on the
 * event bus and shown in a dialog that closes the screen.
 */
package com.peldalia.community.ui.room.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.RoomAplyModel;
import com.peldalia.community.ui.my.viewmodel.RoomAuthViewModel;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * 添加房屋认证后，小区下管理端待审核的认证信息，点击可查看详情
 */
public class RoomApplyDetailActivity extends BaseMvvmActivity<RoomAuthViewModel> {

    /**
     * Public event name that other screens can observe; its payload is the handled request's
     * record id.
     */
    public static String AUTHED_SUCCESS = "AUTHED_SUCCESS";

    /**
     * Extra key shared by StartActivity and initView.
     */
    private static String PARAM1 = "param1";

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_user_type)
    TextView tv_user_type;
    @BindView(R.id.tv_id_type)
    TextView tv_id_type;
    @BindView(R.id.tv_id_number)
    TextView tv_id_number;
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;

    private RoomAplyModel aplyModel;

    public static void StartActivity(Context context,RoomAplyModel model){
        Intent intent = new Intent(context,RoomApplyDetailActivity.class);
        intent.putExtra(PARAM1,model);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.apply_info));
        aplyModel = (RoomAplyModel) getIntent().getSerializableExtra(PARAM1);
        tv_user_name.setText(aplyModel.getApplyName());
        tv_user_phone.setText(aplyModel.getApplyPhone());
        tv_room_name.setText(aplyModel.getRoomName());
        // Only codes "0", "1" and "2" have labels; any other applicant-type code leaves the field
        // empty.
        String userType = "";
        switch (aplyModel.getApplyType()){
            case "0":
                userType = getString(R.string.auth_user_type_0);
                break;
            case "1":
                userType = getString(R.string.auth_user_type_1);
                break;
            case "2":
                userType = getString(R.string.auth_user_type_2);
                break;
        }
        tv_user_type.setText(userType);

        // Codes "0" through "5" each map to their own label; any other certificate-type code
        // leaves the field empty.
        String idType = "";
        switch (aplyModel.getCertificateType()){
            case "0":
                idType = getString(R.string.auth_id_type_0);
                break;
            case "1":
                idType = getString(R.string.auth_id_type_1);
                break;
            case "2":
                idType = getString(R.string.auth_id_type_2);
                break;
            case "3":
                idType = getString(R.string.auth_id_type_3);
                break;
            case "4":
                idType = getString(R.string.auth_id_type_4);
                break;
            case "5":
                idType = getString(R.string.auth_id_type_5);
                break;
        }
        tv_id_type.setText(idType);
        tv_id_number.setText(aplyModel.getCertificateNo());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Posts the record id whether the result is pass or reject, so observers learn that this
        // record was handled, then shows the matching dialog.
        mViewModel.getAuthedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                LiveEventBus.get(AUTHED_SUCCESS).post(aplyModel.getRecordId());
                showDialog(aBoolean);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roomauth_detail;
    }


    @OnClick({R.id.tv_pass,R.id.tv_not_pass})
    public void onClick(View v) {
        // Both buttons send the same record id; the boolean tells the view model whether the
        // request passes.
        switch (v.getId()){
            case R.id.tv_pass:
                mViewModel.authApply(aplyModel.getRecordId(),true);
                break;
            case R.id.tv_not_pass:
                mViewModel.authApply(aplyModel.getRecordId(),false);
                break;
        }
    }

    /**
     * Single-button dialog that a tap outside does not dismiss. Its close listener finishes the
     * activity whatever the confirm value is, so the result is acknowledged and the screen closes.
     */
    private void showDialog(boolean isOk){
        CommomDialog dialog = new CommomDialog(this);
        dialog.setContent(getString(isOk?R.string.auth_pass:R.string.auth_not_pass));
        dialog.setConfirmString(getString(R.string.i_know));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setAloneConfirm();
        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                finish();
            }
        });
        dialog.show();
    }
}
