/*
 * Runs the home screen of a photo-editing flow. The user picks a source image from the camera, the
 * gallery or a grid of recent pictures, UCrop crops it into one cache file, and the cropped result
 * goes to EditImageActivity. onActivityResult routes results by request code: 1 for the gallery, 2
 * for the camera and UCrop.REQUEST_CROP for the crop. cameraImageUri carries the camera's target
 * row from openCamera to that result. Unless the "isPurchased" preference is set, onCreate also
 * loads an adaptive AdMob banner, an AdMob interstitial and an AppLovin interstitial, and the
 * album button shows whichever interstitial is available before opening BlenderAlbum. A navigation
 * drawer offers privacy policy, rating, sharing, more apps and feedback actions.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.yalantis.ucrop.UCrop;

import adapters.ImageAdapter;
import base.BaseActivity;
import app.stickers.PrivacyPolicyDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Acts as its own ImageAdapter click listener and AppLovin MaxAdListener, so grid taps and
 * AppLovin interstitial events both arrive as methods of this class.
 */
public class MainActivity extends BaseActivity implements ImageAdapter.OnImageClickListener,MaxAdListener {
    /**
     * Holds the most recently created MainActivity. It is assigned in onCreate, stays null
     * before that, and is cleared when that activity is destroyed.
     */
    public  static MainActivity instance = null;
    private Button galleryButton;
    private Button albumButton;
    private ImageView drawerButton;
    private Button cameraButton;
    /**
     * Recent image file paths for the grid; the list is passed to the ImageAdapter in
     * setupImageGrid and then filled by loadRecentImages, which notifies the adapter afterwards.
     */
    private ArrayList<String> imagePaths;
    private RecyclerView imageGrid;
    /**
     * Both are set to the file Uri of the grid image last tapped; within this class only
     * onImageClick assigns them and nothing reads them.
     */
    public Uri pickedUri,lastUri;
    private ImageAdapter imageAdapter;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private FirebaseAnalytics analytics;
    private TextView versionText;
    /**
     * Content Uri of the MediaStore row created in openCamera as the camera's output target; it is
     * read when request code 2 returns, either to crop the photo or to delete the row.
     */
    Uri cameraImageUri;

    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Upper bound on the cursor positions that loadRecentImages scans; positions 0 and 1 are
     * skipped, so at most 13 paths are added.
     */
    private int imageCount = 15;
    private FrameLayout bannerContainer;
    public InterstitialAd admobInterstitial;
    SharedPreferences prefs;
    public MaxInterstitialAd appLovinInterstitial;
    /**
     * Count of consecutive AppLovin load failures; it drives the retry back-off in onAdLoadFailed
     * and goes back to zero on a successful load.
     */
    private int retryCount;

