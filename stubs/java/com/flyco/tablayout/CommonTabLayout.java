package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Small stand-in for FlycoTabLayout's CommonTabLayout in the modified form this app calls, written
 * from its callers: a row of equal tabs, each an icon over a title, built from CustomTabEntity. A
 * click on another tab calls onTabSelect, which selects it through setCurrentTab (MainActivity
 * leaves tab 2 unselected), on the current one onTabReselect, and on a placeholder position
 * (setPlacePositions) only onPlaceTabClick. Title colours and size come
 * from the layout's tl_textSelectColor, tl_textUnselectColor and tl_textsize.
 */
public class CommonTabLayout extends LinearLayout {

    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final float mTextSize;
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private Set<Integer> mPlacePositions = new HashSet<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        mTextSelectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, 0xFFFFFFFF);
        mTextUnselectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, 0xAAFFFFFF);
        mTextSize = ta.getDimension(R.styleable.CommonTabLayout_tl_textsize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        ta.recycle();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        removeAllViews();
        for (int i = 0; i < tabEntitys.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setText(tabEntitys.get(i).getTabTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(mCurrentTab);
    }

    /** Positions whose click calls onPlaceTabClick instead of selecting the tab. */
    public void setPlacePositions(Set<Integer> placePositions) {
        mPlacePositions = placePositions;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Shows the tab as selected (icon and title colour), without calling the listener. */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            CustomTabEntity entity = mTabEntitys.get(i);
            boolean selected = i == currentTab;
            ((ImageView) tab.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        }
    }

    private void onTabClick(int position) {
        if (mListener == null) {
            return;
        }
        if (mPlacePositions.contains(position)) {
            mListener.onPlaceTabClick(position);
        } else if (mCurrentTab != position) {
            mListener.onTabSelect(position);
        } else {
            mListener.onTabReselect(position);
        }
    }
}
