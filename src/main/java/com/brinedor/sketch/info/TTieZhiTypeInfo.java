package com.brinedor.sketch.info;

import java.util.ArrayList;
import java.util.List;

/**
 * A type (section) of the online sticker library with its lists.
 */
public class TTieZhiTypeInfo {
    public int typeId;
    public String typeName;
    public List<TTieZhiListInfo> typeArray = new ArrayList<TTieZhiListInfo>();
}
