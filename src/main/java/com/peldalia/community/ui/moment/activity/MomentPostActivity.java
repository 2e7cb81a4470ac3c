/*
 * Lets the user compose a community post for a category passed in the intent, with an optional
 * topic tag shown as a colored "#name#" prefix at the start of the edit text. initView reads the
 * category, builds one selectable tag view per classify and applies the first tag through
 * setTagText; tapping another tag swaps the prefix in place. tagModel and tagContentIndex are
 * shared by setTagText, by the selection and key listeners that keep the caret out of the prefix,
 * and by rightClick, which strips the prefix before sending. Picked images arrive through
 * onActivityResult, and an event on the bus shows a success toast and closes the screen.
 */
package com.peldalia.community.ui.moment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.peldalia.common.widget.CommonEditView;
import com.peldalia.common.widget.ScrollEditText;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.MomentCategoryModel;
import com.peldalia.community.model.MomentTagModel;
import com.peldalia.community.ui.moment.viewmodel.MomentViewModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.widget.FlowLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区-发帖
 */
public class MomentPostActivity extends BaseMvvmActivity<MomentViewModel> {

    /**
     * Intent extra key shared by StartActivity and initView.
     */
    private static String PARAM1 = "param1";

    @BindView(R.id.edit_view)
    CommonEditView edit_view;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.flow_layout)
    FlowLayout flow_layout;
    @BindView(R.id.tv_tag)
    TextView tv_tag;

    /**
     * Category the post belongs to; it is read from the intent in initView, and its id is sent
     * with the post.
     */
    private MomentCategoryModel model;

    private ScrollEditText editText;
    /**
     * Currently applied tag; it stays null until setTagText runs, which happens only when the
     * category has at least one classify. The length of its name decides how much prefix is
     * stripped from the text.
     */
    private MomentTagModel tagModel;
    /**
     * Length of the "#name#" prefix, which is the name length plus 2, e.g. 4 for tag "ab"; it
     * stays 0 while no tag is applied, so the listeners then impose no limit.
     */
    private int tagContentIndex = 0;//#  ##下标索引

    public static void StartActivity(Context context, MomentCategoryModel model) {
        Intent intent = new Intent(context, MomentPostActivity.class);
        intent.putExtra(PARAM1, model);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extra must be set, because model is dereferenced below and again in rightClick.
        model = (MomentCategoryModel) getIntent().getSerializableExtra(PARAM1);
        tv_toolbar_right.setText(getString(R.string.publish));
        tv_toolbar_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_toolbar_right.setBackgroundResource(R.drawable.rect_radius_2_blue);
        tv_toolbar_right.setPadding(DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 6),
                DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 6));
        setLeftItem(R.mipmap.ic_close_black);
        hidBarLine();

        tv_category.setText(model.getCategroyName());
        edit_view.setActivity(this);
        editText = edit_view.getEditText();
        edit_view.setAddress(UserInfoManager.getInstance().getProjiectName());
        // Both listeners rely on tagContentIndex, which setTagText sets, to guard the tag prefix.
        editText.setOnSelectionChangedListener(onSelectionChangedListener);
        editText.setOnKeyListener(onKeyListener);

        // Must run after editText is assigned, since it calls setTagText on the first tag, which
        // reads and rewrites editText.
        addTagTextView(model.getClassifys());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Observed with this activity as lifecycle owner; the posted value is not inspected, so
        // any emission shows the toast and calls autoFinsh(1500).
        LiveEventBus.get("EVENT_POST_MOMENT", Boolean.class).observe(this, aBoolean -> {
            ToastUtils.showSuccessToast(getString(R.string.publish_success));
            autoFinsh(1500);
        });
    }

    @Override
    public void rightClick() {
        super.rightClick();
        //发布帖子
        String content = edit_view.getEditContent();
        List<String> list = edit_view.getEditImg();

        // classifyId stays null when no tag is applied, so the post is sent without one.
        String classifyId = null;
        if (null != tagModel) {
            // Removes the "#name#" prefix, so for tag "ab" the text "#ab#hello" becomes "hello".
            // Only the prefix length is used, so the prefix must still be in place; the selection
            // and key listeners protect it.
            content = content.substring(tagModel.getCategroyName().length() + 2, content.length());
            classifyId = tagModel.getId();
        }
        // A post needs text after the prefix or at least one image; a bare prefix with no images
        // counts as empty.
        if (TextUtils.isEmpty(content) && list.isEmpty()) {
            ToastUtils.showBgToast(getString(R.string.edit_content_or_img));
            return;
        }
        mViewModel.postMoment(model.getId(), classifyId, content, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_post;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only CHOOSE_REQUEST is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> tempList = new ArrayList<>();
                    if (null != list && list.size() > 0) {
                        for (LocalMedia localMedia : list) {
                            String path;
                            // Prefers the compressed path and otherwise takes the cropped path;
                            // items whose chosen path is empty are dropped.
                            if (localMedia.isCompressed()) {
                                path = localMedia.getCompressPath();
                            } else {
                                path = localMedia.getCutPath();
                            }
                            if (!TextUtils.isEmpty(path)) {
                                tempList.add(path);
                            }
                        }
                    }
                    edit_view.addEditImg(tempList);
                    break;
            }
        }
    }

    //设置tag textview
    private void addTagTextView(List<MomentTagModel> list) {
        // Clears earlier tag views so that repeated calls do not stack duplicates; with no
        // classifies the tag label is hidden and no prefix is set.
        flow_layout.removeAllViews();
        if (null == list || list.size() == 0) {
            tv_tag.setVisibility(View.GONE);
            return;
        }
        tv_tag.setVisibility(View.VISIBLE);
        MomentTagModel tagModel;
        for (int i = 0; i < list.size(); i++) {
            tagModel = list.get(i);
            TextView textView = new TextView(this);
            textView.setText(tagModel.getCategroyName());
            textView.setTag(tagModel);
            textView.setGravity(Gravity.CENTER);
            textView.setMinWidth(DensityUtil.dp2px(this, 60));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The first tag gets the selected style here because it is applied below; restTags
            // uses the same two styles afterwards.
            if (i == 0) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                textView.setBackgroundResource(R.drawable.rect_radius_3_blue);
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.def_text_blue));
                textView.setBackgroundResource(R.drawable.rect_radius_3_white);
            }
            textView.setPadding(DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 9),
                    DensityUtil.dp2px(this, 10), DensityUtil.dp2px(this, 9));
            textView.setOnClickListener(onClickListener);
            flow_layout.addView(textView);
        }
        // Assigns the local variable, not the field. The field is set inside setTagText, whose
        // check sees null on this first call, so no old prefix is stripped.
        tagModel = list.get(0);
        setTagText(tagModel);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MomentTagModel tagModel = (MomentTagModel) v.getTag();
            // Identity comparison: tapping the tag that is already applied does nothing, so the
            // prefix is not rebuilt.
            if (MomentPostActivity.this.tagModel != tagModel) {
                restTags(tagModel);
                setTagText(tagModel);
                MomentPostActivity.this.tagModel = tagModel;
            }
        }
    };

    /**
     * Gives the child whose tag equals the given model the selected look and every other child the
     * unselected look. It casts each child to TextView, as addTagTextView adds only TextViews.
     */
    private void restTags(MomentTagModel tagModel) {
        TextView textView;
        for (int i = 0; i < flow_layout.getChildCount(); i++) {
            textView = (TextView) flow_layout.getChildAt(i);
            if (tagModel.equals(textView.getTag())) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                textView.setBackgroundResource(R.drawable.rect_radius_3_blue);
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.def_text_blue));
                textView.setBackgroundResource(R.drawable.rect_radius_3_white);
            }
        }
    }

    /**
     * Rebuilds the whole text with the new prefix while keeping the caret on the same body
     * character. Example: with tag "ab" applied, text "#ab#hello" and the caret at 9, removing the
     * old 4-character prefix leaves "hello" and index 5; choosing "xyz" then gives "#xyz#hello"
     * with prefix length 5 and the caret at 10.
     */
    private void setTagText(MomentTagModel tagModel) {
        String tagString;
        String text = editText.getText().toString();
        int index = editText.getSelectionStart();
        if (this.tagModel != null) {
            int length = this.tagModel.getCategroyName().length();
            index = index - (length + 2);
            text = text.substring(length + 2, text.length());
        }
        tagString = "#" + tagModel.getCategroyName() + "#" + text;
        int lenght = tagModel.getCategroyName().length() + 2;
        Spannable spannable = new SpannableString(tagString);
        // The prefix is blue and the body black; SPAN_EXCLUSIVE_INCLUSIVE makes text typed at the
        // end of a span take that span's color.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MomentPostActivity.this, R.color.def_text_blue)), 0, lenght, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MomentPostActivity.this, R.color.def_text_black)), lenght, tagString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        editText.setText(spannable);
        editText.setSelection(index + lenght);
        MomentPostActivity.this.tagModel = tagModel;
        // Shared limit read by both listeners: the name length plus 2 for the two '#' characters.
        tagContentIndex = tagModel.getCategroyName().length() + 2;
    }

    /**
     * With no tag applied tagContentIndex is 0, so no start falls below it and nothing is moved.
     */
    private ScrollEditText.OnSelectionChangedListener onSelectionChangedListener = (start, end) -> {

        // A selection start that falls inside the prefix is moved to just after it, and the
        // selection end is kept unless it too lies inside the prefix.
        if (start < tagContentIndex) {
            editText.setSelection(tagContentIndex, Math.max(tagContentIndex, end));
        }
    };

     //阻止删除话题标签
    private View.OnKeyListener onKeyListener = (v, keyCode, event) -> {
        // Consumes the delete key by returning true when the caret is at or before the end of the
        // prefix, e.g. caret 4 with prefix "#ab#"; other keys and key-up events pass through.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int selectionStart = editText.getSelectionStart();
            return selectionStart <= tagContentIndex;
        }
        return false;
    };


}
