// Stands in for the PDF SDK: sends usage events to the registered clients (the stand-in sends none).
package com.pspdfkit.framework;

import com.pspdfkit.analytics.AnalyticsClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsManager {
    /** The registered clients (the values are unused); safe to change while walking it. */
    public final Map<AnalyticsClient, Boolean> clients = new ConcurrentHashMap<>();

    public void removeAnalyticsClient(AnalyticsClient client) {
        clients.remove(client);
    }

    /** The stand-in keeps no analytics state of its own. */
    public static void reset() {
    }
}
