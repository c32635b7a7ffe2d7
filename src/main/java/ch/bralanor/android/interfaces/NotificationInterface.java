package ch.bralanor.android.interfaces;

/**
 * Refreshes the count badge of the tab at the given 1-based position.
 */
public interface NotificationInterface {
    void updateNotificationCount(int pos);
}
