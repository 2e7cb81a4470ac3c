/*
 * Wraps a ViewPager whose adapter reads only from the list field. setData copies the models into
 * that list and notifies the adapter. The pager then asks the adapter to build an ImageView per
 * position, loading the model's image URL through GlideUtil with a default image, and to remove it
 * when the page is discarded. Each page's click handler reports the model it was built from.
 */
package com.peldalia.community.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldalia.community.R;
import com.peldalia.community.model.BannerModel;
import com.peldalia.community.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page banner: one swipeable page per BannerModel showing its image. A tap on a page reports
 * that page's model.
 */
public class BannerView extends FrameLayout {

    private ViewPager viewPager;
    /**
     * Owned by this view: setData copies into it, so later changes to the caller's list are not
     * shown until setData is called again.
     */
    private List<BannerModel> list = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Created during field initialisation, which runs before the constructor body, so it already
     * exists when setAdapter is called.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page key returned by instantiateItem is the ImageView itself, so identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Fixed when the page is built; a tap reports this model even if the list has since
            // been replaced but the page not yet rebuilt.
            final BannerModel model = list.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.loadImage(getContext(), model.getImgUrl(), imageView, R.mipmap.ic_def_active);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(model);
                    }
                }
            });
            // The pager expects the page to be in the container once instantiateItem returns;
            // destroyItem removes this same view.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        // Pages are rebuilt when the data changes.
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes the pager destroy and re-instantiate every page after notifyDataSetChanged;
            // without it, pages at unchanged positions would keep showing the old models' images.
            return POSITION_NONE;
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces the pages; null clears them.
     */
    public void setData(List<BannerModel> data) {
        // Clearing first makes this a replacement rather than an append; null leaves the count at
        // 0 and the pager empty.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        // ViewPager throws if its adapter's count changes without this call, so it must follow
        // every change to the list.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BannerModel model);
    }
}
