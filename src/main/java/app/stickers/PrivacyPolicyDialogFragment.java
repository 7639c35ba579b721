/*
 * Shows the app's opt-in notice as an AlertDialog whose custom view holds a link that opens
 * privacyUrl in a browser. onCreate locks the activity to its current orientation, and
 * onCreateDialog builds the dialog. Once the dialog has been shown, onStart gives the positive
 * button a listener that dismisses it.
 */
package app.stickers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import za.ActivityHelper;

public class PrivacyPolicyDialogFragment extends DialogFragment {


    Button positiveButton;
    ActivityHelper helper;

    public static String privacyUrl = "https://privacy-policy.example/home";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the host activity to whichever of portrait or landscape it is in now; the
        // requested orientation is not reset anywhere in this class.
        setStyle(STYLE_NO_FRAME,getActivity().getApplicationInfo().theme);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        helper = new ActivityHelper(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setIcon(R.mipmap.ic_launcher).setTitle(getResources().getString(R.string.app_name));

        adb.setMessage(getResources().getString(R.string.optin_message));
        // The empty listener still makes AlertDialog create the positive button, which onStart
        // then looks up.
        adb.setPositiveButton(getActivity().getResources().getString(R.string.optin_yesbtn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });


        final View dialogview = getActivity().getLayoutInflater().inflate(R.layout.frg_privacy_policy, null);


        TextView link_tv = ((TextView)dialogview.findViewById(R.id.link_tv));

        link_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the public static privacyUrl at click time, so the link opens whatever
                // value was assigned to the field before then.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
                startActivity(browserIntent);
            }
        });


        adb.setView(dialogview);
        return adb.create();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onStart() {
        super.onStart();
        //We receive the dialog here:
        AlertDialog adb = (AlertDialog) getDialog();
        // getButton returns the button only after the dialog has been created, which super.onStart
        // has done by showing it. The listener set here replaces AlertDialog's own handler, so the
        // dialog has to be dismissed explicitly.
        positiveButton = adb.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

            }
        });
    }


}
