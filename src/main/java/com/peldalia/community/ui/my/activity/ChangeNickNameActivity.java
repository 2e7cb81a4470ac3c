/*
 * Lets the user change their nickname. The field starts with the stored nickname, and the
 * toolbar's right button stays dimmed while the trimmed text is empty or equals that name. A valid
 * click sends the new name to the view model. When the view model's change live data emits a name,
 * the name is posted on the LiveEventBus channel keyed by UserInfoActivity.CHANGE_NAME and the
 * screen closes.
 */
package com.peldalia.community.ui.my.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.ui.my.viewmodel.ChangeNickNameViewModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.DensityUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class ChangeNickNameActivity extends BaseMvvmActivity<ChangeNickNameViewModel> {
    @BindView(R.id.edit_name)
    EditText edit_name;

    /**
     * The nickname as loaded from UserInfoManager. Both the text watcher and rightClick compare
     * against it, so typing back the original name counts as no change. It is empty until initName
     * runs.
     */
    private String nickName = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.change_nickname));
        tv_toolbar_right.setText(getString(R.string.complete));

        tv_toolbar_right.setTextColor(ContextCompat.getColor(this,R.color.white));
        tv_toolbar_right.setBackgroundResource(R.drawable.rect_radius_2_blue);
        int paddingHorizontal = DensityUtil.dp2px(this, 12);
        int paddingVertical = DensityUtil.dp2px(this, 6);
        tv_toolbar_right.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        // Only the alpha changes; the button is never disabled, so rightClick has to repeat the
        // validity check itself.
        tv_toolbar_right.setAlpha(0.6f);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initName must run before setText so the field and the watcher see the real name. The
        // watcher is attached after setText, so prefilling does not fire it and the button keeps
        // the 0.6 alpha set in initView.
        initName();
        edit_name.setText(nickName);
        edit_name.addTextChangedListener(textWatcher);

        mViewModel.getChangeLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String name) {
                // Any subscriber to this key receives the confirmed new name before this screen
                // finishes.
                LiveEventBus.get(UserInfoActivity.CHANGE_NAME).post(name);
                finish();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The text is trimmed before comparing. For example, with an original name "Tom",
            // typing "Tom " trims to "Tom", equals nickName, and leaves the button at 0.6.
            String name = edit_name.getText().toString().trim();
            if (TextUtils.isEmpty(name) || name.equals(nickName)){
                tv_toolbar_right.setAlpha(0.6f);
            }else {
                tv_toolbar_right.setAlpha(1.0f);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

   private void initName(){
        nickName = UserInfoManager.getInstance().getUserInfo().getNickName();
   }

    @Override
    public void rightClick() {
        super.rightClick();
        String name = edit_name.getText().toString().trim();
        // super.rightClick always runs first. A click with empty or unchanged text then does
        // nothing, which is the real gate since the dimmed button still accepts clicks.
        if (TextUtils.isEmpty(name) || name.equals(nickName)) return;
        mViewModel.changeNickName(name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_nickname;
    }
}
