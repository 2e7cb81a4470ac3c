/*
 * A placeholder panel for empty lists and failed loads: an icon and a message chosen from a set of
 * int type codes. It is created invisible and filled for type 0. setType swaps the text and icon
 * in place and leaves showing the panel to the caller, as LoadingPage does through setVisibility.
 */
package com.peldalia.community.widget;

import android.content.Context;
import android.content.res.Resources;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmptyView extends LinearLayout {

    /**
     * Codes are matched by value; 998 and 999 mark not-found and network failure, apart from the
     * small list-type codes.
     */
    public static final int EMPTY_TYPE_DEF = 0;
    public static final int EMPTY_TYPE_ACTIVE = 1;
    public static final int EMPTY_TYPE_BILL = 2;
    public static final int EMPTY_TYPE_MESSAGE = 3;
    public static final int EMPTY_TYPE_NOTICE = 4;
    public static final int EMPTY_TYPE_KEEPER = 5;
    public static final int EMPTY_TYPE_MY_ROOM = 6;
    public static final int EMPTY_TYPE_NOT_FIND = 998;
    public static final int EMPTY_TYPE_NET = 999;

    @Retention(RetentionPolicy.SOURCE)
    @interface EmptyType {

    }

    private View mView;

    @BindView(R.id.img_head)
    ImageView img_head;

    @BindView(R.id.tv_empty_des)
    TextView tv_empty_des;

    @BindView(R.id.tv_empty_action)
    TextView tv_empty_action;

    /**
     * This is 0 until setType runs, so a fresh panel shows the default text and icon.
     */
    private int emptyType;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * Bind before loadData, which writes to the bound views. The panel starts INVISIBLE, so it
     * takes layout space without drawing until a caller shows it. setClickable(true) makes it
     * absorb taps meant for views behind it.
     */
    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_recycle_empty, this, true);
        ButterKnife.bind(this, mView);
        setVisibility(INVISIBLE);
        setClickable(true);
        loadData();
    }

    private void loadData() {
        Resources resources = getContext().getResources();
        // These defaults apply to any code without a case, since the switch has no default branch;
        // setType(7) keeps empty_def and ic_empty_def.
        String emptyDesStr = resources.getString(R.string.empty_def);
        int emptyIcon = R.mipmap.ic_empty_def;
        String emptyActionStr = "";
        switch (emptyType) {
            case EMPTY_TYPE_DEF:
                emptyDesStr = resources.getString(R.string.empty_def);
                emptyIcon = R.mipmap.ic_empty_def;
                break;
            case EMPTY_TYPE_ACTIVE:
                emptyDesStr = resources.getString(R.string.empty_active);
                emptyIcon = R.mipmap.ic_empty_active;
                break;
            case EMPTY_TYPE_BILL:
                emptyDesStr = resources.getString(R.string.empty_bill);
                emptyIcon = R.mipmap.ic_empty_active;
                break;
            case EMPTY_TYPE_MESSAGE:
                emptyDesStr = resources.getString(R.string.empty_message);
                emptyIcon = R.mipmap.ic_empty_message;
                break;
            case EMPTY_TYPE_NOTICE:
                emptyDesStr = resources.getString(R.string.empty_notice);
                emptyIcon = R.mipmap.ic_empty_notice;
                break;
            // The keeper type reuses the default icon, unlike the type-specific icons of the other
            // cases.
            case EMPTY_TYPE_KEEPER:
                emptyDesStr = resources.getString(R.string.empty_keeper_1);
                emptyIcon = R.mipmap.ic_empty_def;
                break;
            case EMPTY_TYPE_MY_ROOM:
                emptyDesStr = resources.getString(R.string.your_room_is_empty);
                emptyIcon = R.mipmap.ic_empty_my_room;
                break;
            case EMPTY_TYPE_NOT_FIND:
                emptyDesStr = resources.getString(R.string.empty_not_find);
                emptyIcon = R.mipmap.ic_empty_not_find;
                break;
            case EMPTY_TYPE_NET:
                emptyDesStr = resources.getString(R.string.empty_net);
                emptyIcon = R.mipmap.ic_empty_net_error;
                break;
        }
        img_head.setImageResource(emptyIcon);
        tv_empty_des.setText(emptyDesStr);
        if (!TextUtils.isEmpty(emptyActionStr)) {
            tv_empty_action.setText(emptyActionStr);
        }
    }

    /**
     * Refreshes at once but leaves visibility unchanged. For example, setType(EMPTY_TYPE_NET)
     * shows the empty_net text with the network icon, while the panel stays hidden or shown as
     * before.
     */
    public void setType(@EmptyType int type) {
        emptyType = type;
        loadData();
    }
}
