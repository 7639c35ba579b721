/*
 * Shows a full-width purchase prompt on a transparent background with two choices. Continue closes
 * the dialog. Purchase asks the Splash_activity instance to begin the purchase flow and then
 * closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.Splash_activity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

public class PurchaseDialog extends Dialog {
    Button continueButton;
    Button purchaseButton;
    SharedPreferences preferences;
    Activity activity;

    /**
     * The activity supplies both the dialog's context and the shared preferences read in onCreate.
     */
    public PurchaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.custom_app_purchase_dialog);//your custom view.
        // Colour 0 is fully transparent, so only the layout's own drawing shows. -1 and -2 make
        // the window match the screen width and wrap its content height.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -2);
        // Mode 0 is Context.MODE_PRIVATE; the "Class" entry from this file is read on each
        // continue tap.
        this.preferences = this.activity.getSharedPreferences("MySharedPref", 0);
        this.continueButton = (Button) findViewById(R.id.btnContinue);
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PurchaseDialog.this.preferences.getString("Class", "").equals("ChapterActivity")) {
                    PurchaseDialog.this.dismiss();
                } else {
                    PurchaseDialog.this.dismiss();
                }
            }
        });
        this.purchaseButton = (Button) findViewById(R.id.btnPurchase);
        this.purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Splash_activity.getInstance().startPurchase();
                // The dialog closes right after the purchase request is made, without waiting for
                // its result.
                PurchaseDialog.this.dismiss();
            }
        });
    }
}
