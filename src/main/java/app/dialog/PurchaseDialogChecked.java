/*
 * Shows the same full-width, transparent purchase prompt, with continue closing the dialog. Here
 * the purchase button acts only when a Splash_activity instance is available. When it is, the
 * purchase flow starts and the dialog closes; otherwise the tap is ignored.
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

public class PurchaseDialogChecked extends Dialog {
    Button continueButton;
    Button purchaseButton;
    SharedPreferences preferences;
    Activity activity;

    /**
     * The activity supplies both the dialog's context and the shared preferences read in onCreate.
     */
    public PurchaseDialogChecked(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView. The later
        // setLayout(-1, -2) means full width and wrap-content height.
        requestWindowFeature(1);
        setContentView(R.layout.custom_app_purchase_dialog);//your custom view.
        // Colour 0 is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -2);
        this.preferences = this.activity.getSharedPreferences("MySharedPref", 0);
        this.continueButton = (Button) findViewById(R.id.btnContinue);
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PurchaseDialogChecked.this.preferences.getString("Class", "").equals("ChapterActivity")) {

                    PurchaseDialogChecked.this.dismiss();
                } else {
                    PurchaseDialogChecked.this.dismiss();
                }
            }
        });
        this.purchaseButton = (Button) findViewById(R.id.btnPurchase);
        this.purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no Splash_activity instance the tap does nothing and the dialog stays open,
                // leaving continue as the way out.
                if (Splash_activity.getInstance() != null) {
                    Splash_activity.getInstance().startPurchase();
                    PurchaseDialogChecked.this.dismiss();
                }
            }
        });
    }
}
