/*
 * Builds a vertical form in code: a multi-line ScrollEditText, a four-column grid of square photo
 * tiles, and an address line that starts hidden. The path list imgs is shared by the adapter, the
 * picker call and the getters. The adapter shows one tile per path, plus a trailing add tile while
 * there is room under maxImg. The add tile opens the picker and asks only for the remaining count,
 * and addEditImg appends the returned paths and refreshes the grid. setActivity has to be called
 * before the add tile is tapped, because the picker is created on that activity.
 */
package com.peldalia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.peldalia.common.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Text box with attached photos and an optional address line. The add tile opens the picture
 * picker on the activity given to setActivity (request PictureConfig.CHOOSE_REQUEST, 188); the
 * activity hands the picked paths back through addEditImg.
 */
public class CommonEditView extends LinearLayout {

    /**
     * With 9 photos the add tile is hidden, so the grid has three rows of 4, 4 and 1 tiles.
     */
    private static final int COLUMNS = 4;

    private Activity activity;
    private ScrollEditText editText;
    private TextView tv_address;
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * This is the default limit. getItemCount, addEditImg and the picker's maxSelectNum all derive
     * from it, so changing it through setMaxImg changes all three.
     */
    private int maxImg = 9;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView tile = new ImageView(getContext()) {
                // Square tiles, as wide as the column.
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Passing the width spec as both specs makes the height equal to the column
                    // width, whatever height WRAP_CONTENT would ask for.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            // A MATCH_PARENT width lets GridLayoutManager size the tile to its column, and a 4dp
            // margin on each side puts 8dp between neighbouring tiles.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = dp(4);
            params.setMargins(margin, margin, margin, margin);
            tile.setLayoutParams(params);
            return new RecyclerView.ViewHolder(tile) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView tile = (ImageView) holder.itemView;
            // Positions below imgs.size() are photos, and the one position after them is the add
            // tile. Tiles are recycled between the two kinds, so each branch resets the scale
            // type, background, click listener and content description that the other branch may
            // have set.
            if (position < imgs.size()) {
                tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tile.setBackgroundColor(Color.TRANSPARENT);
                tile.setOnClickListener(null);
                tile.setContentDescription(null);
                Glide.with(getContext()).load(imgs.get(position)).into(tile);
            } else {
                // Cancels any pending photo load on a recycled tile, so a late image cannot
                // overwrite the add icon.
                Glide.with(getContext()).clear(tile);
                tile.setScaleType(ImageView.ScaleType.CENTER);
                tile.setBackgroundColor(0xFFF5F5F5);
                tile.setImageResource(android.R.drawable.ic_input_add);
                tile.setContentDescription("添加图片");
                tile.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImages();
                    }
                });
            }
        }

        // The add tile follows the photos until the limit is reached.
        @Override
        public int getItemCount() {
            // Example: with maxImg 9, 3 photos give 4 items, the last being the add tile, and 9
            // photos give 9 items with no add tile.
            return imgs.size() < maxImg ? imgs.size() + 1 : imgs.size();
        }
    };

    public CommonEditView(Context context) {
        this(context, null);
    }

    public CommonEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        editText = new ScrollEditText(context);
        editText.setHint("请输入内容");
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(5);
        editText.setMaxLines(8);
        editText.setVerticalScrollBarEnabled(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setBackground(null);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tv_address = new TextView(context);
        tv_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_address.setTextColor(0xFF999999);
        tv_address.setPadding(dp(4), dp(8), dp(4), dp(8));
        tv_address.setVisibility(GONE);
        addView(tv_address, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The activity that opens the picker and receives its result.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Most photos that can be attached; 9 unless set.
     */
    public void setMaxImg(int maxImg) {
        this.maxImg = maxImg;
        // Refreshes the grid so the add tile appears or disappears under the new limit. Photos
        // already attached beyond a lowered limit are kept.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the address line under the photos.
     */
    public void setAddress(String address) {
        tv_address.setText(address);
        // Each call shows the line, and nothing in this view hides it again.
        tv_address.setVisibility(VISIBLE);
    }

    /**
     * The text, trimmed.
     */
    public String getEditContent() {
        return editText.getText().toString().trim();
    }

    /**
     * Local paths of the attached photos, in the order picked; empty when there are none.
     */
    public List<String> getEditImg() {
        return imgs;
    }

    /**
     * Attaches picked photos, as many as still fit under the limit.
     */
    public void addEditImg(ArrayList<String> paths) {
        // Paths past the limit are dropped, not queued. With maxImg 9, 7 attached and 3 paths
        // given, the first two are added and the third is ignored.
        for (String path : paths) {
            if (imgs.size() < maxImg) {
                imgs.add(path);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public ScrollEditText getEditText() {
        return editText;
    }

    /**
     * Asks only for the slots left, maxImg - imgs.size(), which is at least 1 whenever the add
     * tile is shown. The result arrives in the activity's onActivityResult under
     * PictureConfig.CHOOSE_REQUEST, not in this view.
     */
    private void pickImages() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxImg - imgs.size())
                .isCamera(true)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private int dp(float dp) {
        // Converts dp to pixels, rounding to the nearest pixel. For example, 4dp at density 2.75
        // gives 11.0 + 0.5 = 11.5, which truncates to 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
