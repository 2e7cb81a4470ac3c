/*
 * Shows one steward message in full. It can start with the message object in the intent, which
 * initView renders at once, or with a book id, in which case initData asks KeeperViewModel for the
 * detail and the observer stores the result and renders it. setData is the single rendering path
 * and does nothing while no message is held.
 */
package com.peldalia.community.ui.keeper.adtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.KeeperMessageModel;
import com.peldalia.community.ui.keeper.viewmodel.KeeperViewModel;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.TimeUtil;

import java.util.ArrayList;

public class KeeperMessageDetailActivity extends BaseMvvmActivity<KeeperViewModel> {

    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.photoLayout)
    BGANinePhotoLayout photoLayout;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_time)
    TextView tv_time;


    @BindView(R.id.tv_reply_content)
    TextView tv_reply_content;

    /**
     * Intent extra keys: PARAM1 carries a serialized KeeperMessageModel and PARAM2 a book id
     * string; each launcher sets only one of them.
     */
    private static String PARAM1 = "param1";

    private static String PARAM2 = "param2";

    private KeeperMessageModel messageModel;

    private String bookId;

    /**
     * initView reads the model back with getSerializableExtra, so KeeperMessageModel must be
     * Serializable.
     */
    public static void StartActivity(Context context, KeeperMessageModel item) {
        Intent intent = new Intent(context, KeeperMessageDetailActivity.class);
        intent.putExtra(PARAM1, item);
        context.startActivity(intent);
    }

    public static void StartActivity(Context context, String bookId) {
        Intent intent = new Intent(context, KeeperMessageDetailActivity.class);
        intent.putExtra(PARAM2, bookId);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.detail));
        // Both extras are read, and the absent one is null; with the book-id launcher, setData
        // returns early until the fetched detail arrives.
        messageModel = (KeeperMessageModel) getIntent().getSerializableExtra(PARAM1);
        bookId = getIntent().getStringExtra(PARAM2);
        setData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each emission replaces messageModel and renders the screen again.
        mViewModel.getMessageDetailLiveData().observe(this, new Observer<KeeperMessageModel>() {
            @Override
            public void onChanged(KeeperMessageModel item) {
                messageModel = item;
                setData();
            }
        });
        // Only a launch with a book id triggers a network fetch; a model passed in is shown as it
        // is.
        if (!TextUtils.isEmpty(bookId)) {
            mViewModel.getMessageDetail(bookId);
        }
    }


    private void setData() {
        if (messageModel == null) return;
        // The reply shows as "userName:  content" in plain text, with no coloring, unlike the list
        // row.
        if (messageModel.getReply() != null) {
            tv_reply_content.setVisibility(View.VISIBLE);
            tv_reply_content.setText(messageModel.getReply().getUserName() + ":  " + messageModel.getReply().getContent());
        } else {
            tv_reply_content.setVisibility(View.GONE);
        }
        GlideUtil.loadCircleImage(this, messageModel.getHeadIcon(), img_head, R.mipmap.ic_def_header);
        tv_name.setText(messageModel.getName());
        tv_time.setText(TimeUtil.fromToday(messageModel.getTime()));
        tv_address.setText("来自  " + messageModel.getProjectName());
        tv_content.setText(messageModel.getContent());
        // Visibility is set in both branches because setData can run twice, from initView and from
        // the observer, with different messages.
        if (messageModel.getImgs() != null && messageModel.getImgs().size() > 0) {
            photoLayout.setVisibility(View.VISIBLE);
            photoLayout.setData((ArrayList<String>) messageModel.getImgs());
        } else {
            photoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_keeper_message_detail;
    }
}
