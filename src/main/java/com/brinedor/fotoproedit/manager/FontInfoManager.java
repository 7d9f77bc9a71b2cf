/*
 * Thin facade: every method forwards its argument to the object returned by
 * TCustomFontManager.getInstance() and hands back that call's result unchanged.
 */
package com.brinedor.fotoproedit.manager;

import com.brinedor.fotoproedit.model.FontInfo;

import java.util.List;
import java.util.Map;

public class FontInfoManager {
    public FontInfo getFontByName(String fontName_)
    {
        return TCustomFontManager.getInstance().getTextFontByName(fontName_);
    }

    public Map<String, FontInfo> getAllFontInfos()
    {
        return TCustomFontManager.getInstance().getAllTextFontInfos();
    }
    public FontInfo getSystemFontInfo(String nameString_)
    {
        return TCustomFontManager.getInstance().getSystemFontInfo(nameString_);
    }

    public List<FontInfo> getCHNFonts()
    {
        return TCustomFontManager.getInstance().getCHNFonts();
    }

    public FontInfo getCHNFontAtIndex(int index_)
    {
        return TCustomFontManager.getInstance().getCHNFontAtIndex(index_);
    }
}