    /**
     * Logs a select-content event keyed by the gallery button's label, then opens the system
     * picker over external images with request code 1. Any exception shows a short error toast.
     * The gallery button's click listener logs its own event first, so one tap records two events.
     */
    private void openGallery() {
        try{
            Bundle params = new Bundle();
            String itemID = galleryButton.getText().toString();

            params.putString(FirebaseAnalytics.Param.ITEM_ID, itemID);
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Start Buttons");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, 1);
        }catch (Exception e){
            Toast.makeText(this,"error",Toast.LENGTH_SHORT).show();
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner API takes a width in dp, so pixels are divided by density; for
        // example 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Three-column grid; setHasFixedSize tells RecyclerView that item changes don't resize the
     * grid itself, so it can skip full re-layouts.
     */
    private void setupImageGrid() {
        imageAdapter = new ImageAdapter(this, imagePaths, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageGrid.setLayoutManager(layoutManager);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setHasFixedSize(true);
    }

    /**
     * Builds a banner for the frames ad unit and attaches it to bannerContainer, then sizes it to
     * the screen width and starts loading. The listener only logs load success or failure, and
     * nothing retries a failed banner.
     */
    private void loadBannerAd() {
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_frames));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("admobAd", "onAdFailedToLoad: "+loadAdError.getMessage() );

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admobAd", "onAdLoaded: " );

            }
        });
        bannerContainer.addView(adView);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    /**
     * Returns the activity stored in onCreate, or null before any onCreate runs and after that
     * activity's onDestroy, so callers have to check for null.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadRecentImages() {
        try{
            // Queries external images in the bucket named "Pictures", newest first by date taken;
            // a null projection returns all columns.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? ",
                    new String[]{"Pictures"},
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
            );


            // Walks positions 0 to imageCount-1 but reads only from position 2 on, so the two
            // newest images are left out. With 15 and a bucket of 8 images, positions 2 to 7 are
            // added, moveToPosition(8) fails, and the loop ends with six paths.
            for (int i = 0; i < imageCount; i++) {
                if(i>=2)
                {
                    // Stop when there are fewer images than requested
                    if (!cursor.moveToPosition(i)) {
                        break;
                    }
                    // DATA holds a file path, and onImageClick later wraps that path in a File to
                    // build a file Uri.
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    imagePaths.add(cursor.getString(columnIndex));
                }

            }
            imageAdapter.notifyDataSetChanged();
            cursor.close();
        }catch (Exception e){
            // Any failure is only printed; the adapter is not notified in that case.
            e.printStackTrace();
        }


    }
    /**
     * Opens the store's developer page with an ACTION_VIEW intent.
     */
    private void openDeveloperPage() {

        //Open Google Play store
        String url = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID&hl=en";

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Starts BlenderAlbum before logging the event, so a logging failure comes after the album has
     * already been started; every exception is swallowed without feedback.
     */
    private void openAlbum() {
        try{
            Intent intent = new Intent(getApplicationContext(), BlenderAlbum.class);
            startActivity(intent);
            Bundle params = new Bundle();
            String itemID = albumButton.getText().toString();

            params.putString(FirebaseAnalytics.Param.ITEM_ID, itemID);
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Start Buttons");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }catch (Exception e){

        }
    }

    /**
     * Builds a SENDTO intent with a mailto Uri, so only apps that handle mailto are offered. It
     * carries a fixed subject and an empty body and is wrapped in a chooser.
     */
    private void sendFeedback() {
        String emailid = "feedback@example.com";
        String subject = "App Feedback";
        String body = "";
        Intent intent = new Intent(Intent.ACTION_SENDTO);

        //Add data to the intent, the receiving app will decide what to do with it.
        intent.setData(Uri.parse("mailto:" + emailid));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(intent, "Send Feedback"));
    }

    /**
     * Opens this app's store listing; the link is built from the runtime package name, so it
     * follows the application id.
     */
    private void rateApp() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName()));
        startActivity(marketIntent);
    }

    /**
     * The shared text is the share_app string followed directly by the store link with no
     * separator in between, so that string has to supply its own trailing space.
     */
    private void shareApp() {
        //Open Google Play store
        final String appPackageName = this.getApplicationContext().getPackageName();
        String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
        String message = this.getApplicationContext().getResources().getString(R.string.share_app) + link;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share It");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(intent, "Share App!"));
    }

    /**
     * Loads the editor-save AdMob interstitial asynchronously. admobInterstitial is set only when
     * the load succeeds and is reset to null on failure or once the ad is shown, so a non-null
     * value means an ad is ready. Within this class it is called only from onCreate, so a shown ad
     * is not replaced by a new one here.
     */
    public void loadAdmobInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_editor_save), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        admobInterstitial = null;

                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd1) {
                        admobInterstitial =interstitialAd1;
                        Log.i(TAG, "onAdLoaded");
                    }
                });
    }
    /**
     * Inserts an empty MediaStore image row first and passes its Uri as EXTRA_OUTPUT, so the
     * camera writes the full-size photo there; the Uri is kept in cameraImageUri for request code
     * 2. If the insert returns null, case 2 of onActivityResult shows an error toast instead of
     * cropping.
     */
    public void openCamera() {
        //define the file-name to save photo taken by Camera activity
        String fileName = "Picture";
        //create parameters for Intent with filename
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Camera");
        //imageUri is the current activity attribute, define and save it for later usage
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        //create new Intent

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        try{
            startActivityForResult(cameraIntent, 2);

        }catch (Exception e){
            Toast.makeText(this,"error",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Crops a grid image with a free-style aspect and the app's colours. The output goes to
     * SampleCropImage.png in the cache directory, the same file the gallery and camera routes use,
     * so each crop overwrites the previous one. The result arrives in onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    @SuppressLint("ResourceAsColor")
    public void startCrop(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle(getString(R.string.crop_image));


        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(getResources().getColor(R.color.croptop));
        options.setStatusBarColor(getResources().getColor(R.color.croptop));
        options.setActiveControlsWidgetColor(getResources().getColor(R.color.textbackcolor));
        options.setToolbarWidgetColor(getResources().getColor(R.color.textbackcolor));
        options.setToolbarCancelDrawable(R.drawable.ic_baseline_cancel_24);
        options.setToolbarCropDrawable(R.drawable.task_alt_black_24dp);

        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                .withOptions(options)
                .start(MainActivity.this, UCrop.REQUEST_CROP);

    }



    /**
     * Only RESULT_OK results are routed by request code; a cancelled gallery or crop request falls
     * through every branch and does nothing.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle the result of the image pick intent
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // Gallery result: the picked content Uri comes from data, and when it is
                        // null the user is told and nothing is cropped.
                        Uri uri = data.getData();
                        if(uri==null)
                        {
                            Toast.makeText(this, "Error in loading image from Gallery. Please try again!",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarTitle(getString(R.string.crop_image));

                        // Only the gallery route sets compression quality 70; the camera and grid
                        // routes keep UCrop's default.
                        options.setCompressionQuality(70);

                        options.setToolbarColor(getResources().getColor(R.color.croptop));
                        options.setStatusBarColor(getResources().getColor(R.color.croptop));
                        options.setActiveControlsWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarCancelDrawable(R.drawable.ic_baseline_cancel_24);
                        options.setToolbarCropDrawable(R.drawable.task_alt_black_24dp);

                        options.setFreeStyleCropEnabled(true);

                        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                                .withOptions(options)
                                .start(MainActivity.this, UCrop.REQUEST_CROP);

                    } catch (Exception e) {
                        Log.e("Gallrey Image loading", "Error while creating temp file", e);
                    }
                    break;
                case 2:
                    try {

                        // Camera result: data is not read because the photo was written to the Uri
                        // passed as EXTRA_OUTPUT, and a null Uri here means the MediaStore insert
                        // failed.
                        Uri imageUri = cameraImageUri;
                        if(imageUri==null)
                        {
                            Toast.makeText(this, "Error",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UCrop.Options options = new UCrop.Options();

                        options.setFreeStyleCropEnabled(true);
                        options.setToolbarTitle(getString(R.string.crop_image));
                        options.setToolbarColor(getResources().getColor(R.color.croptop));
                        options.setStatusBarColor(getResources().getColor(R.color.croptop));
                        options.setActiveControlsWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarCancelDrawable(R.drawable.ic_baseline_cancel_24);
                        options.setToolbarCropDrawable(R.drawable.task_alt_black_24dp);

                        options.setFreeStyleCropEnabled(true);
                        UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                                .withOptions(options)
                                .start(MainActivity.this, UCrop.REQUEST_CROP);


                    } catch (Exception e) {
                        Log.e("camera_uri", "Error while creating temp file", e);
                    }
                    break;
                case UCrop.REQUEST_CROP:

                    try {

                        // Reads the cropped file's Uri from the UCrop result and passes it to
                        // EditImageActivity both as the "imageUri" string extra and as the intent
                        // data.
                        Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                                Intent intent = new Intent(MainActivity.this, EditImageActivity.class);
                                intent.putExtra("imageUri", resultUri.toString());
                                intent.setData(resultUri);
                                startActivity(intent);
                        } else {
                            Toast.makeText(this, "Error while cropping image. Please try again!",
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Shown for any request whose result is UCrop.RESULT_ERROR; the error detail UCrop
            // returns is not read.
            Toast.makeText(MainActivity.this, "Error in loading image please try again!",
                    Toast.LENGTH_LONG).show();
        } else if (requestCode == 2 && cameraImageUri != null) {
            // No photo was taken: drop the empty row the camera was given.
            getContentResolver().delete(cameraImageUri, null, null);
        }


    }


    @Override
    public void onImageClick(int position) {
        try{
            // Grid entries are file paths, so this builds a file Uri rather than a content Uri;
            // both fields keep it before cropping starts.
            Uri uri = Uri.fromFile(new File(imagePaths.get(position)));
            pickedUri = uri;
            lastUri = uri;
            startCrop(uri);



        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }
    /**
     * Long presses on grid images are ignored.
     */
    @Override
    public void onImageLongClick(int position) {

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A successful AppLovin load resets the back-off, so the next failure starts again at a
        // two-second wait.
        retryCount = 0;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Interstitial ad failed to load. Retry with exponentially higher
        // delays, up to a maximum delay (in this case 64 seconds).
        retryCount++;
        // Delay is 2^min(6, retryCount) seconds: the first failure waits 2 s, the third 8 s, and
        // the sixth and every later one 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

        // The retry reloads the same appLovinInterstitial object rather than creating a new one
        // through loadAppLovinInterstitial.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appLovinInterstitial.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // A failed show requests a fresh ad at once, so a later album tap can find one ready.
        appLovinInterstitial.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // After the user closes an AppLovin ad, the next one is loaded right away, so the
        // following album tap may find it ready.
        appLovinInterstitial.loadAd();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The order is required: instance, imagePaths and prefs are set before anything uses them,
        // and views are found before the ad and grid setup that touch them.
        instance =MainActivity.this;
        imagePaths = new ArrayList<>();
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = getSharedPreferences("removeAdsPref", Context.MODE_PRIVATE);

        //views
        cameraButton = findViewById(R.id.camera);
        navigationView = findViewById(R.id.navigation);
        galleryButton = findViewById(R.id.gallery);
        albumButton = findViewById(R.id.myalbum);
        drawerButton = findViewById(R.id.drawer_btn);
        // The version text lives in the drawer header, so it is found through the header view
        // rather than the activity layout.
        View header = navigationView.getHeaderView(0);
        versionText = header.findViewById(R.id.versionTextView);
        // Get the version name and display it in the TextView
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            versionText.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        imageGrid = findViewById(R.id.recent_images_grid);
        bannerContainer =findViewById(R.id.banner_conterAm);

        // isPurchased needs prefs, assigned above. When the flag is set no ads are created, so
        // both interstitial fields stay null and the album button opens the album directly.
        if(!isPurchased())
        {
            loadBannerAd();
            loadAdmobInterstitial();
            loadAppLovinInterstitial();

        }

        // The grid has to be set up first because loadRecentImages calls notifyDataSetChanged on
        // imageAdapter.
        setupImageGrid();
        loadRecentImages();

        ImageView info = findViewById(R.id.info);

            cameraButton.setOnClickListener(v -> {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID,"capture_camera_image");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Camera_Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                openCamera();
            });
            galleryButton.setOnClickListener(v -> {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID,"select_gallery_image");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Gallery_Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                openGallery();
            });

            albumButton.setOnClickListener(v -> {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID,"select_album_image");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Album_Button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                // When an AdMob interstitial is loaded, the album is opened only from the
                // callback's onAdDismissedFullScreenContent or onAdFailedToShowFullScreenContent, not straight away. Otherwise
                // it opens at once, after showing the AppLovin interstitial if that one is ready.
                if(admobInterstitial!=null){
                    admobInterstitial.show(MainActivity.this);
                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            openAlbum();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            admobInterstitial = null;
                            openAlbum();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set the ad reference to null so you don't show the ad a second time.
                            admobInterstitial = null;
                            Log.d("TAG", "The ad was shown.");

                        }

                    });
                }else {
                    // openAlbum is called straight after showAd without waiting for the AppLovin
                    // ad to close.
                    if(appLovinInterstitial!=null && appLovinInterstitial.isReady()){
                        appLovinInterstitial.showAd();
                        openAlbum();
                    }
                    else
                        openAlbum();
                }
            });

        //Navigation Drawer
        drawerLayout = findViewById(R.id.drawerLayout2);

        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener(){

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Each branch starts one action. Items with no case just close the drawer, and
                // true is returned for every item, so each is reported as handled.
                switch (item.getItemId()) {
                    case R.id.privacy_policy: {
                        PrivacyPolicyDialogFragment privacyDialog = new PrivacyPolicyDialogFragment();
                        privacyDialog.show(getFragmentManager(), "");
                    }
                    break;

                    case R.id.rateus: {
                        rateApp();
                    }
                    break;

                    case R.id.shaqreapps: {
                        // Disables the share item for 2000 ms so repeated taps in that time can't
                        // start more share choosers; a delayed Handler post re-enables it.
                        item.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                item.setEnabled(true);
                            }
                        }, 2000);

                        shareApp();
                    }
                    break;

                    case R.id.moreapps: {
                        openDeveloperPage();
                    }
                    break;

                    case R.id.feedback: {
                        sendFeedback();
                    }
                    break;

                }
                drawerLayout.closeDrawers();
                return true;
            }
        });
        // The drawer button opens the drawer from the start edge, which follows the layout
        // direction.
        drawerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
        );


    }


        /**
         * Reads the "isPurchased" flag from the "removeAdsPref" file, giving false when it is
         * missing. prefs is set in onCreate, so this can't be called before it.
         */
        public boolean isPurchased() {
        return prefs.getBoolean("isPurchased", false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this activity, so destroying an
        // older instance after a newer one was created leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Creates a new MaxInterstitialAd on each call with this activity as listener, so load,
     * failure, display and hide events come back to the MaxAdListener methods above, then starts
     * the first load.
     */
    public void loadAppLovinInterstitial() {
        // Add an ad event listener
        appLovinInterstitial = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this );
        appLovinInterstitial.setListener(this);
        appLovinInterstitial.loadAd();

    }

}
