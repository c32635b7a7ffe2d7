/*
 * Holds the "documents" key, the same string as Commons.DOCUMENTS.
 */
package ch.bralanor.android.global;

public class ResponseConstants {

    public static final String DOCUMENTS = "documents";

}
