package com.brinedor.sketch.info;

import java.util.ArrayList;
import java.util.List;

/**
 * A named list of stickers, shown as one recommend button.
 */
public class TTieZhiListInfo {
    public int listId;
    public String displayName;
    public List<TTieZhiInfo> listArray = new ArrayList<TTieZhiInfo>();

    public String getDisplayName() {
        return displayName;
    }
}
