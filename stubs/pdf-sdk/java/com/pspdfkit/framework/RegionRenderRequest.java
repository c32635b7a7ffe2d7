// Stands in for the PDF SDK: the builder of a tile's render request, which builds a PageRegionRequest.
package com.pspdfkit.framework;

import android.graphics.Bitmap;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.rendering.PageRenderConfiguration;

import java.util.ArrayList;

public final class RegionRenderRequest {
    private RegionRenderRequest() {
    }

    /**
     * Configurations apply in call order; the reuse bitmap and the region fields are the builder's own and
     * win over any configuration.
     */
    public static final class Builder {
        public int regionWidth;
        public int regionHeight;
        public int regionX;
        public int regionY;
        private final PageRegionRequest.Builder request;
        private Bitmap reuseBitmap;

        public Builder(DocumentHolder document, int pageIndex) {
            request = new PageRegionRequest.Builder(document, pageIndex);
        }

        /** The priority picks the document's scheduler (the request's render mode). */
        public Builder setPriority(int priority) {
            request.setRenderMode(priority);
            return this;
        }

        public Builder configure(PageRenderConfiguration configuration) {
            request.configure(configuration);
            return this;
        }

        public Builder applyConfiguration(PageRenderConfiguration configuration) {
            return configure(configuration);
        }

        public Builder setReuseBitmap(Bitmap reuseBitmap) {
            this.reuseBitmap = reuseBitmap;
            return this;
        }

        public Builder setWidth(int width) {
            request.setWidth(width);
            return this;
        }

        public Builder setHeight(int height) {
            request.setHeight(height);
            return this;
        }

        public Builder setOptions(ArrayList<AnnotationType> annotationTypes) {
            request.setAnnotationTypes(annotationTypes);
            return this;
        }

        public PageRegionRequest build() {
            request.setReuseBitmap(reuseBitmap);
            request.regionWidth = regionWidth;
            request.regionHeight = regionHeight;
            request.regionX = regionX;
            request.regionY = regionY;
            return request.build();
        }
    }
}
