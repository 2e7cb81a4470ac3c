/*
 * Lets the user write a message to a keeper, optionally with images, and submit it through
 * SubmitMessageViewModel. The keeper id arrives in the launching intent, and the toolbar's
 * right-hand text is styled as the publish button. rightClick reads the text and images from the
 * CommonEditView and submits them unless the text is empty. Images picked in PictureSelector come
 * back through onActivityResult and are added to the same edit view. When the submit LiveData
 * fires, the activity shows a toast, posts SUB_SUCCESS so KeeperFragment reloads, and closes
 * itself after a delay.
 */
package com.peldalia.community.ui.keeper.adtivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.peldalia.common.widget.CommonEditView;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.ui.keeper.fragment.KeeperFragment;
import com.peldalia.community.ui.keeper.viewmodel.SubmitMessageViewModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 发信息
 */
public class SubmitKeeperMessageActivity extends BaseMvvmActivity<SubmitMessageViewModel> {

    @BindView(R.id.edit_view)
    CommonEditView edit_view;
    private String stewardId;
    private static String EXTRA_STEWARD_ID = "param1";

    /**
     * stewardId goes into the extra that initView reads back into the stewardId field. It is
     * passed unchanged to submitMessage.
     */
    public static void StartActivity(Context context, String stewardId) {
        Intent intent = new Intent(context, SubmitKeeperMessageActivity.class);
        intent.putExtra(EXTRA_STEWARD_ID, stewardId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_keeper_post;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        stewardId = getIntent().getStringExtra(EXTRA_STEWARD_ID);
        tv_toolbar_right.setText(getString(R.string.publish));
        tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_toolbar_right.setBackgroundResource(R.drawable.rect_radius_2_blue);
        // The 12dp by 6dp padding is converted to pixels, so the publish button keeps the same
        // physical size on screens of any density.
        int horizontalPadding = DensityUtil.dp2px(this, 12);
        int verticalPadding = DensityUtil.dp2px(this, 6);
        tv_toolbar_right.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setLeftItem(R.mipmap.ic_close_black);
        hidBarLine();
        // Images picked here are delivered to this activity's onActivityResult, which hands their
        // paths back to edit_view through addEditImg.
        edit_view.setActivity(this);
        edit_view.setAddress(UserInfoManager.getInstance().getProjiectName());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The Boolean value is never inspected, so any emission is treated as a successful submit.
        mViewModel.getSubmitLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ToastUtils.showSuccessToast(getString(R.string.sub_keeper_msg_success));
                // KeeperFragment observes this key and reloads its keeper data, so the new message
                // appears there.
                LiveEventBus.get(KeeperFragment.SUB_SUCCESS, Boolean.class).post(true);
                // The 1500 ms delay keeps the success toast on screen before the activity closes.
                autoFinsh(1500);
            }
        });
    }

    @Override
    public void rightClick() {
        // super runs first, so the base behaviour happens even when the content check below
        // rejects the submit.
        super.rightClick();
        String content = edit_view.getEditContent();
        List<String> images = edit_view.getEditImg();
        // Only text is required. A message with images but no text is refused, while text with no
        // images is accepted.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showBgToast(getString(R.string.enter_content));
            return;
        }
        mViewModel.submitMessage(stewardId, content, images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves the current images untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 图片选择返回
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> paths = new ArrayList<>();
            if (images != null && images.size() > 0) {
                for (LocalMedia localMedia : images) {
                    String path;
                    // A compressed path is used in preference to a cropped path. An item that is
                    // not compressed and has an empty cut path is skipped below.
                    if (localMedia.isCompressed()) {
                        path = localMedia.getCompressPath();
                    } else {
                        path = localMedia.getCutPath();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                    }
                }
            }
            // addEditImg is called even when the list is empty, for example when every picked item
            // lacked a usable path.
            edit_view.addEditImg(paths);
        }
    }
}
