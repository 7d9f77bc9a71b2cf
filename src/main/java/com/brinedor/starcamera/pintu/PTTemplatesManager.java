/*
 * A lazily created single instance builds all frame templates once in its constructor. Cell counts
 * run from 1 to 4, and each count gets a stacked-rows template, plus a side-by-side columns
 * template from two cells on. That makes seven square templates with resId 1 to 7. Callers read
 * them in full or filtered by cell count.
 */
package com.brinedor.starcamera.pintu;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * The camera's frame templates, grouped by their number of cells (1 to 4).
 */
public class PTTemplatesManager {

    private static PTTemplatesManager sInstance;

    private ArrayList<PTTemplate> mTemplates = new ArrayList<PTTemplate>();
    private int mSelectedResId = -1;

    public static PTTemplatesManager instance() {
        if (sInstance == null) {
            sInstance = new PTTemplatesManager();
        }
        return sInstance;
    }

    private PTTemplatesManager() {
        int resId = 1;
        for (int count = 1; count <= 4; count++) {
            // Cells stacked in rows, and (from two cells on) side by side in columns.
            PTTemplate rows = new PTTemplate(resId++, 1.0f);
            for (int i = 0; i < count; i++) {
                // Each row is an equal horizontal band. For count 3 and i = 1 the cell is (0, 1/3,
                // 1, 2/3).
                rows.items.add(new RectF(0, (float) i / count, 1, (float) (i + 1) / count));
            }
            mTemplates.add(rows);
            // With a single cell, rows and columns would be the same full-frame cell, so only one
            // template is made.
            if (count > 1) {
                PTTemplate columns = new PTTemplate(resId++, 1.0f);
                for (int i = 0; i < count; i++) {
                    columns.items.add(new RectF((float) i / count, 0, (float) (i + 1) / count, 1));
                }
                mTemplates.add(columns);
            }
        }
    }

    public ArrayList<PTTemplate> getAllTemplate() {
        // The list is copied, but the templates inside it are the shared instances held here.
        return new ArrayList<PTTemplate>(mTemplates);
    }

    /**
     * The index is a cell count: 1 yields one template, 2 to 4 yield two each, and any other value
     * gives an empty list.
     */
    public ArrayList<PTTemplate> getTemplateListByIndex(int index) {
        ArrayList<PTTemplate> list = new ArrayList<PTTemplate>();
        for (PTTemplate template : mTemplates) {
            if (template.items.size() == index) {
                list.add(template);
            }
        }
        return list;
    }

    public void setTemplateSelected(int resId) {
        mSelectedResId = resId;
    }
}
