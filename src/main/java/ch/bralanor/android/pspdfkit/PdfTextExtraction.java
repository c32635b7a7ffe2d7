/*
 * Reads two string extras from the starting intent, the title under Commons.TITLE and the text
 * under Commons.PDF, and puts them into the header and body views. The header's back icon closes
 * the activity.
 */
package ch.bralanor.android.pspdfkit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ch.bralanor.android.R;
import ch.bralanor.android.font.FontAwesome;
import ch.bralanor.android.font.SansOpenBold;
import ch.bralanor.android.font.SansOpenRegularText;
import ch.bralanor.android.global.Commons;
import ch.bralanor.android.global.Global_function;

/**
 * Shows a page's text as plain text under the document's title.
 */
public class PdfTextExtraction extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below; without the layout they return null and
        // the casts and setText calls fail.
        setContentView(R.layout.pdf_text_extraction);
        ((SansOpenBold) findViewById(R.id.tv_header_title)).setText(getIntent().getStringExtra(Commons.TITLE));
        ((SansOpenRegularText) findViewById(R.id.tv_pdf_text)).setText(getIntent().getStringExtra(Commons.PDF));
        FontAwesome tv_header_back = findViewById(R.id.tv_header_back);
        // The icon is picked by its glyph name rather than by a resource id.
        Global_function.setFontAwesomeText(tv_header_back, "arrow-left");
        tv_header_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
