// Stands in for the PDF SDK: the viewer's worker threads (the stand-in uses the Rx schedulers).
package com.pspdfkit.framework;

public class ThreadManager {
}
