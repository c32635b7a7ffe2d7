// Stands in for the PDF SDK: hands a Java data provider (a generated appearance) to the native side.
package com.pspdfkit.framework;

import com.pspdfkit.document.providers.DataProvider;

public class DataProviderAdapter {
    private final DataProvider dataProvider;

    public DataProviderAdapter(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }
}
