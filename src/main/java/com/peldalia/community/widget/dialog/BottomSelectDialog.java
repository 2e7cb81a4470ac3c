/*
 * Shows a full-width selection sheet anchored to the bottom of the screen, backed by a
 * PickerScrollView. The caller may set the title, the PickerBean list and a type code before or
 * after show(). Each setter stores the value and also pushes it to the bound view if that view
 * already exists, and initView applies whatever was stored earlier. Confirming dismisses the sheet
 * and passes the type and the current selection to OnSelectedListenr.
 */
package com.peldalia.community.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldalia.community.R;
import com.peldalia.community.widget.picker.PickerBean;
import com.peldalia.community.widget.picker.PickerScrollView;

import java.util.List;

/**
 * 底部选择弹框
 *
 */
public class BottomSelectDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_cancel)
    Button bt_cancel;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    @BindView(R.id.picker)
    PickerScrollView picker;

    private String title;
    /**
     * Not interpreted here; it is handed back unchanged alongside the selection.
     */
    private int type;
    private List<PickerBean> list;//显示的list

    public BottomSelectDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottomselect);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // BOTTOM gravity with MATCH_PARENT width and no decor padding makes the window span the
        // full screen width along the bottom edge.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);

        // A title and data set before show() are applied here once the views are bound. The
        // selection always restarts at the first item.
        if(title!=null)
        tv_title.setText(title);
        if(list!=null){
            picker.setData(list);
            picker.setSelected(0);
        }
    }

    public void setOnSelectedListenr(OnSelectedListenr onSelectedListenr){
        this.onSelectedListenr = onSelectedListenr;
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
        // A null tv_title means the views are not bound yet, so the stored title is applied later
        // by initView.
        if(tv_title!=null)
        tv_title.setText(title);

    }

    /**
     * 设置type
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Replacing the data after binding also moves the selection back to index 0.
     */
    public void setData(List<PickerBean> list){
        this.list = list;
        if(picker !=null){
            picker.setData(list);
            picker.setSelected(0);
        }

    }

    @OnClick({R.id.bt_cancel, R.id.bt_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                this.dismiss();
                break;
            case R.id.bt_sure:
                // The sheet is dismissed before reading the picker, which still holds its state.
                // If getSelected returns null, for example when there is no data, the listener is
                // not called.
                this.dismiss();
                PickerBean bean = picker.getSelected();
                if(bean != null){
                    if(onSelectedListenr!=null){
                        onSelectedListenr.onSelected(type,bean);
                    }
                }
                break;
        }
    }

    private OnSelectedListenr onSelectedListenr;
    public interface OnSelectedListenr{
        public void onSelected(int type, PickerBean bean);
    }
}
