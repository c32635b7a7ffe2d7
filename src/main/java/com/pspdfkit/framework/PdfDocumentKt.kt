package com.pspdfkit.framework

import com.pspdfkit.document.PdfDocument

/**
 * Casts the document to the internal document implementation.
 */
val PdfDocument.internalDocument: DocumentHolder
    get() = this as DocumentHolder
