/*
 * Shows a resident's access QR code and opens doors over Bluetooth. initData reads an
 * AcsProListModel and firm id from the intent, builds an AcsUtil controller from the firm list,
 * picks the default room (or the first one) and asks the view model for a code. Each code result
 * draws the bitmap and restarts a 60-second countdown driven by the handler. A shake runs
 * BlueUtil's check and then a Bluetooth scan; scan data goes to the view model, and the first
 * device in its answer is passed to openDoor. showLoading and hideLoading stop and restart shake
 * detection, so shakes are ignored while a scan or open is pending.
 */
package com.peldalia.community.ui.acs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.AcsDevicesModel;
import com.peldalia.community.model.AcsProListModel;
import com.peldalia.community.model.AcsQRCodeModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.model.request.QRCodeRequestModel;
import com.peldalia.community.ui.acs.util.AcsUtil;
import com.peldalia.community.ui.acs.util.BlueUtil;
import com.peldalia.community.ui.acs.viewmodel.AcsViewModel;
import com.peldalia.community.utils.EncodingUtils;
import com.peldalia.community.utils.ShakeListener;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.dialog.BottomSelectDialog;
import com.peldalia.community.widget.picker.PickerBean;

import java.util.ArrayList;
import java.util.List;

public class AcsMainActivity extends BaseMvvmActivity<AcsViewModel> {

    /**
     * Intent extra keys, written by StartActivity and read back in initData.
     */
    private static String PARAM1 = "param1";
    private static String PARAM2 = "param2";

    @BindView(R.id.img_qr_code)
    ImageView img_qr_code;

    @BindView(R.id.tv_time)
    TextView tv_time ;
    @BindView(R.id.tv_error)
    TextView tv_error ;
    @BindView(R.id.tv_time_title)
    TextView tv_time_title ;

    private ArrayList<MyRoomModel> roomModelList;
    private MyRoomModel myRoomModel;
    /**
     * Passed as both width and height of the QR bitmap, so the code is drawn square.
     */
    private int qrCodeWidth = 250;
    private AcsUtil acsUtil;
    private AcsProListModel acsProListModel;
    /**
     * Remaining validity in milliseconds. It is set to 60000 for each new code and lowered by 1000
     * per handler tick. A value of 0 or less means expired, and that is the only state in which
     * tv_refresh requests a new code.
     */
    private int validTime;

    private ShakeListener mShakeListener;

    /**
     * Sent as the firm id of every QR request and forwarded to the visitor screen.
     */
    private String qrFirmId;

    /**
     * Receives AcsUtil's scan and open outcomes. Both callbacks call hideLoading first, which also
     * restarts shake detection.
     */
    private AcsUtil.AcsListener acsListener=new AcsUtil.AcsListener() {
        @Override
        public void onOpenResult(int errorCode,String deviceId,String doorId) {
            hideLoading();
            if (errorCode==0)
            {
                ToastUtils.showSuccessToast(getString(R.string.acs_success_2));
                // Only successful opens are logged, using the door id that AcsUtil reports.
                mViewModel.insertAcsLog(doorId);
            }else {
                ToastUtils.showFailToast(getString(R.string.acs_error_4));
            }
        }

        @Override
        public void onScanResult(int result,String firmId, String data) {
            hideLoading();
            // Success needs result 0 and non-empty data. The data and firm id go to
            // getBlueToothList, whose answer arrives through the device-list observer registered
            // in initData.
            if (result==0&&!TextUtils.isEmpty(data))
            {
                mViewModel.getBlueToothList(data,firmId);
            }else {
                ToastUtils.showFailToast("扫描失败");
            }
        }

    };

    // Counts the QR code validity down once per second
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The text is shown before the value is lowered, so a code set to 60000 shows 60s,
            // then 59s, and so on down to 0s, after which no further message is queued. The
            // message's what value is not checked, so the first message (0) and later ticks (1)
            // are handled the same way.
            tv_time.setText(validTime/1000+"s");
            if (validTime<=0)return;
            validTime=validTime-1000;
            handler.sendEmptyMessageDelayed(1,1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_acs_main;
    }

