/*
 * Profile screen showing the stored user's avatar, phone, real name and nickname, with entries to
 * change the phone, nickname and avatar. The fields are refilled from UserInfoManager in initView
 * and on every onResume. Choosing an avatar goes through the picture selector, and the chosen file
 * path is handed to the view model. The image address the view model emits is then shown and
 * broadcast on the CHANGE_HEADER event. Five quick taps on the real-name row open the server
 * address screen.
 */
package com.peldalia.community.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.common.utils.GlideEngine;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.ui.my.viewmodel.UserInfoViewModel;
import com.peldalia.community.userinfo.UserInfo;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.JumpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class UserInfoActivity extends BaseMvvmActivity<UserInfoViewModel> {
    /**
     * Event keys for LiveEventBus; CHANGE_HEADER carries the new avatar address posted after an
     * upload.
     */
    public static String CHANGE_HEADER = "CHANGE_HEADER";

    public static String CHANGE_NAME = "CHANGE_NAME";

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_real_name)
    TextView tv_real_name;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.img_head)
    ImageView img_head;

    /**
     * Latest copy read from UserInfoManager, replaced on each setUserInfo call.
     */
    private UserInfo userInfo;
    /**
     * mHits holds the uptime in ms of the last five real-name taps, oldest first. limit is the
     * window in ms that all five must fit in.
     */
    long[] mHits = new long[5];
    long limit = 2000;


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.edit_userinfo));
        setUserInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fires once the view model has a new header address. The image is reloaded here, and the
        // same string is posted so other observers of CHANGE_HEADER can update.
        mViewModel.getHeaderImgLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String headerUrl) {
                GlideUtil.loadCircleImage(UserInfoActivity.this, headerUrl, img_head);
                LiveEventBus.get(CHANGE_HEADER).post(headerUrl);
            }
        });
    }

    @Override
    protected void onResume() {
        // Refreshing on resume lets the labels show changes to the stored user info made while
        // another screen, such as the phone or nickname screen, was in front.
        super.onResume();
        setUserInfo();
    }

    private void setUserInfo() {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        GlideUtil.loadCircleImage(UserInfoActivity.this, userInfo.getAvatar(), img_head, R.mipmap.ic_def_header);
        tv_phone.setText(userInfo.getMobile());
        tv_real_name.setText(userInfo.getCustomerName());
        tv_nickname.setText(userInfo.getNickName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    /**
     * The real-name row edits nothing; it only counts taps for jumpSetting.
     */
    @OnClick({R.id.ly_nickname, R.id.ly_head, R.id.ly_real_name, R.id.ly_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_phone:
                JumpUtil.StartActivity(this, ChangePhoneActivity.class);
                break;

            case R.id.ly_nickname:
                JumpUtil.StartActivity(this, ChangeNickNameActivity.class);
                break;
            case R.id.ly_real_name:
                jumpSetting();
                break;
            case R.id.ly_head:
                chooseImg();
                break;
        }
    }

    /**
     * 点击5次跳转设置页面
     */
    private void jumpSetting() {
        // Drops the oldest tap and appends now. Example: taps at 0, 400, 800, 1200, 1600 ms give
        // mHits[0] = 0 ≥ 1600 − 2000, so UrlSetActivity opens. If the first tap came at −500, the
        // check fails.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - limit)) {
            // Resetting to zeros means the next opening needs five new taps within the window, not
            // just one more.
            mHits = new long[5];
            JumpUtil.StartActivity(UserInfoActivity.this,UrlSetActivity.class);
        }
    }

    /**
     * Picks one image, then crops and compresses it. The request code must match the case in
     * onActivityResult.
     */
    private void chooseImg() {
        // enableCrop and compress give the result a crop path and a compressed path, the two that
        // onActivityResult chooses between.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())//需要加载图片调用
                .maxSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .cropCompressQuality(50)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .cropWH(50, 50)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the picker request is handled; other request codes and cancelled results pass
            // through with no action.
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String imgUri = "";
                    // Only the first item is used, matching maxSelectNum(1). The compressed path
                    // is preferred, otherwise the crop output path.
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        if (localMedia.isCompressed()) {
                            imgUri = localMedia.getCompressPath();
                        } else {
                            imgUri = localMedia.getCutPath();
                        }
                    }
                    // If the list was empty or the chosen path is empty, nothing is uploaded.
                    if (!TextUtils.isEmpty(imgUri)) {
                        mViewModel.subHeadImg(imgUri);
                    }
                    break;
            }
        }
    }
}
