package ch.bralanor.android.imageLoader;

import android.content.Context;

/**
 * The image loader of the document covers; it is told which cell and document it loads for.
 */
public class ImageLoader_Document extends ImageLoader {
    int current_adapter_position;
    String documentId;

    public ImageLoader_Document(Context context) {
        super(context);
    }

    public void updateDocumentViews(int current_adapter_position, String documentId) {
        this.current_adapter_position = current_adapter_position;
        this.documentId = documentId;
    }
}
