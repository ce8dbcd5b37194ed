package com.selvalin.modle.rvsinglegrid;

/**
 * One label of the single-choice grids: the shown text, its id kept as text, whether it is
 * checked, and the name of the group it belongs to.
 */
public class LabelBean {
    private String message;
    private String labelId;
    private boolean checked;
    private String superName;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSuperName(String superName) {
        this.superName = superName;
    }
}
