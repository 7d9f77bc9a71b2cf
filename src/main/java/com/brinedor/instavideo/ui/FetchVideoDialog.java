package com.brinedor.instavideo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brinedor.videoeditor.R;

/**
 * Wraps a titled AlertDialog whose list items come from the FetchVideo string array. The dialog is
 * built once in the constructor, and the supplied listener receives the index of the item the user
 * taps.
 */
public class FetchVideoDialog {

    private Context mContext = null;
    private Dialog mDialog = null;
    private DialogInterface.OnClickListener mOnClickListener = null;
    
    public FetchVideoDialog(Context context,DialogInterface.OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
        init();
    }
    
    public void show(){
        // Shows the same dialog built in init, so repeated calls reuse one instance.
        mDialog.show();
    }
    
    private void init(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        AlertDialog.Builder ret = builder.setTitle(R.string.fetch_video).setItems(R.array.FetchVideo, mOnClickListener);
        mDialog = ret.create();
    }
}
