package ch.bralanor.android.serverHandler;

/**
 * Tells a JsonResultInterface which request a reply belongs to.
 */
public enum RequestCode {
    Subscription, getDocument, Synchronizing, restore_purchase, accessTags, getDocumentElements
}
