/*
 * Renders the visitor QR code passed in by StartActivity into the screen's image view; the model's
 * tempCode is the only data encoded.
 */
package com.peldalia.community.ui.acs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.model.AcsQRCodeModel;
import com.peldalia.community.utils.EncodingUtils;

/**
 * Shows the visitor QR code made from the code's tempCode.
 */
public class AcsVisitorQRCodeActivity extends BaseActivity {

    private static String PARAM1 = "param1";

    @BindView(R.id.img_qr_code)
    ImageView img_qr_code;

    /**
     * Passed as both size arguments of createQRCodeBitmap.
     */
    private int qrCodeWidth = 250;

    public static void StartActivity(Context context, AcsQRCodeModel model) {
        Intent intent = new Intent(context, AcsVisitorQRCodeActivity.class);
        intent.putExtra(PARAM1, model);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_acs_visitor_qrcode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle("访客二维码");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs the extra set by StartActivity; without it model is null and the next line throws.
        AcsQRCodeModel model = (AcsQRCodeModel) getIntent().getSerializableExtra(PARAM1);
        img_qr_code.setImageBitmap(EncodingUtils.createQRCodeBitmap(model.getTempCode(), qrCodeWidth, qrCodeWidth, 0));
    }
}
