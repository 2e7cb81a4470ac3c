package com.peldalia.community.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A scroll wheel over a list of PickerBean, showing each bean's content.
 */
public class PickerScrollView extends NumberPicker {

    private List<PickerBean> list;

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The wheel is only scrolled, never typed into.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<PickerBean> list) {
        this.list = list;
        // An empty list still needs one (blank) row for the wheel's range.
        String[] contents = list.isEmpty() ? new String[]{""} : new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            contents[i] = list.get(i).getContent();
        }
        // The old labels must go before the range changes, or a shorter list no longer fits.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(contents.length - 1);
        setDisplayedValues(contents);
    }

    public void setSelected(int index) {
        setValue(index);
    }

    /**
     * The bean at the wheel's centre, or null when there is no data.
     */
    public PickerBean getSelected() {
        if (list == null || list.isEmpty()) return null;
        return list.get(getValue());
    }
}
