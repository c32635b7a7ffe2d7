// Stands in for the PDF SDK: the view that draws one page, with layers (such as tiles) on top of it.
package com.pspdfkit.framework;

import android.content.Context;
import android.view.View;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;
import com.pspdfkit.framework.views.page.PageLayout;

import java.util.ArrayList;

public class PageView extends View {
    private RenderQuality renderQuality;

    public PageView(Context context) {
        super(context);
    }

    /** The page's layout, or null while the view is in none. */
    public PageLayout getParentView() {
        return getParent() instanceof PageLayout ? (PageLayout) getParent() : null;
    }

    public void setRenderQuality(RenderQuality renderQuality) {
        this.renderQuality = renderQuality;
    }

    /** Detail: the page is drawn from tiles rendered at the current zoom. */
    public enum RenderQuality {
        Detail
    }

    /** Something drawn over a page view, rendered with the page's options. */
    public abstract static class PageLayer {
        public final PageView pageView;
        public final PageLayout.PageInfo page;
        public final int pageIndex;
        public PageRenderConfiguration renderConfiguration = new PageRenderConfiguration();
        /** The annotation types rendered with the layer. */
        public ArrayList<AnnotationType> options = new ArrayList<>();

        protected PageLayer(PageView pageView, PageLayout.PageInfo page) {
            this.pageView = pageView;
            this.page = page;
            this.pageIndex = page.pageIndex;
        }
    }
}
