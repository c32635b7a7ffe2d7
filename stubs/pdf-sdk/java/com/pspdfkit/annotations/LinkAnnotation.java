// Stands in for the PDF SDK: a link on a page, with the action it runs.
package com.pspdfkit.annotations;

import com.pspdfkit.annotations.actions.Action;

public class LinkAnnotation extends Annotation {
    private Action action;

    public LinkAnnotation(int pageIndex) {
        super(pageIndex);
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
