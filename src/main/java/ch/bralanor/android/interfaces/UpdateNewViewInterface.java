package ch.bralanor.android.interfaces;

/**
 * Told by the Parser once the server's data is stored.
 */
public interface UpdateNewViewInterface {
    void updateNewView();
}
