package com.solsatra.android.GloftMOTR;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import com.solsatra.android.wrapper.DisplayConfig;

/**
 * Fills a custom dialog layout from DialogBuilder fields and shows it. Index 0 of the
 * DialogStrings arrays is always used.
 */
final class DisclaimerDialogRunnable implements Runnable {
    final AppFlags gameManager;

    DisclaimerDialogRunnable(AppFlags gameManager) {
        this.gameManager = gameManager;
    }

    @Override
    public final void run() {
        StringBuilder localeDebug = new StringBuilder(" Utils.getDeviceLanguage() ");
        LocaleUtils localeUtils = AppFlags.localeUtils;
        localeDebug.append(LocaleUtils.getLocale().getLanguage());
        new StringBuilder(" currentLang ").append(0);
        new StringBuilder(" Start.s_instStart.getResources().getString(R.string.MIDlet_Name) ").append(Start.instance.getResources().getString(R.string.MIDlet_Name));
        new StringBuilder(" Popup_dusclaimer_agreement_Config.MAIN_CONTENT[currentLang]) ").append(DialogStrings.MAIN_CONTENT[0]);
        new StringBuilder(" Popup_dusclaimer_agreement_Config.AGREE[currentLang] ").append(DialogStrings.AGREE[0]);
        new StringBuilder(" Popup_dusclaimer_agreement_Config.DISAGREE[currentLang] ").append(DialogStrings.DISAGREE[0]);
        DialogBuilder confirmDialogBuilder = new DialogBuilder(Start.instance);
        confirmDialogBuilder.title = Start.instance.getResources().getString(R.string.MIDlet_Name);
        confirmDialogBuilder.message = Start.instance.getResources().getString(DialogStrings.MAIN_CONTENT[0]);
        String string = Start.instance.getResources().getString(DialogStrings.AGREE[0]);
        DisclaimerConfirmClickListener confirmListener = new DisclaimerConfirmClickListener(this);
        confirmDialogBuilder.positiveText = string;
        confirmDialogBuilder.positiveListener = confirmListener;
        String string2 = Start.instance.getResources().getString(DialogStrings.DISAGREE[0]);
        DisclaimerCancelClickListener cancelListener = new DisclaimerCancelClickListener(this);
        confirmDialogBuilder.negativeText = string2;
        confirmDialogBuilder.negativeListener = cancelListener;
        // Back then exits the game (see DisclaimerKeyListener).
        confirmDialogBuilder.keyListener = new DisclaimerKeyListener(this);
        LayoutInflater inflater = (LayoutInflater) confirmDialogBuilder.context.getSystemService("layout_inflater");
        ThemedDialog upDialog = new ThemedDialog(confirmDialogBuilder.context, R.style.Theme_Dialog);
        View layout = inflater.inflate(R.layout.custom_alert_dialog, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        upDialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
        // 1024 is FLAG_FULLSCREEN. The same mask means only that flag changes.
        upDialog.getWindow().setFlags(1024, 1024);
        if (confirmDialogBuilder.title != null) {
            // Arabic text is right-aligned (gravity 5) with text direction 2 (any RTL).
            if (DisplayConfig.getLanguage().equals("ar")) {
                ((TextView) layout.findViewById(R.id.title_dialog)).setGravity(5);
                ((TextView) layout.findViewById(R.id.title_dialog)).setTextDirection(2);
            }
            ((TextView) layout.findViewById(R.id.title_dialog)).setText(confirmDialogBuilder.title);
        } else {
            // 8 is GONE, so the title row takes no space.
            layout.findViewById(R.id.dialog_layout_title).setVisibility(8);
        }
        // The message is split into the plain text and the trailing link part
        int splitIndex = confirmDialogBuilder.message.indexOf("<a href=");
        // Content is the text before the first "<a href=". The link runs from there up to, but not
        // including, the message's last character. Example: "Read <a href='x'>terms</a>." gives
        // "Read " and "<a href='x'>terms</a>".
        String content = confirmDialogBuilder.message.substring(0, splitIndex);
        String link = confirmDialogBuilder.message.substring(splitIndex, confirmDialogBuilder.message.length() - 1);
        // Newlines become <br> because Html.fromHtml treats plain newlines as whitespace. The link
        // view gets LinkMovementMethod so the anchor can be tapped.
        if (confirmDialogBuilder.message != null) {
            if (DisplayConfig.getLanguage().equals("ar")) {
                ((TextView) layout.findViewById(R.id.tv_dialog_message_content)).setGravity(5);
                ((TextView) layout.findViewById(R.id.tv_dialog_message_content)).setTextDirection(2);
                ((TextView) layout.findViewById(R.id.tv_dialog_message_content_link)).setGravity(5);
                ((TextView) layout.findViewById(R.id.tv_dialog_message_content_link)).setTextDirection(2);
            }
            ((TextView) layout.findViewById(R.id.tv_dialog_message_content)).setText(Html.fromHtml(content.replace("\n", "<br>")));
            ((TextView) layout.findViewById(R.id.tv_dialog_message_content_link)).setText(Html.fromHtml(link.replace("\n", "<br>")));
            ((TextView) layout.findViewById(R.id.tv_dialog_message_content_link)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Both message views are hidden together.
            layout.findViewById(R.id.tv_dialog_message_content).setVisibility(8);
            layout.findViewById(R.id.tv_dialog_message_content_link).setVisibility(8);
        }
        // A button without text is hidden. With text but no listener it shows and has no click
        // handler here.
        if (confirmDialogBuilder.positiveText != null) {
            ((Button) layout.findViewById(R.id.btn_dialog_positive)).setText(confirmDialogBuilder.positiveText);
            if (confirmDialogBuilder.positiveListener != null) {
                ((Button) layout.findViewById(R.id.btn_dialog_positive)).setOnClickListener(new DialogPositiveClickListener(confirmDialogBuilder, upDialog));
            }
            layout.findViewById(R.id.btn_dialog_positive).setVisibility(0);
        } else {
            layout.findViewById(R.id.btn_dialog_positive).setVisibility(8);
        }
        if (confirmDialogBuilder.negativeText != null) {
            ((Button) layout.findViewById(R.id.btn_dialog_negative)).setText(confirmDialogBuilder.negativeText);
            if (confirmDialogBuilder.negativeListener != null) {
                ((Button) layout.findViewById(R.id.btn_dialog_negative)).setOnClickListener(new DialogNegativeClickListener(confirmDialogBuilder, upDialog));
            }
            layout.findViewById(R.id.btn_dialog_negative).setVisibility(0);
        } else {
            layout.findViewById(R.id.btn_dialog_negative).setVisibility(8);
        }
        // The icon is always hidden for this dialog.
        layout.findViewById(R.id.dialog_icon).setVisibility(8);
        // Cancelable and the key listener are copied before show(), so they apply from the first
        // display.
        upDialog.cancelable = confirmDialogBuilder.cancelable;
        if (confirmDialogBuilder.keyListener != null) {
            upDialog.keyListener = confirmDialogBuilder.keyListener;
        }
        upDialog.setContentView(layout);
        upDialog.show();
    }
}
