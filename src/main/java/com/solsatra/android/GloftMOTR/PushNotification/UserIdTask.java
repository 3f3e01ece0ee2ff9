package com.solsatra.android.GloftMOTR.PushNotification;

import android.content.Context;
import android.os.Bundle;

// Referenced classes of package com.solsatra.android.GloftMOTR.PushNotification:
//            BackgroundTask, PushNotification

final class UserIdTask extends BackgroundTask {

    private PushNotification notification;

    UserIdTask(PushNotification notification1)
    {
        notification = notification1;
    }

    @Override
    protected final Integer doInBackground(Bundle bundle)
    {
        int flag = 0;
        String s = android.support.a.a.Support.getDefaultSharedPreferences((Context)PushNotification.contextRef.get()).getString("RandomUserID", null);
        if(PushNotification.isEmpty(s))
            s = PushNotification.generateUserId();
        String s2 = PushNotification.registerUser(s, s, "anonymous", 0);
        flag = 0;
        if(!PushNotification.isEmpty(s2))
            if(PushNotification.checkUser(s, s2) == 0)
                flag = 1;
            else
                flag = 0;
        if(flag == 1)
        {
            // On success, state is cleared and a retry is scheduled instead of a result being
            // sent.
            PushNotification.clearState(0, 0);
            PushNotification.scheduleRetry(notification, 0, 0);
        } else
        if(PushNotification.getErrorCode(0) != 2020)
            notification.sendResult(0, -2, bundle);
        else
            notification.sendResult(0, -1, bundle);
        return new Integer(0);
    }
}
