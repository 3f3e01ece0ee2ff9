/*
 * Background job that registers a user id, taken from the RandomUserID preference or freshly
 * generated when that is empty, and then checks the returned token. On success it clears the
 * PushNotification state and calls scheduleRetry; on failure it sends -1 or -2 through sendResult.
 */
package com.solsatra.android.GloftMOTR.PushNotification;

import android.os.Bundle;

final class UserIdTask extends BackgroundTask {

    private PushNotification notification;

    UserIdTask(PushNotification notification)
    {
        this.notification = notification;
    }

    @Override
    protected final Integer doInBackground(Bundle bundle)
    {
        int flag = 0;
        String userId = android.support.a.a.Support.getDefaultSharedPreferences(PushNotification.contextRef.get()).getString("RandomUserID", null);
        if(PushNotification.isEmpty(userId))
            userId = PushNotification.generateUserId();
        String token = PushNotification.registerUser(userId, userId, "anonymous", 0);
        // flag becomes 1 only when a non-empty token came back and checkUser returns 0.
        if(!PushNotification.isEmpty(token))
            if(PushNotification.checkUser(userId, token) == 0)
                flag = 1;
            else
                flag = 0;
        if(flag == 1)
        {
            PushNotification.clearState(0, 0);
            PushNotification.scheduleRetry(notification, 0, 0);
        } else
        if(PushNotification.getErrorCode(0) != PushNotification.ERROR_NO_CONNECTION)
            notification.sendResult(0, -2, bundle);
        else
            notification.sendResult(0, -1, bundle);
        return new Integer(0);
    }
}