    /**
     * Both extras are read in initData; if the model is absent, the screen sets nothing up.
     */
    public static void StartActivity(Context context, AcsProListModel acsProListModel, String qrFirmId)
    {
        Intent intent=new Intent(context,AcsMainActivity.class);
        intent.putExtra(PARAM1,acsProListModel);
        intent.putExtra(PARAM2,qrFirmId);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_toolbar_right.setText(getString(R.string.acs_8));
        tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.def_text_blue));
        initShake();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        acsProListModel= (AcsProListModel) getIntent().getSerializableExtra(PARAM1);
        qrFirmId=getIntent().getStringExtra(PARAM2);
        // Without a model, acsUtil stays null, no observers are registered and no code is
        // requested; scanBlueTooth checks for the null controller.
        if (acsProListModel==null)return;
        acsUtil=new AcsUtil();
        acsUtil.createController(acsProListModel.getFirmList());
        acsUtil.setAcsListener(acsListener);
        roomModelList =acsProListModel.getCustList();
        // With no rooms, the controller exists but no observers are registered and myRoomModel
        // stays null, so getQRCode never sends a request.
        if (acsProListModel.getCustList()==null||acsProListModel.getCustList().size()==0)return;
        // The first room is the fallback; the loop replaces it with the first room whose isDefault
        // is "1". The title is set only when such a room is found.
        myRoomModel =roomModelList.get(0);
        for (MyRoomModel model: roomModelList)
            if ("1".equals(model.getIsDefault()))
            {
                myRoomModel =model;
                setTitle(myRoomModel.getUnitName());
                break;
            }
        mViewModel.getQrCodeLiveData().observe(this, new Observer<AcsQRCodeModel>() {
            @Override
            public void onChanged(AcsQRCodeModel model) {
                Bitmap qrBitmap = EncodingUtils.createQRCodeBitmap(model.getTempCode(), qrCodeWidth, qrCodeWidth,0);
                img_qr_code.setImageBitmap(qrBitmap);
                tv_time.setVisibility(View.VISIBLE);
                tv_time_title.setVisibility(View.VISIBLE);
                tv_error.setVisibility(View.GONE);
                validTime=60000;
                // Pending ticks are cleared so each new code starts one fresh countdown instead of
                // two chains decrementing validTime together.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(0);
            }
        });
        mViewModel.getBlueToothListLiveData().observe(this, new Observer<List<AcsDevicesModel>>() {
            @Override
            public void onChanged(List<AcsDevicesModel> acsDevicesModels) {
                // Only the first device in the answer is opened; an empty or null list does
                // nothing.
                if (acsDevicesModels!=null&&acsDevicesModels.size()>0)
                    openDoor(acsDevicesModels.get(0));
            }
        });
        getQRCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks keeps the countdown from updating views after the activity is
        // destroyed. mShakeListener was created in initView, so it is not null here.
        handler.removeCallbacksAndMessages(null);
        mShakeListener.stop();
        if (acsUtil!=null) acsUtil.release();
        acsUtil=null;
    }

    @Override
    protected void showError(NetErrorException e) {
        int errorType=e.getErrorType();
        // 4002: no QR code could be issued, show the error state instead of the countdown
        if (errorType==4002)
        {
            tv_error.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.INVISIBLE);
            tv_time_title.setVisibility(View.INVISIBLE);
            // Zeroing the countdown lets tv_refresh request a new code immediately.
            validTime=0;
            handler.removeCallbacksAndMessages(null);
        }else {
            super.showError(e);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Shake detection is stopped while loading and restarted in hideLoading, which the AcsUtil
        // callbacks call when a scan or open finishes.
        mShakeListener.stop();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mShakeListener.start();
    }

    /**
     * Requests a resident code (code type 1) for the selected room with total 60 and days 1. It
     * does nothing when no room has been chosen.
     */
    private void getQRCode()
    {
        if (myRoomModel !=null)
        {
            QRCodeRequestModel qrCodeRequestModel=new QRCodeRequestModel();
            qrCodeRequestModel.setUserightunitId(myRoomModel.getUserightunitId());
            qrCodeRequestModel.setCodeType(1);
            qrCodeRequestModel.setFirmId(qrFirmId);
            qrCodeRequestModel.setTotal(60);
            qrCodeRequestModel.setDays(1);
            mViewModel.getQRCode(qrCodeRequestModel);
        }
    }

    private void initShake() {
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListenerCallBack() {
            @Override
            public void onShake() {
                // Vibrates for 500 ms as feedback, then starts the Bluetooth check and scan.
                Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                scanBlueTooth();
            }
        });
        mShakeListener.start();
    }

    private void scanBlueTooth()
    {
        new BlueUtil().checkBlue(this, new BlueUtil.CheckBlueListener() {
            @Override
            public void checkBlueFinish() {
                // The scan starts only after BlueUtil's check finishes. showLoading then pauses
                // shake detection until onScanResult arrives. Without a model there is no acsUtil
                // and no door to scan for.
                if (acsUtil==null) return;
                acsUtil.scanAcs(AcsMainActivity.this,true,true);
                showLoading();
            }
        });
    }

    private void openDoor(AcsDevicesModel devicesModel)
    {
        // showLoading pauses shake detection until onOpenResult calls hideLoading.
        acsUtil.openAcs(this,devicesModel);
        showLoading();
    }

    @OnClick({R.id.ly_visitor,R.id.ly_shake,R.id.ly_bluetooth,R.id.tv_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_visitor:
                AcsVisitorAuthActivity.StartActivity(this,roomModelList,qrFirmId);
                break;
            case R.id.ly_shake:
                break;
            case R.id.ly_bluetooth:
                openBlueList();
                break;
            case R.id.tv_refresh:
                // A new code can only be requested after the countdown reaches 0 or an error
                // resets it; otherwise a toast is shown.
                if (validTime<=0)
                    getQRCode();
                else
                    ToastUtils.showToast(getString(R.string.acs_error_3));
                break;
            default:
                break;
        }
    }

    private void openBlueList()
    {
        // The Bluetooth device screen opens only after BlueUtil's check finishes, and receives the
        // firm list of the current model.
        new BlueUtil().checkBlue(this, new BlueUtil.CheckBlueListener() {
            @Override
            public void checkBlueFinish() {
                AcsBlueToothActivity.StartActivity(AcsMainActivity.this,acsProListModel.getFirmList());
            }
        });
    }

    /**
     * Handles a room picked in the toolbar dialog. Picking the current room does nothing.
     * Otherwise myRoomModel is replaced by a new model holding only that id and name, the title
     * changes, and a new code is requested.
     */
    private BottomSelectDialog.OnSelectedListenr onSelectedListenr=new BottomSelectDialog.OnSelectedListenr() {
        @Override
        public void onSelected(int type, PickerBean pickerBean) {
            String id= pickerBean.getId();
            if (id.equals(myRoomModel.getUserightunitId()))return;
            myRoomModel =new MyRoomModel();
            myRoomModel.setUserightunitId(id);
            myRoomModel.setUnitName(pickerBean.getContent());
            setTitle(pickerBean.getContent());
            getQRCode();
        }
    };

    /**
     * Lists every room from the intent as id and name pairs in a bottom dialog; without a room
     * list the button does nothing beyond the base behaviour.
     */
    @Override
    public void rightClick() {
        super.rightClick();
        if (roomModelList==null)return;
        List<PickerBean> pickerList=new ArrayList<>();
        for (MyRoomModel model:roomModelList)
            pickerList.add(new PickerBean(model.getUserightunitId(),model.getUnitName()));
        BottomSelectDialog dialog=new BottomSelectDialog(this);
        dialog.setOnSelectedListenr(onSelectedListenr);
        dialog.setData(pickerList);
        dialog.show();
    }
}
