// Stand-in for the Getui push SDK: keeps the push service's on/off state in memory, nothing else.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private boolean on;

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * Only the flag is set, while the real SDK starts its push service.
     */
    public void initialize(Context context) {
        on = true;
    }

    public void stopService(Context context) {
        on = false;
    }

    /** No push server is reached, so no receipt is sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
