// Stands in for the PDF SDK: the view of one page inside a DocumentView (the stand-in's pages have no editors).
package com.pspdfkit.framework.views.page;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.framework.DocumentHolder;
import com.pspdfkit.framework.FormEditor;
import com.pspdfkit.framework.PageEditor;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

public class PageLayout extends FrameLayout {
    public PageLayout(Context context) {
        super(context);
    }

    /** Null: no page editing. */
    public PageEditor getPageEditor() {
        return null;
    }

    /** Null: no form editing. */
    public FormEditor getFormEditor() {
        return null;
    }

    /** The DocumentView the page is in, or null while it is in none. */
    public DocumentView getParentView() {
        return getParent() instanceof DocumentView ? (DocumentView) getParent() : null;
    }

    /** What is shown of a page: its document, size in PDF points, zoom and render options. */
    public static class PageInfo {
        public final DocumentHolder document;
        public final int pageIndex;
        public final Size pageSize;
        public float zoom = 1f;
        public PageRenderConfiguration pageConfiguration = new PageRenderConfiguration();

        public PageInfo(DocumentHolder document, int pageIndex) {
            this.document = document;
            this.pageIndex = pageIndex;
            this.pageSize = document.getPageSize(pageIndex);
        }

        /** The options of the document view, applied before the page's own. */
        public PageRenderConfiguration getConfiguration() {
            return new PageRenderConfiguration();
        }
    }
}
