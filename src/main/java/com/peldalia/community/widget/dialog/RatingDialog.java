/*
 * Shows a centred, full-width service-rating dialog. It starts at four stars with the highest
 * grade label. Each star tap relabels the grade through clickListener, which maps the star count
 * to one of three text levels. The close image dismisses without a callback, and the sure button
 * dismisses and then reports true with the selected star count to OnCloseListener.
 */
package com.peldalia.community.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.widget.RatingView;
import com.peldalia.community.widget.picker.PickerBean;

import java.util.List;

/**
 * 服务评价弹框
 *
 */
public class RatingDialog extends Dialog {


    @BindView(R.id.rating_view)
    RatingView rating_view;
    @BindView(R.id.tv_grade)
    TextView tv_grade;

    /**
     * title, type and list are stored, but nothing in this class reads them.
     */
    private String title;
    private int type;
    private List<PickerBean> list;//显示的list

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    private OnCloseListener onCloseListener;

    public RatingDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        // An outside touch does not close the dialog; only the close image, the sure button, or
        // back can close it.
        setCanceledOnTouchOutside(false);

        // The initial label is set directly because setSelectedCount does not go through the click
        // listener. Four stars matches the top level, as in the mapping below.
        rating_view.setSelectedCount(4);
        tv_grade.setText("非常满意");
        rating_view.setOnRatingBarClickListener(clickListener);

    }

    @OnClick({R.id.img_cancle, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancelling calls no listener, so callers only ever receive sure=true.
            case R.id.img_cancle:
                this.dismiss();
                break;
            case R.id.tv_sure:
                this.dismiss();
                if (null != onCloseListener) {
                    // The count is read after dismiss; the bound RatingView still holds it.
                    int rateNum = rating_view.getSelectedCount();
                    onCloseListener.onClose(true, rateNum);

                }
                break;
        }
    }

    private RatingView.RatingBarViewClickListener clickListener = new RatingView.RatingBarViewClickListener() {
        @Override
        public void onRatingBarClick(RatingView ratingView, View view, int stars) {
            String level;
            // For example, 1 or 2 stars give the lowest label, 3 gives the middle one, and 4 or
            // more give the highest, which is the same label as the initial four-star state.
            if (stars <= 2) {
                level = "不满意";
            } else if (stars == 3) {
                level = "满意";
            } else {
                level = "非常满意";
            }
            tv_grade.setText(level);

        }
    };

    public interface OnCloseListener {

        /**
         *  @param  sure 是否是确定
         *  @param rateNum 评分数量
         */
        void onClose(boolean sure, int rateNum);
    }

}
