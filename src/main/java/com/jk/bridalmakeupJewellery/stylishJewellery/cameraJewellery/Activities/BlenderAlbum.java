/*
 * Shows the files saved in the app's private Jewellery_App folder as a two-column grid, or an
 * empty-state text when there are none, and keeps a one-time purchase flag in SharedPreferences.
 * onCreate reads the "isPurchased" flag: when it is unset, it builds a billing client and
 * connects, and on a 0 result it queries the product named by R.string.PRODUCT_ID_INAPP; when it
 * is set, it hides the Lottie banner and clears the app-open ad. Purchase updates arrive in
 * purchasesListener, which stores the purchase, sends it to billingClient.a and saves the flag,
 * then calls recreate() so onCreate runs again with the new flag. A static instance field exposes
 * the live activity, and a back press may first show an ad held by EditImageActivity.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PurchaseDialogChecked;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.ApplicationNotification;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import java.io.File;
import java.util.Date;
import java.util.List;

import album.AlbumItem;
import album.AlbumLoader;

import app.adapter.ImageAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class BlenderAlbum extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so a
     * later activity that has already replaced it is not cleared.
     */
    public static BlenderAlbum instance;
    public RecyclerView albumList;
    public String productId = "remove_ads";
    public TextView emptyView;
    /**
     * Backed by the "removeAdsPref" file, whose "isPurchased" key (default false) is the only
     * state this class reads back.
     */
    SharedPreferences prefs;
    int gridSpan = 2;
    SharedPreferences.Editor prefsEditor;
    LottieAnimationView animationView;
    private ImageAdapter albumAdapter;
    private List<AlbumItem> albums;
    private AlbumLoader albumLoader;
    private com.android.billingclient.api.a_2 billingClient;
    private com.android.billingclient.api.e_2 productDetails;
    private Purchase purchase;
    /**
     * Registered on the billing client in startBillingConnection, so it only receives updates
     * after that method has run.
     */
    private final d2.e_2 purchasesListener = new d2.e_2() {
        @Override
        public void a(com.android.billingclient.api.d_2 billingResult, List<Purchase> list) {
            // A 0 result with a null list matches none of the later values either, so it drops
            // through to the final error log.
            if (billingResult.b() == 0 && list != null) {
                for (Purchase p : list) {
                    storePurchase(p);
                }

            } else if (billingResult.b() == 7) {
                // item already owned
                Toast.makeText(getApplicationContext(), "Item Already owned", Toast.LENGTH_SHORT).show();
                // Saves the flag and recreates without storing a Purchase, so the purchase field
                // keeps whatever it held before.
                savePurchaseAndRecreate(true);
            } else if (billingResult.b() == 1) {
                // Handle an error caused by a user canceling the purchase flow.
                Log.i("myfilters", "onPurchasesUpdated: Purchase Canceled");
            } else {
                // Handle any other error codes.
                Log.i("myfilters", "onPurchasesUpdated: Error");

            }
        }
    };

    /**
     * The field is overwritten for every purchase in the list, whatever its b() value, so it ends
     * up holding the last one.
     */
    private void storePurchase(Purchase purchase) {
        this.purchase = purchase;
        if (purchase.b() == 1) {


            // runOnUiThread runs the lambda at once on the main thread, or posts it there, so the
            // toast and recreate() always happen on the main thread.
            runOnUiThread(() -> showPurchaseComplete());
        }
    }

    public static BlenderAlbum getInstance() {
        return instance;
    }

    /**
     * Nothing is sent unless b() is 1 and e() is false; the reply from billingClient.a is only
     * logged and never changes the flag.
     */
    private void acknowledgePurchase(Purchase purchase) {
        Log.e("TAG_INAPP", "handlePurchase : $purchase");
        if (purchase.b() == 1) {
            if (purchase.e()) {
            } else {
                d2.a_2 params = d2.a_2.b()
                        .b(purchase.c())
                        .a();
                billingClient.a(params, new d2.b_2() {
                    @Override
                    public void a(com.android.billingclient.api.d_2 responseCode) {
                        int responseCode1 = responseCode.b();
                        String debugMessage = responseCode.a();
                        Log.e("TAG_INAPP", "response code: " + responseCode1);
                        Log.e("TAG_INAPP", "debugMessage : " + debugMessage);
                    }
                });
            }
        }
    }

    private void showPurchaseComplete() {
        Toast.makeText(getApplicationContext(), "Purchase Complete", Toast.LENGTH_SHORT).show();

        // The call to billingClient.a only starts here; savePurchaseAndRecreate runs without
        // waiting for its reply.
        acknowledgePurchase(purchase);
        savePurchaseAndRecreate(true);

    }

    /**
     * Hiding the animation view also removes the only tap target that opens PurchaseDialogChecked.
     */
    private void hidePurchaseBanner() {
        animationView.setVisibility(View.GONE);
        ApplicationNotification.clearAppOpenAd();
    }

    private void savePurchaseAndRecreate(Boolean isPurchased) {
        prefsEditor.putBoolean("isPurchased", isPurchased);
        // apply() writes to disk in the background but updates the in-memory prefs at once, so the
        // recreated activity's isPurchased() already sees true.
        prefsEditor.apply();
        recreate();
    }

    //Back Press
    public void backPress(View view) {
        onBackPressed();
    }

    //googlebilling start
    public void startBillingConnection() {
        billingClient =
                com.android.billingclient.api.a_2.c(getApplicationContext())
                        .c(purchasesListener)
                        .b()
                        .a();

        // Only a 0 result leads to the product query; the second callback method is empty, so no
        // reconnect is tried from here.
        billingClient.e(
                new d2.c_2() {
                    @Override
                    public void a(com.android.billingclient.api.d_2 BillingResult) {
                        if (BillingResult.b() == 0) {
                            // The billing client is ready.
                            queryProductDetails();
                        }
                    }

                    @Override
                    public void b() {
                    }
                });


    }

    // is product purchased or not
    public boolean isPurchased() {
        return prefs.getBoolean("isPurchased", false);
    }

    public void hideContentIfPurchased() {
        runOnUiThread(() -> hidePurchaseBanner());
        Log.d("testing in-app", "hide content item purchased");
    }

    //query product details
    public void queryProductDetails() {

        // The request names a single product, the ID from resources with type "inapp".
        f_2 queryProductDetailsParams =
                f_2.a()
                        .b(
                                n3.f_2.a(
                                        new f_2.b_2[]{
                                                f_2.b_2.a()
                                                        .b(getResources().getString(R.string.PRODUCT_ID_INAPP))
                                                        .c("inapp")
                                                        .a(),

                                        }))
                        .a();


        billingClient.d(
                queryProductDetailsParams,
                new d2.d_2() {
                    private static void c() {
                        Log.e("s", "queryProduct: sdkfjghdsfjkgfd      PRODUCT AVAILABLE");

                    }

                    @Override
                    public void a(
                            com.android.billingclient.api.d_2 billingResult,
                            List<com.android.billingclient.api.e_2> productDetailsList) {
                        if (!productDetailsList.isEmpty()) {
                            // Only the first returned entry is kept; c() only writes a log line.
                            productDetails = productDetailsList.get(0);
                            runOnUiThread(() -> c());
                        } else {
                            Log.e("TAG", "onProductDetailsResponse: No products");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {

        // Three cases: no EditImageActivity instance or no backAd means an immediate back;
        // otherwise the ad is shown and the back action waits for the callback below.
        if (EditImageActivity.getInstance() != null){
            if (EditImageActivity.getInstance().backAd != null) {
                EditImageActivity.getInstance().backAd.show(this);
                EditImageActivity.getInstance().backAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // On dismissal the activity finishes through the superclass, which skips
                        // this override and so avoids showing the ad again.
                        BlenderAlbum.super.onBackPressed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // Clearing the shared ad on failure lets the next back press go straight
                        // through.
                        EditImageActivity.getInstance().backAd = null;
                        BlenderAlbum.super.onBackPressed();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as it is shown, so the same ad object is not shown on a
                        // later back press.
                        EditImageActivity.getInstance().backAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {
                super.onBackPressed();
            }

        }else{

            super.onBackPressed();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blender_album);
        instance = this;

        prefs = getSharedPreferences("removeAdsPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Rewrites the flag with its own value (false when absent), so the key exists in the file
        // from the first launch.
        prefsEditor.putBoolean("isPurchased", prefs.getBoolean("isPurchased", false));
        prefsEditor.apply();
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        if (!isPurchased()) {
            startBillingConnection();
        } else {
            hideContentIfPurchased();
        }
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PurchaseDialogChecked(BlenderAlbum.this).show();
            }
        });

        View back = findViewById(R.id.back);
        albumList = (RecyclerView) findViewById(R.id.album_list);

        emptyView = (TextView) findViewById(R.id.directory_empty);

        //check for App data directory, if not
        //exists, create it

        try {
            //load albums
            albumLoader = new AlbumLoader(this);
            //albums list
            DateFormat.format("yyyyMMdd-hhmmss", new Date().getTime());
            // mkdir creates only this last folder level, which is enough because getFilesDir()
            // already exists.
            File folder = new File(getFilesDir() + "/Jewellery_App");

            if (!folder.exists()) {
                folder.mkdir();
            }

            File files = new File(String.valueOf(folder));

            albums = albumLoader.loadAlbums(files);
            // An empty folder hides the grid and shows the empty text instead.
            if (albums.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                albumList.setVisibility(View.GONE);
            }

            Log.d("myfilters", "Count:" + albums.size());


            if (albums.size() > 0) {
                albumAdapter = new ImageAdapter(albums, BlenderAlbum.this);
                albumList.setHasFixedSize(true);
                // The grid has two vertical columns.
                albumList.setLayoutManager(new GridLayoutManager(albumList.getContext(), 2, GridLayoutManager.VERTICAL, false));

                albumAdapter = new ImageAdapter(albums, BlenderAlbum.this, true, false);
                albumList.setAdapter(albumAdapter);
            }
        } catch (Exception e) {
            // Any exception while building the loader or listing files ends here with a toast,
            // leaving albums null if the loader failed before assignment.
            Toast errorToast = Toast.makeText(this, "Card could not be saved", Toast.LENGTH_SHORT);
            errorToast.show();
        }

        // Covers the catch path as well: if the loader threw, albums is still null and the empty
        // state is shown.
        if (albums == null || albums.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            albumList.setVisibility(View.GONE);
        }


        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BlenderAlbum.this.onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
