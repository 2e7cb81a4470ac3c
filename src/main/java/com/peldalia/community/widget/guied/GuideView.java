/*
 * A first-run tutorial overlay that steps through four positioned guide images on top of an
 * activity's content. CheckNeedShow shows it only when the stored help version is not 1, and then
 * records 1. show adds the view at full size to the activity's content frame and shows step 0.
 * Taps on the image or the background advance one step, while the skip and end images remove the
 * overlay at once. Each step's image resource, pixel size, margins and top or bottom anchoring
 * come from a GuideModel built once in initData.
 */
package com.peldalia.community.widget.guied;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.utils.SharedPreferencesUtils;
import com.peldalia.community.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends LinearLayout {

    @BindView(R.id.img_guied)
    ImageView img_guied;
    @BindView(R.id.img_jump)
    ImageView img_jump;
    @BindView(R.id.img_end)
    ImageView img_end;

    private int mIndex = 0;
    private List<GuideModel> guideModelList = new ArrayList<>();
    private ViewGroup content;

    public GuideView(Context context) {
        super(context);
        init();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void CheckNeedShow(Activity activity) {
        if (SharedPreferencesUtils.getHelpVersion(activity) != 1) {
            GuideView guideView = new GuideView(activity);
            guideView.show(activity);
            // The version is written as soon as the overlay is shown, so leaving mid-tour still
            // stops it from appearing next time.
            SharedPreferencesUtils.setHelpVersion(activity, 1);
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_guide, this, true);
        // The layout is inflated into this view, so the view is both the binding target and the
        // tree that is searched.
        ButterKnife.bind(this, this);
        initData();
    }

    private void initData() {
        GuideModel model1 = new GuideModel();
        model1.guideImg_Id = R.mipmap.ic_guide_1;
        // Sizes are converted from dp to pixels once, at construction, using the current context's
        // density.
        model1.startMargin = DensityUtil.dp2px(getContext(), 90f);
        model1.bottomMargin = DensityUtil.dp2px(getContext(), 3f);
        model1.height = DensityUtil.dp2px(getContext(), 253f);
        model1.width = DensityUtil.dp2px(getContext(), 271f);
        // Bottom-anchored steps use bottomMargin, while top-anchored steps leave it at 0 and use
        // topMargin.
        model1.isBottom = true;
        guideModelList.add(model1);

        GuideModel model2 = new GuideModel();
        model2.guideImg_Id = R.mipmap.ic_guide_2;
        model2.height = DensityUtil.dp2px(getContext(), 237f);
        model2.width = DensityUtil.dp2px(getContext(), 156f);
        model2.startMargin = DensityUtil.dp2px(getContext(), 106f);
        // Top offsets add the status bar height to the dp value, so the image sits that much lower
        // than the bare offset.
        model2.topMargin = DensityUtil.dp2px(getContext(), 205f) + StatusBarUtil.getStatusBarHeight(getContext());
        guideModelList.add(model2);

        GuideModel model3 = new GuideModel();
        model3.guideImg_Id = R.mipmap.ic_guide_3;
        model3.startMargin = DensityUtil.dp2px(getContext(), 58f);
        model3.bottomMargin = DensityUtil.dp2px(getContext(), 3f);
        model3.height = DensityUtil.dp2px(getContext(), 228f);
        model3.width = DensityUtil.dp2px(getContext(), 196f);
        model3.isBottom = true;
        guideModelList.add(model3);

        GuideModel model4 = new GuideModel();
        model4.guideImg_Id = R.mipmap.ic_guide_4;
        model4.startMargin = DensityUtil.dp2px(getContext(), 31f);
        model4.topMargin = DensityUtil.dp2px(getContext(), 200f) + StatusBarUtil.getStatusBarHeight(getContext());
        model4.height = DensityUtil.dp2px(getContext(), 234f);
        model4.width = DensityUtil.dp2px(getContext(), 263f);
        guideModelList.add(model4);
    }

    public void show(Activity activity) {
        // The overlay is added after the existing children of the content frame, so it is drawn
        // over them.
        content = activity.findViewById(android.R.id.content);
        // LayoutParams here resolves to LinearLayout.LayoutParams, inherited from the superclass.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.addView(this, lp);
        setImg(0);
    }

    private void disMiss() {
        content.removeView(this);
    }

    private void setImg(int index) {
        // An out-of-range index leaves the image and mIndex unchanged, but the button visibility
        // below still refreshes.
        if (index < guideModelList.size()) {
            this.mIndex = index;
            GuideModel model = guideModelList.get(mIndex);
            img_guied.setImageResource(model.guideImg_Id);
            // The cast requires img_guied's parent in view_guide to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) img_guied.getLayoutParams();
            lp.gravity = model.isBottom ? Gravity.BOTTOM : Gravity.TOP;
            // startMargin is applied as the left margin, and the right margin is always 0.
            lp.setMargins(model.startMargin, model.topMargin, 0, model.bottomMargin);
            lp.width = model.width;
            lp.height = model.height;
            img_guied.setLayoutParams(lp);
        }

        // With four models, index 3 is the last step: the skip image hides and the end image
        // shows. Indexes 0 to 2 show the reverse.
        if (guideModelList.size() - 1 == mIndex) {
            // INVISIBLE rather than GONE keeps the hidden image's space, so the layout does not
            // shift.
            img_jump.setVisibility(INVISIBLE);
            img_end.setVisibility(VISIBLE);
        } else {
            img_jump.setVisibility(VISIBLE);
            img_end.setVisibility(INVISIBLE);
        }
    }

    private void next() {
        // For example, from mIndex 2 this moves to step 3, and from mIndex 3 a tap removes the
        // overlay.
        if (mIndex < guideModelList.size() - 1) {
            setImg(mIndex + 1);
        } else {
            disMiss();
        }
    }

    /**
     * A tap on the background frame advances just like a tap on the image.
     */
    @OnClick({R.id.img_guied, R.id.img_jump, R.id.img_end, R.id.fl_bg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_guied:
            case R.id.fl_bg:
                next();
                break;
            case R.id.img_jump:
            case R.id.img_end:
                disMiss();
                break;
        }
    }


    /**
     * Placement for one guide step. Sizes and margins are in pixels, and isBottom chooses bottom
     * gravity over top.
     */
    public static class GuideModel {
        public int startMargin;
        public int topMargin;
        public int bottomMargin;
        public int height;
        public int width;
        public int guideImg_Id;
        public boolean isBottom = false;
    }
}
