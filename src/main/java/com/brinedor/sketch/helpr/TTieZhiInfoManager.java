package com.brinedor.sketch.helpr;

import com.brinedor.instavideo.application.InstaVideoApplication;

import java.io.File;

/**
 * Which stickers are on the device: a downloaded sticker is the folder
 * files/Templates/Stickers/<id>/ with its frame.json.
 */
public class TTieZhiInfoManager {
    private static TTieZhiInfoManager mInstance;

    public static TTieZhiInfoManager getInstance() {
        if (mInstance == null) {
            mInstance = new TTieZhiInfoManager();
        }
        return mInstance;
    }

    public boolean isInfoExistById(int resId) {
        File frame = new File(InstaVideoApplication.context.getFilesDir(), "Templates/Stickers/" + resId + "/frame.json");
        return frame.isFile();
    }
}
