/*
 * A settings-style row that inflates a layout with a title, an icon and a bottom divider, and
 * fills them from the MyItemView XML attributes when it is created. The title text can later be
 * replaced through setTv_title.
 */
package com.peldalia.community.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldalia.community.R;

public class MyItemView extends LinearLayout {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.img_icon)
    ImageView img_icon;

    @BindView(R.id.view_bottom_line)
    View view_bottom_line;

    private View mView;
    private String title;
    private String subTitle;
    private String pointString;
    private int iconId;
    /**
     * Read from mi_bottom_line; it is false by default, which leaves the divider GONE.
     */
    private boolean bottom_line = false;

    /**
     * Passes null attrs, so every styled attribute falls back to its default: no title or icon is
     * applied and the divider is hidden.
     */
    public MyItemView(Context context) {
        this(context, null);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Views must be bound before the attributes are applied to them, and typedArray must be
     * recycled after the last read and not used afterwards.
     */
    private void initView(Context context, AttributeSet attrs) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_my_item, this, true);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this, mView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
        title = typedArray.getString(R.styleable.MyItemView_mi_title);
        subTitle = typedArray.getString(R.styleable.MyItemView_mi_sub_title);
        pointString = typedArray.getString(R.styleable.MyItemView_mi_point);
        iconId = typedArray.getResourceId(R.styleable.MyItemView_mi_icon, 0);
        bottom_line = typedArray.getBoolean(R.styleable.MyItemView_mi_bottom_line, false);
        typedArray.recycle();

        // An empty or missing mi_title leaves the layout's own text. An mi_icon of 0 means no icon
        // was given, so the layout's image stays.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (iconId != 0) {
            img_icon.setImageResource(iconId);
        }

        view_bottom_line.setVisibility(bottom_line ? VISIBLE : GONE);
    }

    public void setTv_title(String title) {
        tv_title.setText(title);
    }
}
