/*
 * Builds a question dialog from a fixed layout. The nested Builder resolves each text from its
 * resource id as soon as a setter is called and keeps it until create(). create() inflates a fresh
 * layout, fills the title, message and buttons, and wires each button to its listener. The
 * Builder's state is never reset, so calling create() twice yields two separate dialogs with the
 * same contents.
 */
package com.brinedor.instavideo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinedor.videoeditor.R;

/**
 * A question dialog in the app's own style: an optional title, a message and two buttons. Each
 * button calls its listener with the dialog and DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE;
 * the listener decides whether the dialog closes.
 */
public class CustomStyleDialog extends Dialog {

	public CustomStyleDialog(Context context) {
		super(context);
	}

	public CustomStyleDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects the texts and listeners; create() builds the dialog from dialog_custom_style_layout.
	 * A button without a text is hidden.
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		/**
		 * -1 marks that no gravity was set, so create() keeps the layout's own gravity.
		 */
		private int messageGravity = -1;
		private String negativeText;
		private String positiveText;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			// Resolved at once through the builder's context; create() only ever sees the string.
			this.message = context.getString(messageId);
			return this;
		}

		public Builder setMessageGravity(int gravity) {
			this.messageGravity = gravity;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			this.negativeText = context.getString(textId);
			this.negativeListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			this.positiveText = context.getString(textId);
			this.positiveListener = listener;
			return this;
		}

		public CustomStyleDialog create() {
			// Uses the CustomStyleDialog theme, with the Builder's context as the dialog's owner.
			final CustomStyleDialog dialog = new CustomStyleDialog(context, R.style.CustomStyleDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom_style_layout, null);

			TextView titleView = (TextView) layout.findViewById(R.id.custom_dialog_title);
			// A null or an empty title hides the title line, while the buttons test only for null.
			if (TextUtils.isEmpty(title)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
			}

			TextView messageView = (TextView) layout.findViewById(R.id.custom_dialog_message);
			// Set even when setMessage was never called, in which case the view gets null.
			messageView.setText(message);
			if (messageGravity != -1) {
				messageView.setGravity(messageGravity);
			}

			// The same helper wires both buttons; the which value is captured so one listener
			// could tell them apart.
			setButton((Button) layout.findViewById(R.id.custom_dialog_negative), negativeText,
					negativeListener, dialog, DialogInterface.BUTTON_NEGATIVE);
			setButton((Button) layout.findViewById(R.id.custom_dialog_positive), positiveText,
					positiveListener, dialog, DialogInterface.BUTTON_POSITIVE);

			dialog.setContentView(layout);
			return dialog;
		}

		private void setButton(Button button, String text, final DialogInterface.OnClickListener listener,
				final CustomStyleDialog dialog, final int which) {
			// A button whose setter was never called keeps a null text and is hidden; the other
			// button still shows.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A button with text but a null listener shows and does nothing when clicked.
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			});
		}
	}
}
