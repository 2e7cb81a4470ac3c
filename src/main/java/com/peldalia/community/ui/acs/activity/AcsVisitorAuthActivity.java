/*
 * Collects visitor details and requests a visitor QR code. initData reads the room list and firm
 * id from the intent and builds fixed picker lists for days, use count and reason. Each picker
 * field opens one shared BottomSelectDialog with a type number from 1 to 4. The listener writes
 * the chosen content as the field's text and the id as its tag. Submit checks the inputs and sends
 * a code-type-2 request. Each result shows a toast and opens AcsVisitorQRCodeActivity with the
 * returned code.
 */
package com.peldalia.community.ui.acs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.AcsQRCodeModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.request.QRCodeRequestModel;
import com.peldalia.community.ui.acs.viewmodel.AcsViewModel;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.dialog.BottomSelectDialog;
import com.peldalia.community.widget.picker.PickerBean;

import java.util.ArrayList;
import java.util.List;

public class AcsVisitorAuthActivity extends BaseMvvmActivity<AcsViewModel> {

    private static String PARAM1 = "param1";
    private static String PARAM2 = "param2";

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.tv_use_count)
    TextView tv_use_count;
    @BindView(R.id.tv_valid_time)
    TextView tv_valid_time;

    @BindView(R.id.tv_room)
    TextView tv_room;
    @BindView(R.id.tv_reason)
    TextView tv_reason;

    /**
     * Picker sources; each bean's id is the value that is later submitted, and its content is the
     * text shown.
     */
    private List<PickerBean> roomList=new ArrayList<>();
    private List<PickerBean> validTimeList=new ArrayList<>();
    private List<PickerBean> useCountList=new ArrayList<>();
    private List<PickerBean> reasonList=new ArrayList<>();

    private List<MyRoomModel> roomModelList;

    private String qrFirmId;

    private BottomSelectDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_acs_visitor_auth;
    }

    public static void StartActivity(Context context, ArrayList<MyRoomModel> roomModelList,String qrFirmId)
    {
        Intent intent=new Intent(context,AcsVisitorAuthActivity.class);
        intent.putExtra(PARAM1,roomModelList);
        intent.putExtra(PARAM2,qrFirmId);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setLeftItem(R.mipmap.ic_close_black);
        hidBarLine();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Unchecked cast of the serialized list; a null list leaves roomList empty, so the room
        // picker has no entries.
        roomModelList= (List<MyRoomModel>) getIntent().getSerializableExtra(PARAM1);
        qrFirmId=getIntent().getStringExtra(PARAM2);
        creatData();
        mViewModel.getQrCodeLiveData().observe(this, new Observer<AcsQRCodeModel>() {
            @Override
            public void onChanged(AcsQRCodeModel acsQRCodeModel) {
                ToastUtils.showSuccessToast(getString(R.string.acs_success_1));
                AcsVisitorQRCodeActivity.StartActivity(AcsVisitorAuthActivity.this,acsQRCodeModel);
            }
        });
    }

    private void creatData()
    {
        // The ids are parsed with Integer.valueOf on submit, so picking the bean with id "2" sends
        // setDays(2).
        PickerBean bean_day_one=new PickerBean("1","1天");
        PickerBean bean_day_two=new PickerBean("2","2天");
        PickerBean bean_day_three=new PickerBean("3","3天");

        // These ids become the request total, so picking id "4" sends setTotal(4).
        PickerBean bean_times_two=new PickerBean("2","2次");
        PickerBean bean_times_four=new PickerBean("4","4次");
        PickerBean bean_times_six=new PickerBean("6","6次");

        // Reasons use the same string for id and content, and submission reads the text shown
        // rather than the tag.
        PickerBean bean_reason_one=new PickerBean("同学聚会","同学聚会");
        PickerBean bean_reason_two=new PickerBean("拜访亲友","拜访亲友");
        PickerBean bean_reason_three=new PickerBean("快递送货","快递送货");
        PickerBean bean_reason_four=new PickerBean("外卖送餐","外卖送餐");
        PickerBean bean_reason_five=new PickerBean("家政服务","家政服务");


        validTimeList.add(bean_day_one);
        validTimeList.add(bean_day_two);
        validTimeList.add(bean_day_three);

        useCountList.add(bean_times_two);
        useCountList.add(bean_times_four);
        useCountList.add(bean_times_six);

        reasonList.add(bean_reason_one);
        reasonList.add(bean_reason_two);
        reasonList.add(bean_reason_three);
        reasonList.add(bean_reason_four);
        reasonList.add(bean_reason_five);


        if (roomModelList!=null)
            for (MyRoomModel model:roomModelList)
            {
                PickerBean pickerBean=new PickerBean(model.getUserightunitId(),model.getUnitName());
                roomList.add(pickerBean);
            }
    }

    @OnClick({R.id.tv_use_count,R.id.tv_valid_time,R.id.tv_room,R.id.tv_reason,R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_use_count:
                // These type numbers must match the cases in onSelectedListenr: 1 room, 2 valid
                // time, 3 use count, 4 reason.
                showTypeDialog(3,useCountList);
                break;
            case R.id.tv_valid_time:
                showTypeDialog(2,validTimeList);
                break;
            case R.id.tv_room:
                showTypeDialog(1,roomList);
                break;
            case R.id.tv_reason:
                showTypeDialog(4,reasonList);
                break;
            case R.id.bt_submit:
                getQRCode();
                break;
            default:
                break;
        }
    }

    private void showTypeDialog(int type,List<PickerBean> data)
    {
        // The dialog is created once and reused. Data and type are reset before each show so the
        // listener knows which field to fill.
        if (dialog==null)
        {
            dialog=new BottomSelectDialog(this);
            dialog.setOnSelectedListenr(onSelectedListenr);
        }
        dialog.setData(data);
        dialog.setType(type);
        dialog.show();
    }

    private BottomSelectDialog.OnSelectedListenr onSelectedListenr=new BottomSelectDialog.OnSelectedListenr() {
        @Override
        public void onSelected(int type, PickerBean pickerBean) {
            // The tags set here are what getQRCode reads for room, days and count. A type outside
            // 1–4 is ignored.
            switch (type)
            {
                case 1:
                    tv_room.setText(pickerBean.getContent());
                    tv_room.setTag(pickerBean.getId());
                    break;
                case 2:
                    tv_valid_time.setText(pickerBean.getContent());
                    tv_valid_time.setTag(pickerBean.getId());
                    break;
                case 3:
                    tv_use_count.setText(pickerBean.getContent());
                    tv_use_count.setTag(pickerBean.getId());
                    break;
                case 4:
                    tv_reason.setText(pickerBean.getContent());
                    tv_reason.setTag(pickerBean.getId());
                    break;
            }
        }
    };


    private void getQRCode()
    {
        String name=edit_name.getText().toString().trim();
        String phone=edit_phone.getText().toString().trim();
        // Tags stay null until a choice is made, and TextUtils.isEmpty treats null as empty, so
        // unchosen fields fail validation.
        String roomId= (String) tv_room.getTag();
        String validTime= (String) tv_valid_time.getTag();
        String useCount= (String) tv_use_count.getTag();
        String reason=tv_reason.getText().toString().trim();

        // Checks run in this order and stop at the first failure with a toast: name, phone, phone
        // length of exactly 11 characters, room, days, use count, reason.
        if (TextUtils.isEmpty(name))
        {
            ToastUtils.showToast(getString(R.string.acs_visitor_hint_1));
            return;
        }

        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.showToast(getString(R.string.acs_visitor_hint_2));
            return;
        }

        if (phone.length()!=11)
        {
            ToastUtils.showToast(getString(R.string.imput_right_phone));
            return;
        }

        if (TextUtils.isEmpty(roomId))
        {
            ToastUtils.showToast(getString(R.string.acs_visitor_hint_3));
            return;
        }

        if (TextUtils.isEmpty(validTime))
        {
            ToastUtils.showToast(getString(R.string.acs_visitor_hint_4));
            return;
        }
        if (TextUtils.isEmpty(useCount))
        {
            ToastUtils.showToast(getString(R.string.acs_visitor_hint_5));
            return;
        }
        if (TextUtils.isEmpty(reason))
        {
            ToastUtils.showToast(getString(R.string.acs_visitor_hint_6));
            return;
        }

        // Code type 2 marks a visitor request. For example, days id "3" and count id "6" produce
        // setDays(3) and setTotal(6). These ids come only from the fixed lists built in creatData.
        QRCodeRequestModel qrCodeRequestModel=new QRCodeRequestModel();
        qrCodeRequestModel.setUserightunitId(roomId);
        qrCodeRequestModel.setCodeType(2);
        qrCodeRequestModel.setFirmId(qrFirmId);
        qrCodeRequestModel.setDays(Integer.valueOf(validTime));
        qrCodeRequestModel.setReasons(reason);
        qrCodeRequestModel.setTotal(Integer.valueOf(useCount));
        qrCodeRequestModel.setUserightunitId(roomId);
        qrCodeRequestModel.setVisitorName(name);
        qrCodeRequestModel.setVisitorPhone(phone);
        mViewModel.getQRCode(qrCodeRequestModel);
    }

}
