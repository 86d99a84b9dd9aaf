/*
 * Collects a title, a message or custom view, and up to two button labels with listeners; create()
 * then inflates the dialog layout and shows or hides each part depending on which values were set.
 * The text setters take string resource ids and read them through the context, while setTitle
 * takes a plain string. Button clicks go through PositiveClickListener and NegativeClickListener.
 * Those read the listener fields back from this builder when a click happens, which is why the
 * fields are package-visible. The setters must run before create(), because create() reads each
 * field only once when it builds the views.
 */
package com.prisatro.android.rss.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisatro.android.rss.R;

/**
 * MessageDialog的Builder。
 */
public class MessageDialogBuilder {
    private Context context;
    //标题为空时不显示图标
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    /**
     * Used only when message is null; it is placed inside the layout's contentView container.
     */
    private View contentView;

    /**
     * Read by PositiveClickListener at click time; a button gets a click handler only if this
     * listener is non-null when create() runs.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public MessageDialogBuilder(Context context) {
        this.context = context;
    }

    public MessageDialog create() {
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // R.style.Dialog gives the dialog its custom theme; the builder's context must be able to
        // show dialogs.
        MessageDialog dialog = new MessageDialog(context, R.style.Dialog);

        //noinspection InflateParams
        View layout = inflater.inflate(R.layout.dialog, null);

        dialog.addContentView(layout, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        // A null or empty title hides both the title text and the image view, so an untitled
        // dialog shows no icon.
        if (this.title != null && !this.title.isEmpty())
            ((TextView) layout.findViewById(R.id.title)).setText(this.title);
        else {
            layout.findViewById(R.id._image_view).setVisibility(View.GONE);
            layout.findViewById(R.id.title).setVisibility(View.GONE);
        }
        // A null label hides the button. A label without a listener shows the button, but this
        // builder attaches no click handler to it.
        if (this.positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton))
                .setText(this.positiveText);
            if (this.positiveListener != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                    .setOnClickListener(new PositiveClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        // The negative button follows the same rule as the positive one: a null label hides it,
        // and a click handler is attached only when a listener exists.
        if (this.negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton))
                .setText(this.negativeText);
            if (this.negativeListener != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                    .setOnClickListener(new NegativeClickListener(this, dialog));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        // The message takes priority over contentView, so when both are set the custom view is
        // never added. When contentView is used, the container's existing children are removed
        // first so that only the custom view shows.
        if (this.message != null) {
            ((TextView) layout.findViewById(R.id.message)).setText(this.message);
        } else if (this.contentView != null) {
            ((LinearLayout)layout.findViewById(R.id.contentView)).removeAllViews();
            ((LinearLayout)layout.findViewById(R.id.contentView)).addView(
                this.contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        dialog.setContentView(layout);
        // Touching outside closes the dialog. Neither button dismisses it on its own, so each
        // listener has to dismiss the dialog itself, as DeleteClickListener and ShareClickListener
        // do.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public MessageDialogBuilder setMessage(int messageId) {
        // getText returns a CharSequence, so the resource must be plain text for the String cast
        // to succeed.
        this.message = (String) this.context.getText(messageId);

        return this;
    }

    public MessageDialogBuilder setPositiveButton(int positiveTextId,
        DialogInterface.OnClickListener listener) {
        // The label comes from a string resource; the listener later receives this dialog and
        // BUTTON_POSITIVE.
        this.positiveText = (String) this.context.getText(positiveTextId);
        this.positiveListener = listener;

        return this;
    }

    public MessageDialogBuilder setTitle(String titleText) {
        this.title = titleText;

        return this;
    }

    public MessageDialogBuilder setNegativeButton(int negativeTextId,
        DialogInterface.OnClickListener listener) {
        // The listener set here receives BUTTON_NEGATIVE; passing null leaves the button visible
        // but gives it no handler.
        this.negativeText = (String) this.context.getText(negativeTextId);
        this.negativeListener = listener;

        return this;
    }
}
