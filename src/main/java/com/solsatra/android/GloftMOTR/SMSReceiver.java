package com.solsatra.android.GloftMOTR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Listens for the unlock SMS: a message that holds this device's unlock code unlocks the game and
 * brings Start forward, which shows the unlocked screen.
 */
public final class SMSReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body.append(message.getMessageBody());
        }
        if (!Start.validateUnlockCode(body.toString())) {
            return;
        }
        Logger.savePreference("PREFERENCES_GAME_UNLOCKED", Boolean.valueOf(true));
        Logger.savePreference("PREFERENCES_BUY_TIME", Long.valueOf(System.currentTimeMillis()));
        Intent start = new Intent(context, Start.class);
        start.putExtra("UNLOCK_GAME", true);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(start);
    }
}
