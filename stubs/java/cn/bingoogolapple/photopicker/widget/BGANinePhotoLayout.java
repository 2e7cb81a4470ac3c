package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Small stand-in for BGAPhotoPicker's BGANinePhotoLayout, as this app calls it, written from its
 * callers: the photo urls, loaded with Glide, in a grid of three columns and up to nine cells. With
 * more than nine photos the ninth cell is marked "+n" and a click on it calls onClickExpand; a click
 * on any other cell calls onClickNinePhotoItem. With no photos (null or empty) the view is gone.
 */
public class BGANinePhotoLayout extends ViewGroup {

    private static final int MAX_ITEM_COUNT = 9;
    private static final int SPAN_COUNT = 3;

    private final int mSpacing;
    private ArrayList<String> mPhotos = new ArrayList<>();
    private Delegate mDelegate;

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setData(ArrayList<String> photos) {
        removeAllViews();
        mPhotos = photos == null ? new ArrayList<String>() : photos;
        setVisibility(mPhotos.isEmpty() ? GONE : VISIBLE);
        int count = Math.min(mPhotos.size(), MAX_ITEM_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            final boolean expand = i == MAX_ITEM_COUNT - 1 && mPhotos.size() > MAX_ITEM_COUNT;
            image.setOnClickListener(v -> {
                if (mDelegate == null) {
                    return;
                }
                if (expand) {
                    mDelegate.onClickExpand(this, v, position, mPhotos.get(position), mPhotos);
                } else {
                    mDelegate.onClickNinePhotoItem(this, v, position, mPhotos.get(position), mPhotos);
                }
            });
            addView(image);
            Glide.with(getContext()).load(mPhotos.get(i)).into(image);
        }
        if (mPhotos.size() > MAX_ITEM_COUNT) {
            // Not clickable, so clicks fall through to the ninth photo below it.
            TextView more = new TextView(getContext());
            more.setText("+" + (mPhotos.size() - MAX_ITEM_COUNT));
            more.setGravity(Gravity.CENTER);
            more.setTextColor(0xFFFFFFFF);
            more.setBackgroundColor(0x66000000);
            addView(more);
        }
    }

    private int cellSize() {
        return Math.max(0, (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - 2 * mSpacing) / SPAN_COUNT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        int cell = cellSize();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (Math.min(mPhotos.size(), MAX_ITEM_COUNT) + SPAN_COUNT - 1) / SPAN_COUNT;
        setMeasuredDimension(getMeasuredWidth(), getPaddingTop() + getPaddingBottom()
                + rows * cell + Math.max(0, rows - 1) * mSpacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize();
        for (int i = 0; i < getChildCount(); i++) {
            // The "+n" label, the last child, lies over the ninth cell.
            int index = Math.min(i, MAX_ITEM_COUNT - 1);
            int left = getPaddingLeft() + index % SPAN_COUNT * (cell + mSpacing);
            int top = getPaddingTop() + index / SPAN_COUNT * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface Delegate {

        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        void onClickExpand(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
