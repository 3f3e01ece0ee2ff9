package in.dortarix.godel.ui.dialog;

import android.content.DialogInterface;

/**
 * Records that the user closed the secure-logo dialog.
 */
class DortarixSafeDialogManager$2 implements DialogInterface.OnCancelListener {
    final DortarixSafeDialogManager manager;

    DortarixSafeDialogManager$2(DortarixSafeDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DortarixSafeDialogManager.access$2600(manager, "cancelled");
    }
}
