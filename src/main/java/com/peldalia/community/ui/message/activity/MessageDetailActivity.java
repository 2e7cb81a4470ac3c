/*
 * Shows one message's title, HTML-rendered content and creation time. Callers open it through
 * StartActivity, which stores the MessageModel in the intent as a Serializable extra. initView
 * reads the model back and fills the three bound text views. initData is empty, so all the work
 * happens during view setup.
 */
package com.peldalia.community.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.MessageModel;
import com.peldalia.community.utils.HtmlUtil;

/**
 * @ClassName: MessageDetailActivity
 * @Description: 消息详情页面
 */
public class MessageDetailActivity extends BaseMvvmActivity {
    private static String PARAM1 = "param1";

    /**
     * These fields are package-visible because MessageDetailActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time_and_count)
    TextView tv_time_and_count;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private MessageModel model;

    public static void StartActivity(Context context, MessageModel model) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(PARAM1, model);
        context.startActivity(intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.detail));
        // The extra must be present, because the next lines dereference the model without a null
        // check.
        model = (MessageModel) getIntent().getSerializableExtra(PARAM1);
        tv_title.setText(model.getMsgTitle());
        tv_content.setText(HtmlUtil.getHtmlString(model.getMsgContent()));
        tv_time_and_count.setText(model.getCreateTimeString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
