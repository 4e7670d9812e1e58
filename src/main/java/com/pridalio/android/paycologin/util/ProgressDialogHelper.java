/*
 * Keeps at most one indeterminate, non-cancelable progress dialog in a static field. Both methods
 * are synchronized, and showing a dialog first dismisses the previous one.
 */
package com.pridalio.android.paycologin.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * API 처리 중 표시하는 dialog. 한 번에 하나만 띄운다.
 */
public class ProgressDialogHelper {

    private static ProgressDialog processingDialog;

    public static synchronized void showProcessingDialog(Activity activity) {
        hideProcessingDialog();
        // A null or finishing activity gets no dialog, so the field stays null after the hide
        // above.
        if (activity != null && !activity.isFinishing()) {
            processingDialog = ProgressDialog.show(activity, null, null, true, false);
        }
    }

    public static synchronized void hideProcessingDialog() {
        if (processingDialog != null) {
            if (processingDialog.isShowing()) {
                processingDialog.dismiss();
            }
            processingDialog = null;
        }
    }
}
