/*
 * Holds the saved settings of one text label: its text, font, colours, alpha, shadow and stroke
 * values, spacing, frame rectangle, selection state and optional image strings. It only stores
 * values through getters and setters, with no checks, defaults or derived values, so whatever a
 * caller writes is read back unchanged. Many fields are public and also have accessors, so a
 * direct write and a setter call change the same state.
 */
package com.brinedor.instavideo.model;

import android.graphics.Rect;

import com.brinedor.fotoproedit.activity.font.FontTextLabelInfo;
import com.brinedor.fotoproedit.model.FontInfo;

public class FontParamsSaved {

    /**
     * Kept apart from textureImageStr and backgrImageStr; nothing here keeps these image strings
     * in step.
     */
    private String imageStr;
    private FontInfo fontInfo;

    /**
     * Independent of textStr: getText and getTextStr read different fields, so a value set through
     * one accessor is not seen through the other.
     */
    private String text;              //所显示的字体内容
    private int textColor;             //字体颜色
    /**
     * Stored as given; no range is enforced for alpha or for any colour value here.
     */
    private int textAlpha;            //字体透明度
    private int shadowColor;
    private int strokeColor;
    /**
     * Separate from the public fontsize field below, so getFontSize and getFontsize return
     * different values unless a caller sets both.
     */
    private int fontSize;

    /**
     * Public, so it can be written directly as well as through setInfoFlag.
     */
    public int infoFlag;

    /**
     * Null until setViewFrame is called, as is every object field here.
     */
    private Rect viewFrame;


    private boolean hasBg;
    private boolean isLocalOnlineRes;
    public boolean isLinearImage;     //判断当前线形渐变类型
    private float shadowPVal;
    private float textGuassVal;
    private float  strokeSize;

    public boolean isSelected;         //当前的text标签是否是被选择的
    /**
     * Enum value from FontTextLabelInfo; null until set.
     */
    public FontTextLabelInfo.TEXTBGVIEWTYPE viewType;

    public int fontsize;
    public float lineSpacing;          //线间距
    public float letterSpacing;        //字间距
    public boolean needShadowGaussVal;  //是否需要对阴影进行高斯模糊


    public String textStr;
    public boolean isImageTexture;     //判断是否为贴图

    /**
     * Both image strings stay null until set, and nothing here ties them to isImageTexture or
     * hasBg.
     */
    public String textureImageStr;
    public String backgrImageStr;


    public int getInfoFlag() {
        return infoFlag;
    }

    public void setInfoFlag(int infoFlag) {
        this.infoFlag = infoFlag;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public boolean isNeedShadowGaussVal() {
        return needShadowGaussVal;
    }

    public void setNeedShadowGaussVal(boolean needShadowGaussVal) {
        this.needShadowGaussVal = needShadowGaussVal;
    }

    public String getTextureImageStr() {
        return textureImageStr;
    }

    public void setTextureImageStr(String textureImageStr) {
        this.textureImageStr = textureImageStr;
    }

    public String getBackgrImageStr() {
        return backgrImageStr;
    }

    public void setBackgrImageStr(String backgrImageStr) {
        this.backgrImageStr = backgrImageStr;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }


    public boolean isLinearImage() {
        return isLinearImage;
    }

    /**
     * Writes the public isLinearImage field, so calling it is the same as assigning that field
     * directly.
     */
    public void setLinearImage(boolean isLinearImage) {
        this.isLinearImage = isLinearImage;
    }


    public boolean isImageTexture() {
        return isImageTexture;
    }

    public void setImageTexture(boolean isImageTexture) {
        this.isImageTexture = isImageTexture;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    /**
     * Reads the public fontsize field, not fontSize.
     */
    public int getFontsize() {
        return fontsize;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public FontTextLabelInfo.TEXTBGVIEWTYPE getViewType() {
        return viewType;
    }

    public void setViewType(FontTextLabelInfo.TEXTBGVIEWTYPE viewType) {
        this.viewType = viewType;
    }

    public FontInfo getFontInfo() {
        return fontInfo;
    }

    public void setFontInfo(FontInfo fontInfo) {
        this.fontInfo = fontInfo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }


    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }



    public Rect getViewFrame() {
        return viewFrame;
    }

    /**
     * Keeps the caller's Rect, and getViewFrame returns that same object, so changing the Rect
     * later changes the saved frame.
     */
    public void setViewFrame(Rect viewFrame) {
        this.viewFrame = viewFrame;
    }

    public boolean isHasBg() {
        return hasBg;
    }

    public void setHasBg(boolean hasBg) {
        this.hasBg = hasBg;
    }

    public boolean isLocalOnlineRes() {
        return isLocalOnlineRes;
    }

    /**
     * Writes the isLocalOnlineRes field; the accessor names drop the field's "is" prefix.
     */
    public void setLocalOnlineRes(boolean isLocalOnlineRes) {
        this.isLocalOnlineRes = isLocalOnlineRes;
    }



    public float getShadowPVal() {
        return shadowPVal;
    }

    public void setShadowPVal(float shadowPVal) {
        this.shadowPVal = shadowPVal;
    }

    public float getTextGuassVal() {
        return textGuassVal;
    }

    public void setTextGuassVal(float textGuassVal) {
        this.textGuassVal = textGuassVal;
    }

    public float getStrokeSize() {
        return strokeSize;
    }

    public void setStrokeSize(float strokeSize) {
        this.strokeSize = strokeSize;
    }


}
