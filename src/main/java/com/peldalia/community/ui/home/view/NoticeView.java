/*
 * Home-screen notice panel that inflates its own layout, binds its views and shows at most two
 * notices. Each notice appears as a type title plus a content line in a MarqueeTextView. setData
 * chooses between an empty message, one row or two rows, and tapping the container opens
 * NoticeListActivity.
 */
package com.peldalia.community.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.model.NoticeModel;
import com.peldalia.community.ui.notice.activity.NoticeListActivity;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.widget.MarqueeTextView;

import java.util.List;

public class NoticeView extends FrameLayout {

    @BindView(R.id.ly_content1)
    LinearLayout ly_content1;
    @BindView(R.id.ly_content2)
    LinearLayout ly_content2;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_notice_title1)
    TextView tv_notice_title1;
    @BindView(R.id.tv_notice_title2)
    TextView tv_notice_title2;
    @BindView(R.id.tv_notice_content1)
    MarqueeTextView tv_notice_content1;
    @BindView(R.id.tv_notice_content2)
    MarqueeTextView tv_notice_content2;

    public NoticeView(Context context) {
        super(context);
        // Each constructor inflates and binds the same way, so the view works whether it is built
        // in code or from XML.
        init();
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout a child of this view; binding has to
        // follow inflation so the IDs can be found.
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_notice, this, true);
        ButterKnife.bind(this, this);
    }

    public void setData(List<NoticeModel> list) {
        // A null or empty list hides both rows and shows tv_empty.
        if (list == null || list.size() == 0) {
            tv_empty.setVisibility(VISIBLE);
            ly_content1.setVisibility(GONE);
            ly_content2.setVisibility(GONE);
        } else {
            tv_empty.setVisibility(GONE);
            if (list.size() == 1) {
                ly_content1.setVisibility(VISIBLE);
                ly_content2.setVisibility(GONE);
                tv_notice_title1.setText(list.get(0).getAnnTypeTitle());
                tv_notice_content1.setText(list.get(0).getTitle());
            } else {
                ly_content1.setVisibility(VISIBLE);
                ly_content2.setVisibility(VISIBLE);
                tv_notice_title1.setText(list.get(0).getAnnTypeTitle());
                tv_notice_title2.setText(list.get(1).getAnnTypeTitle());
                tv_notice_content1.setText(list.get(0).getTitle());
                tv_notice_content2.setText(list.get(1).getTitle());
            }
        }
    }


    @OnClick(R.id.rl_notice_container)
    public void onClick(View view) {
        // The ID check matches the only bound click target, so any other view passed here does
        // nothing.
        if (view.getId() == R.id.rl_notice_container) {
            JumpUtil.StartActivity(getContext(), NoticeListActivity.class);
        }
    }

}
