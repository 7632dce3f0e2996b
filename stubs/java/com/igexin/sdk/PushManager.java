// Stand-in for the Getui push SDK (com.igexin.sdk), written for this app; not the library's code.
package com.igexin.sdk;

import android.content.Context;

/**
 * No push server behind it: initialize only remembers the context, no service is kept, and a
 * feedback report succeeds once the manager is initialized.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context mContext;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userServiceClass) {
    }

    /** Reports what the app did with a message (actionid 90001 etc.). */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return mContext != null && taskid != null && messageid != null;
    }
}
