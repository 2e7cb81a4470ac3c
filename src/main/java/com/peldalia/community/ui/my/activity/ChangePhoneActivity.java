/*
 * Changes the account's phone number in two steps: request a verification code for the typed
 * number, then submit the number together with the code. A successful code request disables
 * tv_get_code and starts a 60-second countdown that writes the remaining seconds into the button
 * and re-enables it at the end. timerTime is the state shared between that countdown and the phone
 * watcher, which keeps the button disabled while a countdown runs. A successful change shows a
 * toast and closes the screen after 1500 ms.
 */
package com.peldalia.community.ui.my.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.ui.my.viewmodel.ChangePhoneViewModel;
import com.peldalia.community.utils.ToastUtils;

/**
 * @description:更换手机号
 */
public class ChangePhoneActivity extends BaseMvvmActivity<ChangePhoneViewModel> {
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.tv_change)
    TextView tv_change;

    /**
     * Seconds left in the code countdown, and 0 when none is running. The phone watcher reads it
     * so that editing the number mid-countdown cannot re-enable tv_get_code.
     */
    private int timerTime = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.change_phone));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        edit_phone.addTextChangedListener(phoneTextWatcher);
        edit_code.addTextChangedListener(VerCodetextWatcher);

        // The emitted Boolean is ignored; any emission is treated as "code sent".
        mViewModel.getCodeLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                tv_get_code.setEnabled(false);
                timer.start();
            }
        });

        mViewModel.getChangeLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ToastUtils.showSuccessToast(getString(R.string.change_phone_success));
                autoFinsh(1500);
            }
        });
    }
    @OnClick({R.id.tv_change, R.id.tv_get_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_get_code://获取验证码
                // Only emptiness is checked here; the number's format is not validated before the
                // request.
                String telPhone = edit_phone.getText().toString().trim();
                if (TextUtils.isEmpty(telPhone)){
                    ToastUtils.showToast(getResources().getString(R.string.imput_right_phone));
                    return;
                }
                mViewModel.getCode(telPhone);
                break;
            case R.id.tv_change://更换手机号
                String phone = edit_phone.getText().toString().trim();
                String code = edit_code.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    ToastUtils.showToast(getResources().getString(R.string.imput_right_phone));
                    return;
                }
                // This only requires a non-empty code. The button's enabled state, set by the code
                // watcher, needs at least 4 characters.
                if (TextUtils.isEmpty(code)){
                    ToastUtils.showToast(getResources().getString(R.string.code_dont_null));
                    return;
                }
                mViewModel.changePhone(phone,code);
                break;
        }
    }
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, at 42 seconds left timerTime is 42, so any phone edit keeps the button
            // disabled. After onFinish resets it to 0, the next edit with a non-empty number
            // enables it.
            if (!TextUtils.isEmpty(edit_phone.getText().toString().trim()) && timerTime <= 0){
                tv_get_code.setEnabled(true);
            }else {
                tv_get_code.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher VerCodetextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs only on edits of the code field and checks the untrimmed phone text. A code of
            // "123" leaves tv_change disabled, and "1234" enables it when a phone is present.
            if (!TextUtils.isEmpty(edit_phone.getText()) && edit_code.getText().length() >= 4){
                tv_change.setEnabled(true);
            }else {
                tv_change.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Counts down 60000 ms in 1000 ms ticks and is started by the code observer.
     */
    private CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. A tick at 59980 ms gives 59, shown as "59" followed by
            // the R.string.second text.
            timerTime = (int) (millisUntilFinished / 1000);
            tv_get_code.setText(millisUntilFinished / 1000 + getResources().getString(R.string.second));
        }

        @Override
        public void onFinish() {
            // Resetting to 0 lets the phone watcher enable the button again. onFinish also enables
            // it directly, whatever the phone field holds.
            timerTime = 0;
            tv_get_code.setEnabled(true);
            tv_get_code.setText(getResources().getString(R.string.get_code));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after the activity is
        // destroyed.
        timer.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }


}
