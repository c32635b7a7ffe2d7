/*
 * A click handler that finishes the stored Activity when the tapped view has the back id and does
 * nothing for any other view.
 */
package ch.bralanor.android.global;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import ch.bralanor.android.R;

public class HeaderHandle implements View.OnClickListener{

    Activity activity;
    TextView tv_header_title;
    TextView tv_header_back;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_header_back){
            activity.finish();
        }
    }
}
