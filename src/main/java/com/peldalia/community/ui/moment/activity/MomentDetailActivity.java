/*
 * Shows one moment in detail: a header with author, images, tags, content, counts and like state
 * sits above a list of replies, with actions to report, reply and like. The model first comes from
 * the launching intent and is drawn at once. A fresh detail request then replaces it and the reply
 * list. Event-bus messages for like, unlike and new replies adjust the same model field and header
 * views in place, and a room-change message updates hasRoom. Replying and liking need hasRoom;
 * without it an authentication prompt is shown instead.
 */
package com.peldalia.community.ui.moment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.common.widget.DrawableTextView;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.MomentDetailModel;
import com.peldalia.community.model.MomentMessageModel;
import com.peldalia.community.model.MomentTagModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.ui.moment.adapter.MomentReplayAdapter;
import com.peldalia.community.ui.moment.viewmodel.MomentViewModel;
import com.peldalia.community.ui.room.activity.AuthcationActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.TimeUtil;
import com.peldalia.community.widget.dialog.CommomDialog;
import com.peldalia.community.widget.dialog.ReplayDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;

public class MomentDetailActivity extends BaseMvvmActivity<MomentViewModel> {

    /**
     * Intent extra keys: PARAM1 carries the serialized moment model and PARAM2 the room flag read
     * back in initView.
     */
    private static String PARAM1 = "param1";
    private static String PARAM2 = "param2";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_reply)
    TextView tv_reply;

    /**
     * These header views are not ButterKnife-bound; initView assigns them from the inflated
     * header, so they are null until then.
     */
    ImageView img_head;
    BGANinePhotoLayout photoLayout;
    TextView tv_name;
    TextView tv_content;
    TextView tv_tip_off;
    TextView tv_address;
    TextView tv_time;
    TextView tv_read_count;
    DrawableTextView tv_reply_count;
    DrawableTextView tv_like_count;

    private MomentDetailModel model;

    private MomentReplayAdapter mAdapter;

    private boolean hasRoom; //是否绑定了房间

    private ReplayDialog replayDialog;

    /**
     * The model is read back with getSerializableExtra, so it must travel as a Serializable extra.
     */
    public static void StartActivity(Context context, MomentDetailModel model, boolean hasRoom) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra(PARAM1, model);
        intent.putExtra(PARAM2, hasRoom);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.detail));

        // setData and the detail request both dereference this model, so launching without PARAM1
        // fails here.
        model = (MomentDetailModel) getIntent().getSerializableExtra(PARAM1);
        hasRoom = getIntent().getBooleanExtra(PARAM2,false);
        mAdapter = new MomentReplayAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);

        // The header holds all of the moment's own views and sits above the reply rows inside the
        // same RecyclerView.
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_moment_detail_header,null);
        mAdapter.addHeaderView(inflate);
        img_head = inflate.findViewById(R.id.img_head);
        photoLayout = inflate.findViewById(R.id.photoLayout);
        tv_name = inflate.findViewById(R.id.tv_name);
        tv_content = inflate.findViewById(R.id.tv_content);
        tv_tip_off = inflate.findViewById(R.id.tv_tip_off);
        tv_address = inflate.findViewById(R.id.tv_address);
        tv_time = inflate.findViewById(R.id.tv_time);
        tv_read_count = inflate.findViewById(R.id.tv_read_count);
        tv_reply_count = inflate.findViewById(R.id.tv_reply_count);
        tv_like_count = inflate.findViewById(R.id.tv_like_count);

        tv_tip_off.setOnClickListener(onClickListener);
        tv_reply.setOnClickListener(onClickListener);
        tv_reply_count.setOnClickListener(onClickListener);
        tv_like_count.setOnClickListener(onClickListener);

        // Draws the intent's model at once so the header is filled before the detail request
        // returns.
        setData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        //点赞
        LiveEventBus.get("EVENT_MOMENT_LIKE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String momentId) {
                tv_like_count.setDrawableLeft(ContextCompat.getDrawable(MomentDetailActivity.this, R.mipmap.ic_like_sel));
                // Updates the local count and flag directly, without refetching; "1" marks the
                // moment as liked, matching the "0" check in setData.
                model.setLikeNum(model.getLikeNum() + 1);
                model.setIsgitLike("1");
                tv_like_count.setText(model.getLikeNum() + "");
            }
        });

        //取消点赞
        LiveEventBus.get("EVENT_MOMENT_UN_LIKE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String momentId) {
                tv_like_count.setDrawableLeft(ContextCompat.getDrawable(MomentDetailActivity.this, R.mipmap.ic_like_def));
                model.setLikeNum(model.getLikeNum() - 1);
                model.setIsgitLike("0");
                tv_like_count.setText(model.getLikeNum() + "");
            }
        });

        //添加评论/回复评论
        LiveEventBus.get("EVENT_ADD_MOMENT_REPLAY", MomentMessageModel.class).observe(this, new Observer<MomentMessageModel>() {
            @Override
            public void onChanged(MomentMessageModel messageModel) {
                // The reply counter is bumped locally, and the dialog text is cleared so the next
                // reply starts empty.
                model.setReplyNum(model.getReplyNum() + 1);
                tv_reply_count.setText(model.getReplyNum() + "");
                if (replayDialog != null) {
                    replayDialog.setText("");
                }
                // The item count includes the header row, so with only that header, count minus
                // one is the end of the reply list: 3 replies give a count of 4 and the new reply
                // goes in at index 3.
                mAdapter.addData(mAdapter.getItemCount() - 1, messageModel);
            }
        });

        //动态详情
        mViewModel.getDetailLiveData().observe(this, new Observer<MomentDetailModel>() {
            @Override
            public void onChanged(MomentDetailModel detailModel) {
                // The fetched model replaces the intent one, so later like and reply events modify
                // this object.
                model = detailModel;
                setData();
                mAdapter.replaceData(model.getMessageList());
            }
        });

        //房间切换
        LiveEventBus.get("EVENT_HASROOM_CHANGE",Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasRoomData) {
                hasRoom = hasRoomData;
            }
        });

        // The observers are registered before this request, so its response reaches setData and
        // the reply list.
        mViewModel.getMomentDetail(model.getId());
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tip_off://举报
                    MomentTipOffActivity.StartActivity(MomentDetailActivity.this,model);
                    break;
                case R.id.tv_reply:
                case R.id.tv_reply_count://添加评论/回复评论
                    // Without a bound room, replying and liking open the authentication prompt
                    // instead.
                    if (hasRoom){
                        showReplayDialog(null);
                    }else{
                        showDialog();
                    }
                    break;
                case R.id.tv_like_count://点赞/取消赞
                    if (hasRoom){
                        mViewModel.likeOrCancelMoment(model);
                    }else{
                        showDialog();
                    }
                    break;
            }
        }
    };

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // A tapped reply row becomes the target of the reply dialog, so the new message
            // answers that reply.
            MomentMessageModel item = mAdapter.getItem(position);
            showReplayDialog(item);
        }
    };

    private void setData() {
        GlideUtil.loadCircleImage(this, model.getHeadImg(), img_head, R.mipmap.ic_def_header);
        photoLayout.setData((ArrayList<String>) model.getImgsList());
        tv_name.setText(model.getNickName());
        StringBuilder builder = new StringBuilder();

        // Each tag is wrapped in # marks and placed before the text: tags A and B with content hi
        // give #A##B#hi.
        if (model.getClassifys() != null && model.getClassifys().size() > 0) {
            for (MomentTagModel classifyModel : model.getClassifys()) {
                builder.append("#").append(classifyModel.getCategroyName()).append("#");
            }
        }
        builder.append(model.getContent());
        tv_content.setText(builder);

        // The address line shows the current user's project name, not a field of the moment.
        tv_address.setText(UserInfoManager.getInstance().getProjiectName());
        tv_time.setText(TimeUtil.fromToday(model.getCreateTimeString()));
        tv_read_count.setText(model.getViewNum() + "");
        tv_reply_count.setText(model.getReplyNum() + "");
        tv_like_count.setText(model.getLikeNum() + "");

        // Only "0" shows the unliked icon; any other value, including null, shows the liked one.
        if ("0".equals(model.getIsgitLike())) {
            tv_like_count.setDrawableLeft(ContextCompat.getDrawable(MomentDetailActivity.this, R.mipmap.ic_like_def));
        } else {
            tv_like_count.setDrawableLeft(ContextCompat.getDrawable(MomentDetailActivity.this, R.mipmap.ic_like_sel));
        }
    }

    /**
     * @param messageModel 回复详情  不存在为回复动态
     */
    private void showReplayDialog(MomentMessageModel messageModel) {
        // One dialog is created lazily and reused, which lets the reply event clear its text.
        if (replayDialog == null) {
            replayDialog = new ReplayDialog(this);
        }
        // The listener is replaced on every call so a submit uses the reply target of the latest
        // call; null means a comment on the moment itself.
        replayDialog.setOnSubmitClickListenr(new ReplayDialog.OnSubmitClickListenr() {
            @Override
            public void onSubmitClick(String content) {
                mViewModel.addMomentReplay(model.getId(), content, messageModel);
            }
        });
        if (messageModel == null) {
            replayDialog.setHint(getString(R.string.comment));
        } else {
            // The hint is the reply label followed directly by the target's nickname.
            replayDialog.setHint(getString(R.string.reply) + messageModel.getNickName());
        }
        replayDialog.show();
    }

    private void showDialog() {
        // A new dialog is built each time; it cannot be dismissed by back or an outside touch, so
        // the user must pick one of its two buttons.
        CommomDialog dialog = new CommomDialog(this);
        dialog.setTitle(getString(R.string.authenticate));
        dialog.setContent("您选择的服务需要身份认证");
        dialog.setCancelString(getString(R.string.think_agin));
        dialog.setConfirmString(getString(R.string.go_now));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCloseListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // This local model shadows the moment field; it carries the user's project
                    // name and id to the authentication screen.
                    ProModel model = new ProModel();
                    model.setProjectName(UserInfoManager.getInstance().getProjiectName());
                    model.setProjectId(UserInfoManager.getInstance().getProjiectId());
                    AuthcationActivity.StartActivity(MomentDetailActivity.this,model);
                }
            }
        });
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the recyclerview and tv_reply ids bound by the view binding.
        return R.layout.activity_moment_detail;
    }

}
