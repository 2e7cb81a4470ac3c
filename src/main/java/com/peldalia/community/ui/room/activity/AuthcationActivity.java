/*
 * Collects identity-verification details and submits them through the view model. Name, ID number
 * and phone are typed, with the phone prefilled from the stored user info; ID type and user type
 * come from one shared bottom dialog, and the room arrives on the "EVENT_CHOOSE_ROOM" bus event
 * after the city or building picker. The view model's success data opens the success screen when
 * the returned user type is "0" and the waiting screen otherwise, while its failure data opens the
 * failure screen with the code. When launched from login, the toolbar shows a skip action and
 * every exit leads to the main screen.
 */
package com.peldalia.community.ui.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.model.RoomModel;
import com.peldalia.community.model.request.AuthRequestModel;
import com.peldalia.community.ui.room.viewmodel.AuthCationViewModel;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.dialog.BottomSelectDialog;
import com.peldalia.community.widget.picker.PickerBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份认证
 *
 */
public class AuthcationActivity extends BaseMvvmActivity<AuthCationViewModel> {
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.tv_id_type)
    TextView tv_id_type;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_user_type)
    TextView tv_user_type;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_id_number)
    EditText edit_id_number;
    @BindView(R.id.ly_projiect_container)
    LinearLayout ly_projiect_container;
    @BindView(R.id.tv_project_name)
    TextView tv_project_name;

    /**
     * Rebuilt from the current form on each submit that passes validation.
     */
    private AuthRequestModel requestModel;
    private BottomSelectDialog dialog;
    /**
     * Overwritten in initView from the intent, where a missing extra reads as false, so this
     * initial true does not survive launch.
     */
    private boolean isFromLogin = true;
    private RoomModel roomModel;


    /**
     * Filled once by creatData; each bean's id becomes the chosen view's tag, and the tag is what
     * subMit sends.
     */
    private List<PickerBean> idTypeList = new ArrayList<>();
    private List<PickerBean> userTypeList = new ArrayList<>();
    /**
     * Extra keys shared by both StartActivity overloads and read back in initView.
     */
    private static String PARAM1 = "param1";
    private static String PARAM2 = "param2";
    /**
     * Null when launched through the boolean overload; it decides whether tapping the address
     * opens the city picker or the building picker for this project.
     */
    private ProModel targetProModel ;

    /**
     * Launch without a project, so the address must be chosen starting from the city picker.
     */
    public static void StartActivity(Context context, boolean isFromLogin) {
        Intent intent = new Intent(context, AuthcationActivity.class);
        intent.putExtra(PARAM1, isFromLogin);
        context.startActivity(intent);
    }

    /**
     * Launch for a known project; isFromLogin is always false here, and the ProModel travels as a
     * Serializable extra.
     */
    public static void StartActivity(Context context, ProModel proModel) {
        Intent intent = new Intent(context, AuthcationActivity.class);
        intent.putExtra(PARAM1, false);
        intent.putExtra(PARAM2, proModel);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authcation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.authenticate));
        isFromLogin = getIntent().getBooleanExtra(PARAM1, false);
        if (isFromLogin) {
            tv_toolbar_right.setText(getString(R.string.skip));
            tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.def_text_blue));
        }
        // Null when the intent has no PARAM2, which is the case for the boolean overload.
        targetProModel = (ProModel) getIntent().getSerializableExtra(PARAM2);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs once per initData call; running it again would append duplicate picker entries.
        creatData();

        LiveEventBus.get("EVENT_CHOOSE_ROOM", RoomModel.class).observe(this, new Observer<RoomModel>() {
            @Override
            public void onChanged(RoomModel model) {
                JumpUtil.ClearTop(AuthcationActivity.this);
                // subMit refuses to send without this room, and the success and waiting screens
                // read it, so the response handlers below rely on it being set.
                roomModel = model;
                tv_address.setText(roomModel.getRoomName());
            }
        });

        mViewModel.getAuthLiveData().observe(this, new Observer<AuthRequestModel>() {
            @Override
            public void onChanged(AuthRequestModel model) {
                // The user type in the response picks the route: "0" counts as immediate success,
                // any other value as pending review.
                if ("0".equals(model.getUserType())) {
                    // Tells other observers of "EVENT_AUTH_SUCCESS" that verification passed
                    // before this screen closes.
                    LiveEventBus.get("EVENT_AUTH_SUCCESS").post(true);
                    roomModel.setUserType(model.getUserType());

                    AuthSuccessActivity.StartActivity(AuthcationActivity.this, roomModel, isFromLogin);
                    // Only the success path closes this form; the waiting path leaves it on the
                    // back stack.
                    finish();
                } else {
                    //其他 跳转等待 界面
                    AuthWaitActivity.StartActivity(AuthcationActivity.this, roomModel.getRoomName());
                }
            }
        });

        mViewModel.getAuthFailLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                // Passes the displayed address text rather than the room model, together with the
                // failure code.
                AuthFaileActivity.StartActivity(AuthcationActivity.this, tv_address.getText().toString(), code);
            }
        });

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        edit_phone.setText(userInfo.getMobile());
        // Empty-string tags let subMit call getTag().toString() before anything is picked; an
        // empty user type then fails validation, while an empty ID type is sent as is.
        tv_id_type.setTag("");
        tv_user_type.setTag("");
    }

    /**
     * Picker ids are strings "0" to "5" for ID types and "0" to "2" for user types, in display
     * order.
     */
    private void creatData() {
        PickerBean bean1 = new PickerBean("0", getString(R.string.auth_id_type_0));
        PickerBean bean2 = new PickerBean("1", getString(R.string.auth_id_type_1));
        PickerBean bean3 = new PickerBean("2", getString(R.string.auth_id_type_2));
        PickerBean bean4 = new PickerBean("3", getString(R.string.auth_id_type_3));
        PickerBean bean5 = new PickerBean("4", getString(R.string.auth_id_type_4));
        PickerBean bean6 = new PickerBean("5", getString(R.string.auth_id_type_5));

        idTypeList.add(bean1);
        idTypeList.add(bean2);
        idTypeList.add(bean3);
        idTypeList.add(bean4);
        idTypeList.add(bean5);
        idTypeList.add(bean6);

        PickerBean bean7 = new PickerBean("0", getString(R.string.auth_user_type_0));
        PickerBean bean8 = new PickerBean("1", getString(R.string.auth_user_type_1));
        PickerBean bean9 = new PickerBean("2", getString(R.string.auth_user_type_2));

        userTypeList.add(bean7);
        userTypeList.add(bean8);
        userTypeList.add(bean9);
    }

    @Override
    public void rightClick() {
        // Skip always closes this screen and opens the main screen, whatever the launch source.
        super.rightClick();
        finish();
        JumpUtil.StartActivity(this, MainActivity.class);
    }

    @Override
    public void leftClick() {
        // Closing always finishes this screen, and only a login launch continues to the main
        // screen.
        super.leftClick();
        finish();
        if (isFromLogin) {
            JumpUtil.StartActivity(this, MainActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors leftClick for the hardware back key and returns true so the default back
        // handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (isFromLogin) {
                JumpUtil.StartActivity(this, MainActivity.class);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_id_type, R.id.tv_user_type, R.id.tv_address, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                subMit();
                break;
            case R.id.tv_id_type:
                // The dialog type is set before showing, and the listener gets it back to know
                // which view to fill: 1 for ID type, 3 for user type.
                creatDialog(1);
                dialog.setData(idTypeList);
                dialog.setTitle(getString(R.string.auth_choose_id_type));
                dialog.show();
                break;
            case R.id.tv_address:
                if(targetProModel==null){
                    ChooseCityActivity.StartActivity(AuthcationActivity.this);
                }else{
                    ChooseBuildingActivity.StartActivity(AuthcationActivity.this,targetProModel);
                }
                break;
            case R.id.tv_user_type:
                creatDialog(3);
                dialog.setData(userTypeList);
                dialog.setTitle(getString(R.string.auth_choose_user_type));
                dialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * Checks in a fixed order (name, phone, room, user type); the first failure shows a toast and
     * stops, and ID type and ID number are never checked.
     */
    private void subMit() {
        String phone = edit_phone.getText().toString().trim();
        String name = edit_name.getText().toString().trim();
        String id_type = tv_id_type.getTag().toString().trim();
        String id_number = edit_id_number.getText().toString().trim();
        String userType = tv_user_type.getTag().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showBgToast(getString(R.string.auth_enter_name));
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showBgToast(getString(R.string.auth_enter_phone));
            return;
        }
        if (roomModel == null) {
            ToastUtils.showBgToast(getString(R.string.auth_enter_address));
            return;
        }
        if (TextUtils.isEmpty(userType)) {
            ToastUtils.showBgToast(getString(R.string.auth_enter_user_type));
            return;
        }


        requestModel = new AuthRequestModel();
        requestModel.setUserType(userType);
        // The object type is always sent as "1".
        requestModel.setObjType("1");
        requestModel.setIdType(id_type);
        requestModel.setIdNo(id_number);
        requestModel.setName(name);
        requestModel.setMobile(phone);
        requestModel.setRoomId(roomModel.getRoomId());
        mViewModel.verRoom(requestModel);
    }

    /**
     * The type value is the one given to creatDialog; onClick here never uses type 2, so the
     * address branch only runs if another caller sets it.
     */
    private BottomSelectDialog.OnSelectedListenr onSelectedListenr = new BottomSelectDialog.OnSelectedListenr() {
        @Override
        public void onSelected(int type, PickerBean bean) {
            switch (type) {
                case 1:
                    tv_id_type.setText(bean.getContent());
                    tv_id_type.setTag(bean.getId());
                    break;
                case 2:
                    tv_address.setText(bean.getContent());
                    break;
                case 3:
                    tv_user_type.setText(bean.getContent());
                    tv_user_type.setTag(bean.getId());
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Creates one dialog lazily and reuses it; each call only switches its type, and the caller
     * then loads the matching list and title.
     */
    private void creatDialog(int type) {
        if (dialog == null) {
            dialog = new BottomSelectDialog(this);
            dialog.setOnSelectedListenr(onSelectedListenr);
        }
        dialog.setType(type);
    }
}
