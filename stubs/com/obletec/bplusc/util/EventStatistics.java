package com.obletec.bplusc.util;

import android.content.Context;

/**
 * Stand-in for the analytics service, which is not part of this project: it logs each event under
 * the tag "EventStatistics".
 */
public class EventStatistics {

    public static void onEvent(Context context, String eventId) {
        LogUtil.log("EventStatistics", eventId);
    }
}
