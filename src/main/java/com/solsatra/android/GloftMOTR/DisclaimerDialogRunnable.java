/*
 * Builds and shows the full-screen disclaimer dialog. A DialogBuilder first gathers the title,
 * message, agree and disagree texts and the three listeners from resources and this class. The
 * custom_alert_dialog layout is then filled from those fields by hand. Agreeing reaches
 * DisclaimerConfirmClickListener through DialogPositiveClickListener, while disagreeing or
 * releasing BACK exits the game. The message is split so its link part sits in its own clickable
 * text view, and Arabic gets right-aligned, right-to-left text.
 */
package com.solsatra.android.GloftMOTR;

import android.text.Html;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import com.solsatra.android.wrapper.DisplayConfig;

final class DisclaimerDialogRunnable implements Runnable {
    final SMSModel smsModel;

    DisclaimerDialogRunnable(SMSModel smsModel) {
        this.smsModel = smsModel;
    }

    @Override
    public final void run() {
        StringBuilder localeDebug = new StringBuilder(" Utils.getDeviceLanguage() ");
        localeDebug.append(LocaleUtils.getLocale().getLanguage());
        // Each text is the first entry of its DialogStrings array, looked up in the current
        // resources.
        DialogBuilder confirmDialogBuilder = new DialogBuilder(Start.instance);
        confirmDialogBuilder.title = Start.instance.getResources().getString(R.string.MIDlet_Name);
        confirmDialogBuilder.message = Start.instance.getResources().getString(DialogStrings.MAIN_CONTENT[0]);
        confirmDialogBuilder.positiveText = Start.instance.getResources().getString(DialogStrings.AGREE[0]);
        // The listeners receive this runnable so the confirm path can reach smsModel through it.
        confirmDialogBuilder.positiveListener = new DisclaimerConfirmClickListener(this);
        confirmDialogBuilder.negativeText = Start.instance.getResources().getString(DialogStrings.DISAGREE[0]);
        confirmDialogBuilder.negativeListener = new DisclaimerCancelClickListener(this);
        confirmDialogBuilder.keyListener = new DisclaimerKeyListener(this);
        // The builder only holds values here: the layout is inflated and themed directly, so every
        // builder field below has to be copied onto the views by hand.
        LayoutInflater inflater = (LayoutInflater) confirmDialogBuilder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ThemedDialog dialog = new ThemedDialog(confirmDialogBuilder.context, R.style.Theme_Dialog);
        View layout = inflater.inflate(R.layout.custom_alert_dialog, null);
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The same mask means only that flag changes.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (confirmDialogBuilder.title != null) {
            // Arabic text is right-aligned with any right-to-left text direction.
            if (DisplayConfig.getLanguage().equals("ar")) {
                ((TextView) layout.findViewById(R.id.title_dialog)).setGravity(Gravity.RIGHT);
                ((TextView) layout.findViewById(R.id.title_dialog)).setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            }
            ((TextView) layout.findViewById(R.id.title_dialog)).setText(confirmDialogBuilder.title);
        } else {
            // The title row is removed and takes no space.
            layout.findViewById(R.id.dialog_layout_title).setVisibility(View.GONE);
        }
        // The message is split into the plain text and the trailing link part
        int splitIndex = confirmDialogBuilder.message.indexOf("<a href=");
        // Example: for the message "Read terms <a href=u>here</a>." content is "Read terms ". The
        // link runs from "<a href=" up to but not including the final character, giving "<a
        // href=u>here</a>".
        String content = confirmDialogBuilder.message.substring(0, splitIndex);
        String link = confirmDialogBuilder.message.substring(splitIndex, confirmDialogBuilder.message.length() - 1);
        if (confirmDialogBuilder.message != null) {
            if (DisplayConfig.getLanguage().equals("ar")) {
                ((TextView) layout.findViewById(R.id.tv_dialog_message_content)).setGravity(Gravity.RIGHT);
                ((TextView) layout.findViewById(R.id.tv_dialog_message_content)).setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                ((TextView) layout.findViewById(R.id.tv_dialog_message_content_link)).setGravity(Gravity.RIGHT);
                ((TextView) layout.findViewById(R.id.tv_dialog_message_content_link)).setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
            }
            ((TextView) layout.findViewById(R.id.tv_dialog_message_content)).setText(Html.fromHtml(content.replace("\n", "<br>")));
            ((TextView) layout.findViewById(R.id.tv_dialog_message_content_link)).setText(Html.fromHtml(link.replace("\n", "<br>")));
            ((TextView) layout.findViewById(R.id.tv_dialog_message_content_link)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            layout.findViewById(R.id.tv_dialog_message_content).setVisibility(View.GONE);
            layout.findViewById(R.id.tv_dialog_message_content_link).setVisibility(View.GONE);
        }
        // Each button is shown only when its text is set. It gets a click handler only when a
        // listener is also set, wrapped with the builder and this dialog so the wrapper can reach
        // both.
        if (confirmDialogBuilder.positiveText != null) {
            ((Button) layout.findViewById(R.id.btn_dialog_positive)).setText(confirmDialogBuilder.positiveText);
            if (confirmDialogBuilder.positiveListener != null) {
                ((Button) layout.findViewById(R.id.btn_dialog_positive)).setOnClickListener(new DialogPositiveClickListener(confirmDialogBuilder, dialog));
            }
            layout.findViewById(R.id.btn_dialog_positive).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.btn_dialog_positive).setVisibility(View.GONE);
        }
        if (confirmDialogBuilder.negativeText != null) {
            ((Button) layout.findViewById(R.id.btn_dialog_negative)).setText(confirmDialogBuilder.negativeText);
            if (confirmDialogBuilder.negativeListener != null) {
                ((Button) layout.findViewById(R.id.btn_dialog_negative)).setOnClickListener(new DialogNegativeClickListener(confirmDialogBuilder, dialog));
            }
            layout.findViewById(R.id.btn_dialog_negative).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        }
        // The builder sets no icon, so the icon view is hidden.
        layout.findViewById(R.id.dialog_icon).setVisibility(View.GONE);
        // The dialog's own fields take the builder's cancel setting and key listener; here that
        // listener makes a BACK release exit the game.
        dialog.cancelable = confirmDialogBuilder.cancelable;
        if (confirmDialogBuilder.keyListener != null) {
            dialog.keyListener = confirmDialogBuilder.keyListener;
        }
        // The window flag and every view are set before show, so the dialog first appears
        // full-screen with its final texts.
        dialog.setContentView(layout);
        dialog.show();
    }
}
