package ch.bralanor.android.global;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Toasts and alert dialogs.
 */
public class AlertDialogs {

    public static void getToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog with one button.
     */
    public static void displayCustomAlertSingle(Activity activity, String title, String message, DialogInterface.OnClickListener onClickListener, String buttonText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, onClickListener)
                .show();
    }

    /**
     * A dialog with two buttons; the message comes before the title here. A null listener just
     * closes the dialog.
     */
    public static void displayCustomAlert(Activity activity, String message, String title, DialogInterface.OnClickListener positiveListener,
                                          DialogInterface.OnClickListener negativeListener, String positiveText, String negativeText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
