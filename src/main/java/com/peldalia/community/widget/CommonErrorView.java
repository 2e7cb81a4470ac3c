/*
 * A full-size placeholder panel that shows an icon, a message and an optional action label, chosen
 * from a fixed set of int type codes. Construction inflates the layout into the panel, binds the
 * three child views and fills them for type 0. setType stores a new code and refills them the same
 * way. Only the two keeper-auth types show the action label, and a tap on it is passed, with the
 * type shown at that moment, to the listener set through setOnActionClickListener.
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
import butterknife.OnClick;

import com.peldalia.community.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonErrorView extends LinearLayout {

    /**
     * Codes are matched by value in loadData and are not contiguous: 5 is unused, the keeper group
     * is 51 to 53 and the network error is 999.
     */
    public static final int EMPTY_TYPE_DEF = 0;
    public static final int EMPTY_TYPE_ACTIVE = 1;
    public static final int EMPTY_TYPE_BILL = 2;
    public static final int EMPTY_TYPE_MESSAGE = 3;
    public static final int EMPTY_TYPE_NOTICE = 4;
    public static final int EMPTY_TYPE_MY_ROOM = 6;
    public static final int EMPTY_TYPE_NET = 999;
    public static final int EMPTY_TYPE_KEEPER_1 = 51;
    public static final int EMPTY_TYPE_KEEPER_2 = 52;
    public static final int EMPTY_TYPE_KEEPER_3 = 53;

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
     * This is 0 until setType runs, so a new panel shows the default content; it is also the value
     * handed to the action listener.
     */
    private int emptyType;

    public CommonErrorView(Context context) {
        super(context);
        initView(context);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * inflate with attachToRoot true returns this view, so mView is the panel itself and binding
     * searches its new children. Binding must come before loadData, which writes to the bound
     * views.
     */
    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_common_error, this, true);
        ButterKnife.bind(this, mView);
        loadData();
        setClickable(true);
    }

    private void loadData() {
        Resources resources = getContext().getResources();
        String emptyDesStr = resources.getString(R.string.empty_def);
        int emptyIcon = R.mipmap.ic_empty_def;
        // The label is reset on every call, so moving from a keeper-auth type to any other type
        // hides it again; its old text stays but is not shown.
        tv_empty_action.setVisibility(INVISIBLE);
        switch (emptyType) {
            // default falls through into EMPTY_TYPE_DEF, so an unlisted code such as 7 shows the
            // default text and icon.
            default:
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
            case EMPTY_TYPE_NET:
                emptyDesStr = resources.getString(R.string.empty_net);
                emptyIcon = R.mipmap.ic_error_net_error;
                break;
            // Only the two keeper-auth cases show the action label; they share an icon but differ
            // in message and label text.
            case EMPTY_TYPE_KEEPER_1:
                emptyDesStr = resources.getString(R.string.empty_keeper_1);
                emptyIcon = R.mipmap.ic_empty_keeper_auth;
                tv_empty_action.setVisibility(VISIBLE);
                tv_empty_action.setText(resources.getString(R.string.empty_keeper_4));
                break;
            case EMPTY_TYPE_KEEPER_2:
                emptyDesStr = resources.getString(R.string.empty_keeper_2);
                emptyIcon = R.mipmap.ic_empty_keeper_auth;
                tv_empty_action.setVisibility(VISIBLE);
                tv_empty_action.setText(resources.getString(R.string.empty_keeper_5));
                break;
            case EMPTY_TYPE_KEEPER_3:
                emptyDesStr = resources.getString(R.string.empty_keeper_3);
                emptyIcon = R.mipmap.ic_empty_keeper_def;
                break;
            case EMPTY_TYPE_MY_ROOM:
                emptyDesStr = resources.getString(R.string.your_room_is_empty);
                emptyIcon = R.mipmap.ic_empty_my_room;
                break;
        }
        img_head.setImageResource(emptyIcon);
        tv_empty_des.setText(emptyDesStr);
        String emptyActionStr = "";
        if (!TextUtils.isEmpty(emptyActionStr)) {
            tv_empty_action.setText("");
        }
    }

    public void setType(@EmptyType int type) {
        emptyType = type;
        loadData();
    }

    private OnActionClickListener onActionClickListener;

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * Called through the binding's click listener on tv_empty_action; with no listener set the tap
     * is ignored.
     */
    @OnClick(R.id.tv_empty_action)
    public void onClick(View v) {
        if (onActionClickListener != null) {
            onActionClickListener.onClick(emptyType);
        }
    }


    public interface OnActionClickListener {
        void onClick(@EmptyType int emptyType);
    }
}
