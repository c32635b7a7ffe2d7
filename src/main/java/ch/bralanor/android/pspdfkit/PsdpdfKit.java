/*
 * Builds its own FrameLayout instead of inflating a layout file and places a PspdfFragment in it.
 * The fragment gets the intent's document parcel under Commons.OBJECT and "home" false. Back
 * presses go to the fragment first.
 */
package ch.bralanor.android.pspdfkit;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import ch.bralanor.android.R;
import ch.bralanor.android.global.Commons;

/**
 * The reader: hosts PspdfFragment for the document of the intent's "documents" extra. isOpen is
 * set by whoever starts it and is cleared when it closes.
 */
public class PsdpdfKit extends AppCompatActivity {
    public static boolean isOpen;
    PspdfFragment pspdfFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // The id must be set before the replace transaction below, which finds its container by
        // this id.
        frameLayout.setId(R.id.frame_container);
        setContentView(frameLayout);
        PspdfFragment.setInstancePspdf();
        pspdfFragment = PspdfFragment.getInstancePspdf();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Commons.OBJECT, getIntent().getParcelableExtra(Commons.DOCUMENTS));
        // Passed as false here; the fragment reads this flag from its arguments.
        bundle.putBoolean("home", false);
        pspdfFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, pspdfFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the fragment's onBackpressed returns false; true means the
        // fragment handled the press itself.
        if (!pspdfFragment.onBackpressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared on every destroy, including one caused by a configuration change.
        isOpen = false;
        super.onDestroy();
    }
}
