// Stands in for the PDF SDK: a PDF file read once with PDFBox (page texts and outline), with its bookmarks.
package com.pspdfkit.ui;

import android.content.Context;

import com.pspdfkit.bookmarks.BookmarkProvider;
import com.pspdfkit.document.OutlineElement;
import com.pspdfkit.document.PdfDocument;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import com.tom_roush.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a PDF once with PDFBox, taking each page's text one page at a time and walking the outline
 * recursively, then closes the file, so the page count, texts and outline come from those lists;
 * outline entries without a destination page get index -1, and bookmarks are keyed by the file's
 * absolute path.
 */
final class PdfBoxDocument implements PdfDocument {
    private final List<String> pageTexts;
    private final List<OutlineElement> outline;
    private final BookmarkProvider bookmarkProvider;

    private PdfBoxDocument(List<String> pageTexts, List<OutlineElement> outline, BookmarkProvider bookmarkProvider) {
        this.pageTexts = pageTexts;
        this.outline = outline;
        this.bookmarkProvider = bookmarkProvider;
    }

    /** Reads everything the document answers, then closes the file. */
    static PdfBoxDocument open(Context context, File file) throws IOException {
        PDFBoxResourceLoader.init(context.getApplicationContext());
        try (PDDocument pdf = PDDocument.load(file)) {
            List<String> pageTexts = new ArrayList<>();
            PDFTextStripper stripper = new PDFTextStripper();
            for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                pageTexts.add(stripper.getText(pdf));
            }
            PDOutlineNode root = pdf.getDocumentCatalog().getDocumentOutline();
            List<OutlineElement> outline = root == null ? new ArrayList<OutlineElement>() : outlineUnder(root, pdf);
            BookmarkProvider bookmarks = new BookmarkProvider(
                    context.getSharedPreferences("pspdf__bookmarks", Context.MODE_PRIVATE), file.getAbsolutePath());
            return new PdfBoxDocument(pageTexts, outline, bookmarks);
        }
    }

    private static List<OutlineElement> outlineUnder(PDOutlineNode node, PDDocument pdf) throws IOException {
        List<OutlineElement> elements = new ArrayList<>();
        for (PDOutlineItem item : node.children()) {
            PDPage page = item.findDestinationPage(pdf);
            int pageIndex = page == null ? -1 : pdf.getPages().indexOf(page);
            elements.add(new OutlineElement(item.getTitle(), pageIndex, outlineUnder(item, pdf)));
        }
        return elements;
    }

    @Override
    public int getPageCount() {
        return pageTexts.size();
    }

    @Override
    public String getPageText(int pageIndex) {
        return pageTexts.get(pageIndex);
    }

    @Override
    public List<OutlineElement> getOutline() {
        return outline;
    }

    @Override
    public BookmarkProvider getBookmarkProvider() {
        return bookmarkProvider;
    }
}
