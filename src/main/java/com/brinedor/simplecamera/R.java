package com.brinedor.simplecamera;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int slide_left=0x7f040020;
    }
    public static final class drawable {
        public static final int camera_back=0x7f0200c7;
    }
    public static final class id {
        public static final int btn_back=0x7f0d0051;
        public static final int cameraPreview_afl=0x7f0d0028;
    }
    public static final class layout {
        public static final int activity_camera_new_simple=0x7f030002;
    }
    public static final class string {
        public static final int camera_open_error=0x7f060008;
        public static final int com_crashlytics_android_build_id=0x7f060007;
    }
}
