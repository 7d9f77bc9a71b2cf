/*
 * Describes one text font with up to four style variants (normal, italic, bold, bold italic), each
 * an asset path plus the Typeface loaded from it. It also carries public fields for the download
 * URL, local file name, preview image, display name, CHN flag and size. init fills the style slots
 * from asset paths, and getFontNameWithIndex maps a style index to one of the stored paths.
 */
package com.brinedor.fotoproedit.model;

import android.graphics.Typeface;
import android.util.Log;

import com.brinedor.instavideo.application.InstaVideoApplication;

public class FontInfo {
    private String name;
    private String normalFontName;
    private String boldFontName;
    private String italicFontName;
    private String boldItalicFontName;
    /**
     * Set by init from the asset paths; the name and Typeface setters are independent, so setting
     * one does not update the other.
     */
    private Typeface boldItalicFontTypeface;
    private Typeface italicfFontTypeface;
    private Typeface boldFontTypeface;
    private Typeface normalFontTypeface;

    public int iconID ;//icon图片
    /**
     * A null or empty value makes the download helper report failure at once without starting a
     * download.
     */
    public String fontUrl; //下载url
    public String fontFileName;// 字体文件名称
    public boolean isOnlineFont;//是否是在线字体
    /**
     * Shown by the preview dialog as the font's name; separate from name, which init sets.
     */
    public String displayName;
    /**
     * Resource id the preview dialog applies as its image view's background.
     */
    public int previewImg;
    public boolean isCHN = false;
    public float size;//字体文件大小，兆
    
    public String getNormalFontName() {
        return normalFontName;
    }
    
    /**
     * Index 0 is normal, 1 italic, 2 bold and 3 bold italic; any other value, such as -1 or 4,
     * falls back to the normal name. The result is null when that style's name was never set.
     */
    public String getFontNameWithIndex(int index_)
    {
        String name = null;
        switch (index_) {
            case 0:
                name = getNormalFontName();
                break;
            case 1:
                name = getItalicFontName();
                break;
            case 2:
                name = getBoldFontName();
                break;
            case 3:
                name = getBoldItalicFontName();
                break;
            default:
                name = getNormalFontName();
                break;
        }
        return name;
    }

    public void setNormalFontName(String normalFontName) {
        this.normalFontName = normalFontName;
    }

    public String getBoldFontName() {
        return boldFontName;
    }

    public void setBoldFontName(String boldFontName) {
        this.boldFontName = boldFontName;
    }

    public String getItalicFontName() {
        return italicFontName;
    }

    public void setItalicFontName(String italicFontName) {
        this.italicFontName = italicFontName;
    }

    public String getBoldItalicFontName() {
        return boldItalicFontName;
    }

    public void setBoldItalicFontName(String boldItalicFontName) {
        this.boldItalicFontName = boldItalicFontName;
    }

    public Typeface getBoldItalicFontTypeface() {
        return boldItalicFontTypeface;
    }

    public void setBoldItalicFontTypeface(Typeface boldItalicFontTypeface) {
        this.boldItalicFontTypeface = boldItalicFontTypeface;
    }

    public Typeface getItalicfFontTypeface() {
        return italicfFontTypeface;
    }

    public void setItalicfFontTypeface(Typeface italicfFontTypeface) {
        this.italicfFontTypeface = italicfFontTypeface;
    }

    public Typeface getBoldFontTypeface() {
        return boldFontTypeface;
    }

    public void setBoldFontTypeface(Typeface boldFontTypeface) {
        this.boldFontTypeface = boldFontTypeface;
    }

    public Typeface getNormalFontTypeface() {
        return normalFontTypeface;
    }

    public void setNormalFontTypeface(Typeface normalFontTypeface) {
        this.normalFontTypeface = normalFontTypeface;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Each non-null path is both stored as that style's name and loaded from the app's assets
     * through the application context. A null path clears only that style's Typeface and leaves
     * its name as it was. Loading runs synchronously in the order normal, bold, italic, bold
     * italic, and createFromAsset throws for a path not found in the assets, which leaves the
     * later styles untouched.
     */
    public void init(String name, String nomalFile,String boldFile,String italicFile,String boldItalicFile)
    {
        setName(name);
        
        
        if (nomalFile == null) {
            setNormalFontTypeface(null);
        }else
        {
             Log.i("FontName", nomalFile);
            setNormalFontName(nomalFile);
            setNormalFontTypeface(Typeface.createFromAsset(InstaVideoApplication.getInstance().context.getAssets(), nomalFile));
        }
        
        if (boldFile == null) {
            setBoldFontTypeface(null);
        }else
        {
            setBoldFontName(boldFile);
            setBoldFontTypeface(Typeface.createFromAsset(InstaVideoApplication.getInstance().context.getAssets(), boldFile));
        }
        
        
        if (italicFile == null) {
            setItalicfFontTypeface(null);
        }else
        {
            setItalicFontName(italicFile);
            setItalicfFontTypeface(Typeface.createFromAsset(InstaVideoApplication.getInstance().context.getAssets(), italicFile));
        }
        
        if (boldItalicFile == null) {
            setBoldItalicFontTypeface(null);
        }else
        {
            setBoldItalicFontName(boldItalicFile);
            setBoldItalicFontTypeface(Typeface.createFromAsset(InstaVideoApplication.getInstance().context.getAssets(), boldItalicFile));
        }
    }

}
