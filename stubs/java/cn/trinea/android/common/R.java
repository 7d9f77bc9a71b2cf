// Stand-in for the R class of Trinea's android-common library (cn.trinea.android.common.R).
// Its one name the app uses, id/top, is an id resource of stubs/res (values/trinea.xml).
package cn.trinea.android.common;

public final class R {

    public static final class id {
        public static final int top = com.brinedor.videoeditor.R.id.top;
    }
}
