/*
 * Builds a small dialog with a round progress bar and an optional caption. The Builder inflates
 * the layout in create(), applies the caption stored by setText, and keeps a reference to the
 * progress bar. Afterwards progress is updated through the builder, not the dialog. setText must
 * therefore come before create, while setProgress and getProgressMax only take effect after it.
 */
package com.brinedor.instavideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

public class CircleStyleDialog extends Dialog {

    public CircleStyleDialog(Context context) {
        super(context);
    }


    public CircleStyleDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

            private Context context;
            private RelativeLayout bg;
            private RoundProgressBar progressBar;
            private View contentView;
            private String texString;

            public Builder(Context context) {
                this.context = context;
            }

            public void setText(String texString) {
                this.texString = texString;
            }

            public Builder setContentView(View v) {
                this.contentView = v;

                return this;
            }

            public CircleStyleDialog create() {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The window takes the CircleDialog style.
                final CircleStyleDialog dialog = new CircleStyleDialog(context, R.style.CircleDialog);
                View layout = inflater.inflate(R.layout.dialog_circle_style_layout, null);
                dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Null and empty text both become "", which hides the caption with INVISIBLE so
                // that it still takes its space and the layout does not shift.
                String str = "";
                if (!TextUtils.isEmpty(texString)) {
                    str = texString;
                }
                if (str.equals("")) {
                    ((TextView) layout.findViewById(R.id.upload)).setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) layout.findViewById(R.id.upload)).setVisibility(View.VISIBLE);
                }
                ((TextView) layout.findViewById(R.id.upload)).setText(str);
                bg = (RelativeLayout) layout.findViewById(R.id.background_layout);
                // The background is drawn at 80% opacity.
                bg.setAlpha(0.8f);
                progressBar = (RoundProgressBar) layout.findViewById(R.id.progress_bar);
                dialog.setContentView(layout);
                return dialog;
            }

            /**
             * Calls made before create() are ignored, because progressBar is still null.
             */
            public void setProgress(int progress) {
                if (progressBar != null) {
                    this.progressBar.setProgress(progress);
                }

            }

            /**
             * Returns 0 before create(), so a caller computing a fraction of the max would be
             * dividing by zero.
             */
            public int getProgressMax() {
                if (progressBar != null) {
                    return this.progressBar.getMax();
                }

                return 0;
            }


    }

}
