package com.peldalia.community.widget.picker;

/**
 * One choice of a PickerScrollView: the id the code uses and the text shown.
 */
public class PickerBean {

    private String id;
    private String content;

    public PickerBean(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
