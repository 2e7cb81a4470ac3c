/*
 * Drives phone-number sign-in with an SMS code. The user enters a number and requests a code, then
 * submits the number and code through LoginViewModel, whose LiveData results come back to the
 * observers registered in initData. A code request starts a 60-second countdown. The seconds left,
 * held in timerTime, keep the get-code button disabled while the phone watcher runs. A
 * cancelLiveData event opens a dialog whose confirm button resubmits with 1 as the reactivate
 * argument. A finished login routes to the next screen and finishes this one.
 */
package com.peldalia.community.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.MainActivity;
import com.peldalia.community.MainApplication;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.userinfo.LoginedModel;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class LoginActivity extends BaseMvvmActivity<LoginViewModel>{

    @BindView(R.id.edit_phone) EditText edit_phone;
    @BindView(R.id.edit_code) EditText edit_code;
    @BindView(R.id.tv_get_code) TextView tv_get_code;
    @BindView(R.id.tv_login) TextView tv_login;
    @BindView(R.id.checkbox) CheckBox checkbox;
    /**
     * Seconds left on the code countdown, or 0 when none is running. The phone watcher enables the
     * get-code button only while this is 0 or less.
     */
    private int timerTime = 0;
    /**
     * The login button passes this value as the reactivate argument, while the re-register dialog
     * bypasses it and passes 1.
     */
    private int isReactive = 0; // 是否重新激活

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void leftClick() {
        homeBack();
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        setLeftItem(R.mipmap.ic_close_black);
        hidBarLine();

        // The phone watcher controls the get-code button and the code watcher controls the login
        // button.
        edit_phone.addTextChangedListener(phoneTextWatcher);
        edit_code.addTextChangedListener(VerCodetextWatcher);

        setSpannableString();
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        mViewModel.getCodeLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean t) {
                // Any emitted value is taken as success. The button is disabled here and
                // re-enabled only by the countdown's onFinish.
                tv_get_code.setEnabled(false);
                timer.start();
                edit_code.requestFocus();
            }
        });
        mViewModel.getLoginLiveData().observe(this, new Observer<LoginedModel>() {
            @Override
            public void onChanged(LoginedModel model) {
               finishLogin(model);
            }
        });

        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so a fast double tap sends only one code request.
        RxView.clicks(tv_get_code)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        getCode();
                    }
                });
        // The message carried by the event is ignored; only the fixed dialog is shown.
        mViewModel.getCancelLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showCancelDialog();
            }
        });
    }

    /**
     * Turns the two bracketed titles inside the checkbox label into blue links without underline.
     * LinkMovementMethod is what lets a TextView deliver clicks to ClickableSpans.
     */
    public void setSpannableString(){
        String msgText = checkbox.getText().toString();
        List<String> textList = new ArrayList();
        textList.add("《用户协议》");
        textList.add("《隐私条款》");

        SpannableString spannableString = new SpannableString(msgText);
        //设置可点击文字
        for (int i = 0; i < textList.size(); i++) {
            // Each title is expected to appear in the label text, and indexOf takes its first
            // occurrence as the span start.
            int indexStart = msgText.indexOf(textList.get(i));
            // Copied to a final local so each anonymous span knows its title: 0 goes to
            // JumpUtil.AgreementClick and 1 goes to JumpUtil.PolicyClick.
            final int index = i;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(LoginActivity.this, R.color.def_text_blue ));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View view) {
                    if (index == 0){
                        JumpUtil.AgreementClick(LoginActivity.this);
                    }else if (index == 1){
                        JumpUtil.PolicyClick(LoginActivity.this);
                    }
                }
            }, indexStart, indexStart + textList.get(i).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        checkbox.setText(spannableString);
        checkbox.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClick(R.id.tv_login )
    public void login(View view){
        if(view.getId() == R.id.tv_login){
            login(isReactive);
        }
    }

    /**
     * Checks only for a non-empty number. The phone watcher keeps the button disabled unless the
     * number has 11 characters.
     */
    private void getCode(){
        String phone = edit_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getResources().getString(R.string.imput_right_phone));
            return;
        }
        mViewModel.getCode(phone);
    }

    /**
     * Stops at the first failed check with a toast. The phone must be exactly 11 characters after
     * trimming, then the code must be non-empty, then the checkbox must be ticked. For example, a
     * 10-digit number never reaches the code check.
     */
    protected void login(int isReactive){
        String phone = edit_phone.getText().toString().trim();
        String code =   edit_code.getText().toString().trim();
        if(TextUtils.isEmpty(phone)||phone.length()!=11){
            ToastUtils.showFailToast(getResources().getString(R.string.imput_right_phone));
            return;
        }
        if (TextUtils.isEmpty(code)){
            ToastUtils.showFailToast(getResources().getString(R.string.code_dont_null));
            return;
        }else if (!checkbox.isChecked()){
            ToastUtils.showFailToast(getResources().getString(R.string.agree_policy));
            return;
        }
        mViewModel.phoneLogin(phone,code,isReactive);
    }

    /**
     * Confirming resubmits the current fields with 1 as the reactivate argument, passing through
     * the same checks as the login button. Dismissing the dialog does nothing.
     */
    private void showCancelDialog(){
        CommomDialog commomDialog = new CommomDialog(this);
        commomDialog.setTitle(getString(R.string.had_cancel_account));
        commomDialog.setContent(getString(R.string.is_re_register));
        commomDialog.setConfirmString(getString(R.string.register));
        commomDialog.setConfirmTextColor(ContextCompat.getColor(this, R.color.red));
        commomDialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm){
                    login(1);
                }
            }
        });
        commomDialog.show();
    }

    /**
     * Enables get-code only for an 11-character trimmed number with no countdown running. For
     * example, typing the 11th digit mid-countdown leaves the button disabled until onFinish.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            Looper.getMainLooper();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            String phone = edit_phone.getText().toString().trim();
            if (!TextUtils.isEmpty(phone) && timerTime <= 0 && phone.length() == 11) {
                tv_get_code.setEnabled(true);
            } else {
                tv_get_code.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Enables login once the phone field is non-empty and the code has 4 or more characters. It
     * runs only on edits to the code field.
     */
    private TextWatcher VerCodetextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (!TextUtils.isEmpty(edit_phone.getText())
                    && edit_code.getText().length() >= 4) {
                tv_login.setEnabled(true);
            } else {
                tv_login.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Back is consumed and sends the user home, the same as the close icon, so this screen is not
     * popped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            homeBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs for 60 seconds with one tick per second. Integer division turns, for example, 42500 ms
     * left into "42" in front of the seconds label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timerTime = (int) (millisUntilFinished / 1000);
            tv_get_code.setText(millisUntilFinished / 1000 + getResources().getString(R.string.second));
        }

        @Override
        public void onFinish() {
            // Resetting this to 0 lets later phone edits enable the button again.
            timerTime = 0;
            tv_get_code.setEnabled(true);
            tv_get_code.setText(getResources().getString(R.string.get_code));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that no tick or finish callback touches views after destruction.
        timer.cancel();
    }

    /**
     * Starts the home screen with an ACTION_MAIN intent in CATEGORY_HOME. This activity is left
     * running rather than finished.
     */
    private void homeBack(){
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    private void finishLogin(LoginedModel loginedModel){
        // A first login calls MainApplication.clearStack and opens AuthcationActivity. Otherwise
        // MainActivity is started only when MainApplication.activities has one entry; if not,
        // finish returns to the existing screen below.
        if ("1".equals(loginedModel.getIsFirstLogin())){
            MainApplication.clearStack();
            AuthcationActivity.StartActivity(this, true);
        }else {
            if (MainApplication.activities.size() == 1){
                JumpUtil.StartActivity(this, MainActivity.class);
            }
        }
        finish();
    }

}
