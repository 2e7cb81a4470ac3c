/*
 * Shows three welcome images in a ViewPager above a row of dots that mark the current page. The
 * skip label becomes visible only on the last page. Tapping it records welcome version 1, the
 * value SplashActivity checks, and opens the main or login screen based on the login state read in
 * initView. The adapter, the dots and the page listener all take their count from mImgs, so adding
 * an image adds a page and a dot.
 */
package com.peldalia.community.ui.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldalia.community.MainActivity;
import com.peldalia.community.R;
import com.peldalia.community.base.BaseActivity;
import com.peldalia.community.ui.login.LoginActivity;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.JumpUtil;
import com.peldalia.community.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ly_point)
    LinearLayout ly_point;
    /**
     * Its visibility changes only in onPageSelected; before any page change it keeps whatever the
     * layout gives it.
     */
    @BindView(R.id.tv_jump)
    TextView tv_jump;

    private boolean isLogined = false;

    private int[] mImgs = {R.mipmap.ic_welcome_1,
                            R.mipmap.ic_welcome_2,
                            R.mipmap.ic_welcome_3};
    private List<View> pointViews = new ArrayList<>();

    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mImgs.length;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflates without attaching to the container and then adds the view by hand,
            // returning it as the page key.
            View child = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.item_welcome,container,false);
            ImageView img = child.findViewById(R.id.image);
            img.setImageResource(mImgs[position]);
            container.addView(child, 0);
            return child;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by their own view, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes a page's view when the pager releases it, keeping the container to the pages
            // the pager holds.
            container.removeView((View) object);
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The dot at the selected index gets full opacity and every other dot gets 0.25.
            for (int i = 0; i < pointViews.size(); i++) {
                if (position == i) {
                    pointViews.get(i).setAlpha(1.0f);
                } else {
                    pointViews.get(i).setAlpha(0.25f);
                }
            }

            //显示跳转按钮
            if (position == mImgs.length - 1){
                // With three images, only position 2 shows the skip label; swiping back hides it
                // again.
                tv_jump.setVisibility(View.VISIBLE);
            }else {
                tv_jump.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected boolean fitsystemWindow() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        hidDefToolBar();
        // Login state is read once here; a change during the welcome pages does not alter where
        // jump() goes.
        isLogined = UserInfoManager.getInstance().isLogined();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        initDots();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void initDots() {
        // Empties the list of dot views so each call rebuilds one dot per image.
        pointViews.clear();
        for (int i = 0; i < mImgs.length; i++) {
            // LinearLayout.LayoutParams sizes are in pixels, so each dot is 20 by 20 px with 10 px
            // on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(10, 0, 10, 0);
            View view = new View(this);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.oval_blue);
            // The first dot starts fully opaque because the pager opens on page 0.
            if (i == 0) {
                view.setAlpha(1.0f);
            } else {
                view.setAlpha(0.25f);
            }

            pointViews.add(view);
            ly_point.addView(view);
        }
    }

    @OnClick({R.id.tv_jump})
    public void onClick(View view) {
        jump();
    }

    protected void jump() {
        // Saving before navigating means a later SplashActivity sees version 1 and skips the
        // welcome pages.
        SharedPreferencesUtils.setWelcomeVersion(this,1);
        if (isLogined){
            JumpUtil.StartActivity(WelcomeActivity.this, MainActivity.class);
        }else {
            JumpUtil.StartActivity(WelcomeActivity.this, LoginActivity.class);
        }
        finish();
    }
}
