// Stands in for the PDF SDK: a receiver of usage events (the stand-in sends none).
package com.pspdfkit.analytics;

public interface AnalyticsClient {
}
