/*
 * Confirms a bill payment: shows the amount passed in through StartActivity, launches a WeChat
 * mini program on the confirm tap, and moves on to the result page when the user comes back.
 * isGotoWeiXin links onClick to onResume. The tap sets it, and the next resume opens
 * BillPayResultActivity, clears the flag and finishes this screen.
 */
package com.peldalia.community.ui.bill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.utils.JumpUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 * ClassName: BillPayActivity
 * Description: 微信扣费页面
 */
public class BillPayActivity extends BaseMvvmActivity {

    /**
     * Intent extra key shared by StartActivity and initView.
     */
    private static String PARAM1 = "param1";

    @BindView(R.id.tv_money1)
    TextView tv_money1;
    @BindView(R.id.tv_money2)
    TextView tv_money2;

    private double money = 0;

    /**
     * Entry point that stores the amount under PARAM1 for initView to read back.
     */
    public static void StartActivity(Context context, double money) {
        Intent intent = new Intent(context, BillPayActivity.class);
        intent.putExtra(PARAM1, money);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_pay;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle bundle) {
        setTitle(getString(R.string.bill_sure_pay));

        // putExtra with a double stores a boxed Double, hence the cast. The extra must be present,
        // because unboxing a missing value throws.
        money = (Double) getIntent().getSerializableExtra(PARAM1);
        // Plain double concatenation, so 12.5 shows as "¥12.5" and 100 shows as "¥100.0".
        tv_money1.setText("¥" + money);
        tv_money2.setText("¥" + money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Set only after a mini program request has been sent, so onResume treats the next resume as
     * the return from WeChat, whatever the user did there.
     */
    boolean isGotoWeiXin = false;
    @Override
    protected void onResume() {
        super.onResume();
        if(isGotoWeiXin){
            JumpUtil.StartActivity(BillPayActivity.this, BillPayResultActivity.class);
            // Cleared before finishing so that another resume, before the activity is gone, does
            // not open the result page a second time.
            isGotoWeiXin = false;
            finish();
        }
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View v) {
        // Each tap builds a new API handle and request and hands the request to WeChat.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = "";   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

        // Marks that control has passed to WeChat, so the next onResume goes on to the result
        // page.
        isGotoWeiXin = true;
    }
}
