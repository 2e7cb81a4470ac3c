/*
 * Submits a report as text, up to 9 images and a checkbox flag through a CommonEditView. The flow
 * mirrors the feedback screen: picked images return through onActivityResult as file paths added
 * to the view, and submit requires non-empty text. The checkbox state is passed along to the view
 * model's honestReport. A success emission shows a toast and closes the screen after 1500 ms.
 */
package com.peldalia.community.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.ui.my.viewmodel.HonestViewModel;
import com.peldalia.community.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 失信上报
 */
public class HonestActivity extends BaseMvvmActivity<HonestViewModel> {
    @BindView(R.id.edit_view)
    CommonEditView edit_view;

    /**
     * Its checked state is read only at submit time and sent as the third argument of
     * honestReport.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_menu_honest));
        edit_view.setActivity(this);
        // Limits the number of attachable images to 9.
        edit_view.setMaxImg(9);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mViewModel.getHonestLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ToastUtils.showSuccessToast(getString(R.string.submit_success));
                autoFinsh(1500);
            }
        });
    }

    @OnClick(R.id.bt_submit)
    public void onClick(){
        String content = edit_view.getEditContent();
        List<String> imgList = edit_view.getEditImg();
        // Only the text is validated. The image list may be empty, and the checkbox may be in
        // either state.
        if (TextUtils.isEmpty(content)){
            ToastUtils.showBgToast(getString(R.string.cannot_empty));
        }else {
            mViewModel.honestReport(content,imgList,checkbox.isChecked());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_honest;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, leave the images unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    ArrayList<String> pathList = new ArrayList<>();
                    if (selectList != null && selectList.size() > 0) {
                        for (LocalMedia media : selectList) {
                            String path;
                            // Prefers the compressed path and otherwise uses the cropped path. The
                            // emptiness check below drops items for which the chosen path is
                            // empty.
                            if (media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getCutPath();
                            }
                            if (!TextUtils.isEmpty(path)) {
                                pathList.add(path);
                            }
                        }
                    }
                    // Runs even for an empty list when no picked item had a usable path.
                    edit_view.addEditImg(pathList);
                    break;
            }
        }
    }
}
