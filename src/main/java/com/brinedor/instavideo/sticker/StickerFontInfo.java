package com.brinedor.instavideo.sticker;

/**
 * Time range of one sticker or text label on the timeline: the slider margins in pixels and the
 * start and end times in milliseconds.
 */
public class StickerFontInfo {
    private int leftMargin;
    private int rightMargin;
    private int startTime;
    private int endTime;

    public StickerFontInfo(int leftMargin, int rightMargin, int startTime, int endTime) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
