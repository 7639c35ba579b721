// Stand-in for AndroidX DialogFragment (androidx.fragment.app.DialogFragment): its view is shown in a
// framework Dialog made before the view (so onCreateView may call getDialog().getWindow()), shown
// on start.
package androidx.fragment.app;

import android.app.Dialog;

public class DialogFragment extends Fragment {
    Dialog dialog;
    private boolean dismissed;

    // adds this fragment (no container, not on the back stack)
    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(0, this, tag).commit();
    }

    public Dialog getDialog() {
        return dialog;
    }

    // closes the dialog and removes the fragment
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (host != null) {
            // Commits allowing state loss, where AndroidX dismiss() uses a plain commit that
            // throws once state is saved.
            host.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    // onStart shows the dialog
    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    // called by FragmentManager after onCreate, before the view is made
    void createDialog() {
        // Always a plain Dialog on the host; AndroidX lets onCreateDialog supply it.
        dialog = new Dialog(host);
        dialog.setOnDismissListener(d -> dismiss());
    }

    // called by FragmentManager when the fragment is destroyed
    void closeDialog() {
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
