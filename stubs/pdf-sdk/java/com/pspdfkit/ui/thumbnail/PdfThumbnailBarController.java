// Stands in for the PDF SDK: the thumbnail bar, as its listener sees it.
package com.pspdfkit.ui.thumbnail;

public interface PdfThumbnailBarController {
}
