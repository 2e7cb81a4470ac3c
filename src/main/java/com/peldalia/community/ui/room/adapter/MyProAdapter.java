/*
 * Lists the user's projects, and each row holds a nested list of that project's rooms built with
 * MyRoomAdapter. Taps inside a nested list are forwarded to the one OnRoomClickListener set on
 * this adapter. A row tap passes the room model, and a tap on a room's default button passes the
 * project and the room's position. The listener is read at click time, so setting it after rows
 * are bound still takes effect.
 */
package com.peldalia.community.ui.room.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldalia.community.R;
import com.peldalia.community.model.MyProModel;
import com.peldalia.community.model.MyRoomModel;
import com.peldalia.community.widget.layoutmanager.ScrollLinearLayoutManager;

import java.util.ArrayList;

public class MyProAdapter extends BaseQuickAdapter<MyProModel, BaseViewHolder> {


    private OnRoomClickListener onRoomClickListener;

    public MyProAdapter() {
        super(R.layout.item_my_pro);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyProModel item) {
        holder.setText(R.id.tv_title, item.getProjectName());
        RecyclerView sub_list = holder.getView(R.id.sub_recycleview);
        setSubList(holder, item, sub_list);



    }
    /**
     * Runs on every bind, so a recycled row gets a fresh layout manager and nested adapter. The
     * click handlers capture this item, which keeps taps tied to the project now shown. A null
     * room list becomes an empty one.
     */
    public void setSubList(BaseViewHolder holder, MyProModel item, RecyclerView sub_list) {
        sub_list.setVisibility(View.VISIBLE);

        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(mContext);
        //布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sub_list.setLayoutManager(layoutManager);
        MyRoomAdapter adapter = new MyRoomAdapter();
        sub_list.setAdapter(adapter);
        adapter.replaceData(item.getCustList() == null ? new ArrayList<>() : item.getCustList());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onRoomClickListener != null) {
                    // Indexes the project's own room list, which matches the nested rows because
                    // those rows were filled from this same list. If the list was null, the nested
                    // adapter holds no rows, so no tap reaches this line.
                    MyRoomModel model = item.getCustList().get(position);
                    onRoomClickListener.onClick(model);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (onRoomClickListener != null) {
                    // Only the project and the index are passed, and the listener looks up the
                    // room itself. MyRoomAdapter registers just the default button as a child
                    // click view, so only that button leads here.
                    onRoomClickListener.onSetDefClick(item,position);
                }

            }
        });
    }

    public void setOnRoomClickListener(OnRoomClickListener onRoomClickListener) {
        this.onRoomClickListener = onRoomClickListener;
    }

    public interface OnRoomClickListener {
        void onClick(MyRoomModel model);
        void onSetDefClick(MyProModel proModel, int position);
    }
}
