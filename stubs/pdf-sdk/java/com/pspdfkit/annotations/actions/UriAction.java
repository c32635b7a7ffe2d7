// Stands in for the PDF SDK: a link action that opens a URI.
package com.pspdfkit.annotations.actions;

public class UriAction extends Action {
    private final String uri;

    public UriAction(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
