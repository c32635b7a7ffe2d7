/*
 * Shows and hides one indeterminate, white-tinted loading spinner in a titleless dialog with a
 * transparent background, shared through one lazily created instance. Callers get it with
 * getInstance, call showProgress with a Context, and later call hideProgress. isProgressShowing
 * reports the current state. The only state is the current Dialog and its ProgressBar.
 */
package ch.bralanor.android.global;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import ch.bralanor.android.R;

public class CustomProgress {
   private ProgressBar mProgressBar;
   private Dialog mDialog;
   public static CustomProgress customProgress;

   public static CustomProgress getInstance() {
      if (customProgress == null) {
         customProgress = new CustomProgress();
      }
      return customProgress;
   }


   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   public void showProgress(Context context) {
      // Each call builds a new Dialog and overwrites mDialog, so an earlier one is dismissed first.
      hideProgress();
      mDialog = new Dialog(context);
      mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      mDialog.setContentView(R.layout.prograss_bar_dialog);
      mProgressBar = mDialog.findViewById(R.id.progress_bar);
      mProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
      mProgressBar.setVisibility(View.VISIBLE);
      mProgressBar.setIndeterminate(true);
      mDialog.setCancelable(true);
      mDialog.setCanceledOnTouchOutside(true);
      mDialog.show();
      // The background is set after show() on the dialog's window. Without it, the default window
      // background would be drawn around the layout.
      mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
   }


   public boolean isProgressShowing() {
      // If the user cancels by back or by an outside touch, mDialog stays set but isShowing()
      // returns false. A later hideProgress then dismisses it and clears the field.
      if (mDialog != null) {
         return mDialog.isShowing();
      } else return false;
   }


   public void hideProgress() {
      if (mDialog != null) {
         mDialog.dismiss();
         mDialog = null;
      }
   }
}
