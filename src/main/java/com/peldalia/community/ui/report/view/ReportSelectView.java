/*
 * Filter panel for the report list, with two four-column grids: one of report types supplied by
 * the caller and one of four fixed time ranges. A single item-click listener records the chosen
 * value in whichever adapter was tapped. The reset button returns both grids to their first entry.
 * The confirm button passes the two selected values to the SelectListner and hides the panel,
 * while tapping the placeholder area hides it without reporting anything. The selections stay in
 * the adapters while the view is hidden.
 */
package com.peldalia.community.ui.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldalia.community.R;
import com.peldalia.community.model.ReportTimeModel;
import com.peldalia.community.model.ReportTypeModel;
import com.peldalia.community.ui.report.adapter.ReportTimeAdapter;
import com.peldalia.community.ui.report.adapter.ReportTypeAdapter;
import com.peldalia.community.utils.DensityUtil;
import com.peldalia.community.widget.decorations.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor runs init(), so every way of creating the view gets the inflated layout, the
 * bound fields and both grids.
 */
public class ReportSelectView extends LinearLayout {
    @BindView(R.id.tv_type_title)
    TextView tv_type_title;
    @BindView(R.id.recyclerview_type)
    RecyclerView recyclerview_type;
    @BindView(R.id.recyclerview_time)
    RecyclerView recyclerview_time;
    private ReportTypeAdapter adapter_type;
    private ReportTimeAdapter adapter_time;
    private String status = "", source = "";
    /**
     * Starts empty and is filled only by setReportType. A tap's position in the type grid is used
     * as an index into this list, so it must hold the same entries, in the same order, as the type
     * adapter.
     */
    private List<ReportTypeModel> list_type = new ArrayList<>();
    /**
     * Replaced in creatData with four entries whose time codes are "0" to "3". The time grid's tap
     * positions index into this list.
     */
    private List<ReportTimeModel> list_time = new ArrayList<>();
    /**
     * May stay null; the confirm button then only hides the panel.
     */
    private SelectListner selectListner;

    public ReportSelectView(Context context) {
        super(context);
        init();
    }

    public ReportSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSelectListner(SelectListner selectListner) {
        this.selectListner = selectListner;
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife can find the bound views,
     * and the time list must be built before it is handed to its adapter.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_report, this,
                true);
        // Binds this view to its own inflated children through the generated
        // ReportSelectView_ViewBinding, which fills the three view fields and attaches the click
        // handlers.
        ButterKnife.bind(this, this);
        creatData();
        adapter_type = new ReportTypeAdapter();
        adapter_type.setOnItemClickListener(onItemClickListener);
        recyclerview_type.setAdapter(adapter_type);

        // Four columns, so the four time entries fill one row. Longer type lists wrap onto further
        // rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);

        GridDividerItemDecoration gridDividerItemDecoration = new GridDividerItemDecoration(getContext(), R.color.white, DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 12));
        recyclerview_type.addItemDecoration(gridDividerItemDecoration);
        recyclerview_type.setLayoutManager(manager);
        // list_type is still empty at this point, so the type grid shows nothing until
        // setReportType is called.
        adapter_type.replaceData(list_type);

        adapter_time = new ReportTimeAdapter();
        adapter_time.setOnItemClickListener(onItemClickListener);
        recyclerview_time.setAdapter(adapter_time);

        GridLayoutManager manager_time = new GridLayoutManager(getContext(), 4);

        GridDividerItemDecoration gridDividerItemDecoration_time = new GridDividerItemDecoration(getContext(), R.color.white, DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 12));
        recyclerview_time.addItemDecoration(gridDividerItemDecoration_time);
        recyclerview_time.setLayoutManager(manager_time);
        adapter_time.replaceData(list_time);
    }

    /**
     * Rebuilds list_time from scratch with four fixed entries. The first entry, code "0", is the
     * one reset() selects.
     */
    private void creatData() {
        list_time = new ArrayList<>();

        ReportTimeModel timeModel_all = new ReportTimeModel("0", "全部");
        ReportTimeModel timeModel_month = new ReportTimeModel("1", "近一个月");
        ReportTimeModel timeModel_3month = new ReportTimeModel("2", "近三个月");
        ReportTimeModel timeModel_6month = new ReportTimeModel("3", "近半年");

        list_time.add(timeModel_all);
        list_time.add(timeModel_month);
        list_time.add(timeModel_3month);
        list_time.add(timeModel_6month);
    }

    /**
     * Replaces the type entries and the title. The result is always at least one entry long: a
     * null list gives a grid with only the leading entry. For example, three server types give a
     * four-item grid, with the first type at position 1.
     */
    public void setReportType(List<ReportTypeModel> list, String title) {
        this.list_type.clear();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Leading "all" option with an empty service id
        ReportTypeModel typeModel = new ReportTypeModel();
        typeModel.setServiceName("全部");
        typeModel.setServiceId("");
        // The entry is inserted into the list the caller passed in, so that list also grows by
        // one.
        list.add(0, typeModel);
        this.list_type.addAll(list);
        adapter_type.replaceData(this.list_type);
        tv_type_title.setText(title);
    }

    /**
     * Selects the first entry of each grid and redraws both. For the type grid that is the leading
     * entry, whose service id is the empty string.
     */
    public void reset() {
        // Skips the type grid while it has no items, such as before setReportType has been called,
        // because list_type.get(0) would throw there.
        if (adapter_type.getItemCount() > 0) {
            adapter_type.setSelectValue(list_type.get(0).getServiceId());
            adapter_type.notifyDataSetChanged();
        }


        // Needs no guard: creatData always puts four entries into list_time.
        adapter_time.setSelectValue(list_time.get(0).getTimeType());
        adapter_time.notifyDataSetChanged();
    }


    @OnClick({R.id.tv_reset, R.id.tv_sure, R.id.view_place})
    public void onClick(View view) {
        // The confirm branch reads the adapters' current values. Those are the ones last set by a
        // tap or by reset(), or whatever the adapters start with.
        switch (view.getId()) {
            case R.id.tv_reset:
                reset();
                break;
            case R.id.tv_sure:
                if (selectListner != null) {
                    selectListner.onSelect(adapter_type.getSelectValue(), adapter_time.getSelectValue());
                }
                // INVISIBLE hides the panel but keeps its space in the layout.
                setVisibility(View.INVISIBLE);
                break;
            case R.id.view_place:
                setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Both adapters share this listener, so it checks which adapter fired by identity. It then
     * takes the id or time code at the tapped position.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener =
            new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (adapter == adapter_type) {
                        adapter_type.setSelectValue(list_type.get(position).getServiceId());
                    } else if (adapter == adapter_time) {
                        adapter_time.setSelectValue(list_time.get(position).getTimeType());
                    }
                    // The whole grid is redrawn so the previously highlighted item is cleared as
                    // well as the new one being marked.
                    adapter.notifyDataSetChanged();
                }
            };

    /**
     * Receives the selected service id (empty for the leading type entry) and the selected time
     * code.
     */
    public interface SelectListner {
        void onSelect(String type, String time);
    }
}
