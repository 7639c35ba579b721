/*
 * Lets the user put a photo on a canvas, pick a jewellery frame from a grid, and save a crop of
 * the composed canvas as a PNG, with AdMob banner and interstitial ads around the flow. onCreate
 * wires the buttons, loads the starting photo from shared preferences or app files, and fills the
 * grid with JewelleryApi's default items while a remote list is fetched with Volley. Gallery and
 * camera picks go through onActivityResult into the UCrop screen, whose output becomes
 * sourceBitmap and the canvas image. Tapping a grid item runs selectItem, which sets frameBitmap
 * and the preview either at once or through FrameImageTask; saving needs selectedFrameId and
 * frameBitmap to be set. The gallery, camera and beauty actions, and the save button's move to the
 * album screen, wait for a loaded interstitial to close.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.JewelleryFrames;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.BackgroundAdapter;

import base.BaseActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.BlenderAlbum;
import com.yalantis.ucrop.UCrop;

import app.data.AppPaths;
import app.data.JewelleryApi;
import app.data.JewelleryItem;

import app.stickers.JewelleryBeautyFragment;

import app.listeners.ItemClickListener;

import touch.ImageTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JewellFramesActivity extends BaseActivity {
    private final String logTag = "Jewwllfragment";
    public RelativeLayout bottomLayout, beautyLayout;
    private RelativeLayout dressListBackground;
    /**
     * 0 until selectItem runs, then 1; the save button refuses to save while it is 0.
     */
    Integer selectedFrameId = 0;
    Uri captureUri;
    ImageView backImageView;
    public Button applyButton, saveButton, galleryButton, framesListButton, takePictureButton, beautyButton;

    private FrameLayout adsLayout;
    /**
     * Written by cropToFrame: canvasX and canvasY end as the crop's left and top offsets inside
     * the preview, previewWidth and previewHeight as the preview's measured size, cropWidth and
     * cropHeight as the crop size.
     */
    public float canvasX, canvasY, previewWidth, previewHeight, cropWidth, cropHeight;
    public JewelleryBeautyFragment beautyFragment;


    /**
     * Static, so the view can be reached without an instance of this activity; each onCreate
     * reassigns it to the current layout's view.
     */
    public static ImageView canvasImageView;
    private static ImageView previewImageView;
    public Bitmap sourceBitmap;
    /**
     * canvasBitmap holds the canvas snapshot only while saveImage runs and is null otherwise;
     * frameBitmap is the chosen frame image until a save replaces it with the cropped snapshot.
     */
    private Bitmap canvasBitmap, frameBitmap;
    public ProgressDialog progressDialog;
    /**
     * Remote list entries, filled asynchronously by the Volley callback in fetchJewelleryList;
     * loadMoreItems reads it from loadedIndex onward.
     */
    private ArrayList<JewelleryItem> jewelleryList;
    private AsyncTask<String, Void, List<JewelleryItem>[]> listTask;
    /**
     * Becomes 2 when the beauty button is pressed; ApplyClickListener acts only in that state.
     */
    public static int applyStep = 1;
    private static RelativeLayout canvasLayout;
    private FirebaseAnalytics analytics;
    private RecyclerView recyclerView;
    private BackgroundAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Number of jewelleryList entries already copied into the adapter; loadMoreItems starts
     * copying from here.
     */
    int loadedIndex = 0;
    protected int itemOffset = 0;
    /**
     * Null when no ad is loaded, after a load failure, or once the ad has been shown or has failed
     * to show.
     */
    public InterstitialAd interstitialAd;
    /**
     * Requests one interstitial for the frames ad unit; success stores it in interstitialAd,
     * failure logs the message and clears the field. In this class it is called only from
     * onCreate.
     */
    private void loadInterstitialAd(){

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.admob_interstitial_frames), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError i) {
                Log.i(logTag, i.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The callback parameter shadows the field, so the outer-class qualifier is needed
                // to store the ad.
                JewellFramesActivity.this.interstitialAd = interstitialAd;
                Log.i(logTag, "onAdLoaded");
            }
        });
    }

    /**
     * Flag 0 is Base64.DEFAULT; Base64.decode throws IllegalArgumentException on malformed input,
     * and BitmapFactory returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64Bitmap(String input) {
        byte[] decodedByte = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }

    /**
     * Converts the display width from pixels to density-independent pixels, the unit the anchored
     * adaptive banner size takes; for example 1080 px at density 2.75 gives 392.7, truncated to
     * 392 dp.
     */
    private AdSize buildAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetric = new DisplayMetrics();
        display.getMetrics(outMetric);

        float density = outMetric.density;
        float adWidthPixels = outMetric.widthPixels;

        int adWidth = (int) (adWidthPixels/density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }

    /**
     * Runs fetchJewelleryList off the main thread and hands its list to jewelleryList.
     * fetchJewelleryList returns before Volley responds, so the list handed over may still be
     * empty here and fills in later through the same object.
     */
    public class JewelleryListTask extends AsyncTask<String, Void, List<JewelleryItem>[]> {
        @Override
        protected List<JewelleryItem>[] doInBackground(String... args) {
            // Wraps the single list in an array because the task's result type is an array of
            // lists; only index 0 is read.
            return new List[]{fetchJewelleryList(args[0])};
        }

        @Override
        protected void onPostExecute(List<JewelleryItem>[] jsonList) {
            // The cast holds because fetchJewelleryList returns an ArrayList.
            jewelleryList = (ArrayList<JewelleryItem>) jsonList[0];
            super.onPostExecute(jsonList);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Called by ItemClickListener with the tapped position: loads that item as the frame and hides
     * the item list panel.
     */
    private void onItemTapped(View v, final int position) {
        selectItem(position, adapter);
        dressListBackground.setVisibility(View.GONE);
    }

    /**
     * Second half of the load-more cycle, run by requestMoreItems after a delay. It first drops
     * the null placeholder row, then copies the jewelleryList entries not yet shown, prefixing
     * JewelleryApi.baseUrl to both links, and tells the adapter the round is over. Example:
     * loadedIndex 0 and 12 fetched entries add 12 items and set loadedIndex to 12, so a later call
     * adds only entries fetched after that.
     */
    private void loadMoreItems(){
        Log.e("haint","Load More 2");
        // After removing the last item the list size equals the removed position, which is why the
        // next line passes size.
        adapter.items.remove(adapter.items.size()-1);
        adapter.notifyItemRemoved(adapter.items.size());
        try {
            // Without a network the method returns here, after the placeholder is gone and before
            // finishLoading is called.
            if (!isNetworkAvailable()) {
                return;
            }
        }catch (Exception e){
            return;
        }

        final int start = loadedIndex;
        final int size = jewelleryList.size();
        Log.i("indexLoadedArrayStart",start+"");
        Log.i("indexLoadedArrayEnd",size+"");
        ArrayList<JewelleryItem> tempList;
        tempList = new ArrayList<>();
        try{
            for(int i=start;i<size;i++){
                Log.i("indexLoadedArrayCurInd",loadedIndex+"");
                if(i<jewelleryList.size()){
                    tempList.add(new JewelleryItem(JewelleryApi.baseUrl+jewelleryList.get(i).getTemplateLink(),
                            JewelleryApi.baseUrl+jewelleryList.get(i).getThumbnailLink()));
                }
            }
        }catch (IndexOutOfBoundsException e){
        }
        // Marks every entry up to size as shown, so the same entries are not added twice.
        loadedIndex = size;

        // addItems appends the new entries, notifyDataSetChanged redraws the grid, and
        // finishLoading is the adapter's signal that this load round has ended.
        adapter.addItems(tempList);
        adapter.notifyDataSetChanged();
        adapter.finishLoading();
    }

    /**
     * Registered as the adapter's load-more listener: appends a null placeholder item and
     * schedules loadMoreItems on the looper of the calling thread.
     */
    private void requestMoreItems() {
        Log.e("haint","Load More");
        // loadMoreItems removes the last item on the assumption that it is this placeholder.
        adapter.items.add(null);
        adapter.notifyItemInserted(adapter.items.size()-1);

        //Load more data for reyclerview
        final Handler handler = new Handler();
        // loadMoreItems runs two seconds later whether or not the Volley response has arrived, and
        // copies whatever jewelleryList holds at that point.
        handler.postDelayed(this::loadMoreItems, 2000);
    }
    /**
     * Builds the banner in code, adds it to adsLayout, sizes it to the screen width through
     * buildAdSize and starts loading; the listener only logs the outcome.
     */
    private void setupBannerAd(){

        BaseAdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.admob_banner_frames));
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                super.onAdFailedToLoad(error);
                Log.e("admobAd", "onAdFailedToLoad: "+error.getMessage());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("admobAd", "onAdLoaded: ");
            }
        });
        adsLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdSize(buildAdSize());
        mAdView.loadAd(adRequest);

    }

    /**
     * Opens the system image picker with request code 1, which onActivityResult sends on to the
     * crop screen, and logs the tap to Firebase Analytics with the gallery button's text as the
     * item id.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, galleryButton.getText().toString());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Frames Buttons");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Reads the Base64 photo stored under imagePreferance in the App_settings preferences and
     * decodes it into sourceBitmap; onCreate calls it before showing sourceBitmap on the canvas.
     */
    private void loadSavedImage() {
        SharedPreferences preferences = getSharedPreferences("App_settings", Context.MODE_PRIVATE);
        String getstr = preferences.getString("imagePreferance", "asd");
        sourceBitmap = decodeBase64Bitmap(getstr);
    }

    /**
     * Needs showProgressDialog to have run first, since progressDialog is assigned only there in
     * this class.
     */
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Creates a new dialog on every call; being cancelable lets the back key close it, while taps
     * outside it do not.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.progress_wait));
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    /**
     * Replaces whatever is in the beauty container with the fragment, tagged by its simple class
     * name, and puts the transaction on the back stack; commitAllowingStateLoss lets this run even
     * after the activity state has been saved.
     */
    protected void showFragment(@NonNull Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.mainContainer_beauty_jew, fragment, tag);
        trans.addToBackStack("null");
        trans.commitAllowingStateLoss();
    }

    /**
     * Inserts an empty MediaStore image row and asks a camera app to write the photo there, with
     * request code 2; if no activity can be started, the row is deleted so no empty entry is left
     * behind.
     */
    public void captureFromCamera() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, takePictureButton.getText().toString());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Frames Buttons");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Camera");
        captureUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        try {
            startActivityForResult(takePicture, 2);
        } catch (Exception e) {
            if (captureUri != null) getContentResolver().delete(captureUri, null, null);
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps in a new source image: null input is ignored, the previous bitmap is recycled first to
     * release its pixels, and any exception closes the activity.
     */
    public void setSourceBitmap(Bitmap bitmapSource) {
        if (bitmapSource == null) return;
        try {
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
            }
            sourceBitmap = bitmapSource;
            canvasImageView.setImageBitmap(bitmapSource);
        }
        catch ( IndexOutOfBoundsException e){
            finish();
        }catch (Exception e){
            finish();
        }
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Routes three results: code 1 (gallery) and code 2 (camera) both open UCrop on the picked
     * image, and UCrop.REQUEST_CROP loads the cropped file into the canvas and sourceBitmap. If
     * the cropped file cannot be loaded, a toast is shown and the activity closes.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) throws NullPointerException {
        super.onActivityResult(requestCode, resultCode, intent);
        // A camera that returns no photo leaves the row inserted for it empty, so it is removed.
        if (requestCode == 2 && resultCode != RESULT_OK && captureUri != null) getContentResolver().delete(captureUri, null, null);
        // Cancelled results of any request code end here, before the switch; the crop screen's
        // error result goes to its case.
        if (resultCode != RESULT_OK && resultCode != UCrop.RESULT_ERROR) return;

        // Switching on resultCode in the error case lets UCrop.RESULT_ERROR share one switch with
        // the request codes.
        switch (resultCode == UCrop.RESULT_ERROR ? resultCode : requestCode) {
            case UCrop.RESULT_ERROR:
                Toast.makeText(this, "Error in loading image please try again!", Toast.LENGTH_LONG).show();
                break;
            case UCrop.REQUEST_CROP:
                try {
                    final Uri resultUri = UCrop.getOutput(intent);
                    if (resultUri == null) {
                        Toast.makeText(this, "Error while cropping image. Please try again!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    try {
                        // The cropped file is read twice, once for the view and once for
                        // sourceBitmap.
                        canvasImageView.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri));
                        sourceBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        Toast.makeText(this, "Failed to load image please try again e1", Toast.LENGTH_LONG).show();
                        finish();
                    } catch (NullPointerException ne) {
                        Toast.makeText(this, "Failed to load image please try again e2", Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(this, "Failed to load image please try again e3", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                break;
            // Camera result: the photo is already at captureUri because it was passed as
            // EXTRA_OUTPUT, so the intent's data is not read.
            case 2:
                try {
                    if (captureUri != null) {
                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarTitle(getString(R.string.crop_image));
                        options.setToolbarColor(getResources().getColor(R.color.croptop));
                        options.setStatusBarColor(getResources().getColor(R.color.croptop));
                        options.setActiveControlsWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarCancelDrawable(R.drawable.ic_baseline_cancel_24);
                        options.setToolbarCropDrawable(R.drawable.ic_task_alt_black_24dp__1_);
                        // Both the camera and gallery paths write to SampleCropImage.png in the
                        // cache dir, so each crop overwrites the one before.
                        UCrop.of(captureUri, Uri.fromFile(new File(this.getCacheDir(), "SampleCropImage.png")))
                                .withOptions(options)
                                .start(this, UCrop.REQUEST_CROP);
                    } else {
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Log.e("camera_uri", "Error while creating temp file", e);
                }
                break;
            case 1:
                try {
                    // The picker returns the chosen image's content URI as the intent data.
                    final Uri imageUri = intent.getData();
                    if (imageUri != null) {
                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarTitle(getString(R.string.crop_image));
                        options.setToolbarColor(getResources().getColor(R.color.croptop));
                        options.setStatusBarColor(getResources().getColor(R.color.croptop));
                        options.setActiveControlsWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarCancelDrawable(R.drawable.ic_baseline_cancel_24);
                        options.setToolbarCropDrawable(R.drawable.ic_task_alt_black_24dp__1_);
                        UCrop.of(imageUri, Uri.fromFile(new File(this.getCacheDir(), "SampleCropImage.png")))
                                .withOptions(options)
                                .start(this, UCrop.REQUEST_CROP);
                    } else {
                        Toast.makeText(this, "Error in loading image from Gallery. Please try again!", Toast.LENGTH_LONG).show();
                        return;
                    }

                } catch (Exception e) {
                    Log.e("Gallrey Image loading", "Error while creating temp file", e);
                }

                break;
        }
    }

    /**
     * Cancels the remote list task, interrupting it if it is running, before the normal back
     * handling.
     */
    @Override
    public void onBackPressed() {
        if (listTask != null) {
            listTask.cancel(true);
        }
        super.onBackPressed();
    }

    /**
     * Ads start loading first; sourceBitmap is read from preferences before it is put on the
     * canvas, and any PNG saved under the app's external Pics/Image folder then replaces it on
     * screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_placer);

        adsLayout = findViewById(R.id.adsLayout);
        setupBannerAd();
        loadInterstitialAd();

        bottomLayout = findViewById(R.id.bottomLayout);
        beautyLayout = findViewById(R.id.beauty_layout_jew);
        applyButton = findViewById(R.id.applybtnJew);
        applyButton.setOnClickListener(new ApplyClickListener());
        applyButton.setEnabled(false);
        applyButton.setAlpha(.5f);
        analytics = FirebaseAnalytics.getInstance(this);
        canvasImageView = findViewById(R.id.canvasImage);
        canvasImageView.setOnTouchListener(new ImageTouchListener());
        previewImageView = findViewById(R.id.m_imagview);
        backImageView=findViewById(R.id.backframes);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadSavedImage();

        saveButton = findViewById(R.id.saveBtnJew);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs a chosen frame: selectItem sets selectedFrameId, and frameBitmap is
                // set either there or when FrameImageTask finishes, so a save tapped while the
                // download runs shows this toast.
                if (selectedFrameId == 0 || frameBitmap == null) {
                    Toast.makeText(JewellFramesActivity.this, "Cannot save image before selecting facePlacer", Toast.LENGTH_SHORT).show();
                    return;
                } else
                    saveImage();
                // When an interstitial is loaded, navigation runs from the callback's onAdDismissedFullScreenContent instead
                // of at once. onAdShowedFullScreenContent clears interstitialAd, so each loaded ad is shown at most once.
                // loadInterstitialAd runs only in onCreate, so later clicks go straight to the
                // else branch.
                if (interstitialAd != null) {
                    interstitialAd.show(JewellFramesActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            //proceed with normal flow
                            Intent nextActivity = new Intent(getApplicationContext(), BlenderAlbum.class);
                            startActivity(nextActivity);
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            interstitialAd = null;
                            onAdDismissedFullScreenContent();

                        }


                        @Override
                        public void onAdShowedFullScreenContent() {
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    //proceed with normal flow
                    Intent nextActivity = new Intent(getApplicationContext(), BlenderAlbum.class);
                    startActivity(nextActivity);
                    finish();

                }

            }
        });
        galleryButton = findViewById(R.id.G_button);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-gating pattern as the save button: the gallery picker opens from onAdDismissedFullScreenContent
                // when an ad is shown.
                if (interstitialAd != null) {
                    interstitialAd.show(JewellFramesActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            //proceed with normal flow
                            pickFromGallery();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            interstitialAd = null;
                            onAdDismissedFullScreenContent();

                        }


                        @Override
                        public void onAdShowedFullScreenContent() {
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    //proceed with normal flow
                    pickFromGallery();

                }

            }
        });

        takePictureButton = findViewById(R.id.takePictureBtn);
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null) {
                    interstitialAd.show(JewellFramesActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            //proceed with normal flow
                            captureFromCamera();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            interstitialAd = null;
                            onAdDismissedFullScreenContent();

                        }


                        @Override
                        public void onAdShowedFullScreenContent() {
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    //proceed with normal flow
                    captureFromCamera();

                }

            }
        });

        // The beauty fragment is placed in its container at once; the beauty button only makes
        // beautyLayout visible.
        beautyFragment = JewelleryBeautyFragment.newInstance();
        showFragment(beautyFragment);
        beautyButton = findViewById(R.id.beauty_btn_jew);
        beautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the ad check, so Apply closes the beauty editor even while an ad is
                // still on screen.
                applyStep = 2;
                if (interstitialAd != null) {
                    interstitialAd.show(JewellFramesActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            //proceed with normal flow
                            beautyLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            interstitialAd = null;
                            onAdDismissedFullScreenContent();

                        }


                        @Override
                        public void onAdShowedFullScreenContent() {
                            interstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    //proceed with normal flow
                    beautyLayout.setVisibility(View.VISIBLE);

                }

            }
        });
        canvasLayout = findViewById(R.id.canvasLayout);
        dressListBackground = findViewById(R.id.DresslistViewBackground);
        framesListButton = findViewById(R.id.frames_list);
        // Opens the item list: hides the beauty panel and the bottom bar and shows the list
        // background, which onItemTapped hides again.
        framesListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                beautyLayout.setVisibility(View.GONE);

                dressListBackground.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        // Shows sourceBitmap on the canvas and the jewell_frame1 resource in the preview; a
        // failure, such as an unreadable resource, is only logged and leaves the views as they
        // are.
        try {
            getIntent().getExtras();
            canvasImageView.setImageBitmap(sourceBitmap);
            previewImageView.setImageBitmap(MediaStore.Images.Media.getBitmap(this.getContentResolver(), JewelleryApi.getResourceUri("jewell_frame1")));

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        recyclerView = findViewById(R.id.id_recyclerview_faceplacer);
        jewelleryList = new ArrayList<>();
        // The remote list request starts before the adapter exists; its entries reach the grid
        // only through load-more rounds.
        listTask = new JewelleryListTask().execute(JewelleryApi.getListUrl());
        // Three columns; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
        layoutManager = new StaggeredGridLayoutManager(3,1);
        adapter = new BackgroundAdapter(this, recyclerView, layoutManager);
        // The grid starts with the items from getDefaultItems; remote items are appended only by
        // loadMoreItems.
        adapter.addItems(JewelleryApi.getDefaultItems());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Taps are delivered to onItemTapped with the tapped adapter position.
        recyclerView.addOnItemTouchListener(new ItemClickListener(JewellFramesActivity.this,this::onItemTapped));
        adapter.setLoadMoreListener(this::requestMoreItems);

        // Every .png in the app's external Pics/Image folder is decoded onto the canvas in turn,
        // so with several files the last one listed stays shown.
        File file = new File(this.getExternalFilesDir("Pics"),"Image");
        if(file.exists()){
            File[] files = file.listFiles();
            if(files !=null){
            for(File file1:files){
                if(file1.getName().endsWith(".png")){
                    Bitmap myBitmap = BitmapFactory.decodeFile(file1.getAbsolutePath());
                    canvasImageView.setImageBitmap(myBitmap);
                }
            }
            }
        }
    }

    /**
     * Handles Apply: in the beauty step it cancels the fragment's edit and hides the beauty panel;
     * in any other step it does nothing.
     */
    private final class ApplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (applyStep == 2) {
                beautyFragment.cancelEdit();
                beautyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports this screen to Firebase Analytics under the name Face Placer on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // [START set_current_screen]
        analytics.setCurrentScreen(this, "Face Placer", this.getClass().getSimpleName());
        // [END set_current_screen]

    }


    /**
     * Downloads a frame image for selectItem: shows the progress dialog before starting, and on
     * completion stores the result as frameBitmap, shows the bottom bar and puts the image in the
     * preview.
     */
    public class FrameImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap asd = null;
            // With several URLs only the last result is kept; selectItem passes one.
            for (String s : strings) {
                try {
                     asd = JewelleryApi.loadBitmap(s);
                } catch (NullPointerException e) {
                    // The toast goes through runOnUiThread because doInBackground runs on a worker
                    // thread; using the error drawable leaves frameBitmap non-null, so the save
                    // check passes.
                    runOnUiThread(() -> Toast.makeText(JewellFramesActivity.this, "Failed to load jewellery image please try again", Toast.LENGTH_LONG).show());
                    asd =  BitmapFactory.decodeResource(getResources(), R.drawable.baseline_error_24);
                }
            }
            return asd;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            frameBitmap = bitmap;
            dismissProgressDialog();
            bottomLayout.setVisibility(View.VISIBLE);
            previewImageView.setImageBitmap(bitmap);
            super.onPostExecute(bitmap);
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
            super.onPreExecute();

        }


    }

    /**
     * selectedFrameId becomes 1 on any selection, which lets the save button save once frameBitmap
     * is set. Positions <= 0 are read synchronously through the content resolver. Later positions
     * are downloaded by FrameImageTask. Any exception here closes the activity.
     */
    public void selectItem(final int position, BackgroundAdapter adapter) {
        try {
            selectedFrameId = 1;
            if (position <= 0) {
                previewImageView.setImageBitmap(MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(),
                        Uri.parse(adapter.getItemUrl(position))));
                frameBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        Uri.parse(adapter.getItemUrl(position)));
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                JewellFramesActivity.FrameImageTask task = new JewellFramesActivity.FrameImageTask();
                task.execute(adapter.getItemUrl(position));
            }
        } catch (IndexOutOfBoundsException e) {
            finish();
        } catch (Exception e) {
            Log.d("pos", e.toString());
            finish();
        }
    }

    /**
     * Finds the largest area with the frame's width-to-height ratio that fits the preview, centres
     * it, and cuts that area out of bitmap; the offsets and size are also left in canvasX,
     * canvasY, cropWidth and cropHeight.
     */
    public Bitmap cropToFrame(Bitmap bitmap, int width, int height) {

        Bitmap cropped;
        Log.d(logTag, "width -> " + width + "Height -> " + height + "in crop method");

        canvasX = previewImageView.getX();
        canvasY = previewImageView.getY();
        previewWidth = previewImageView.getMeasuredWidth();
        previewHeight = previewImageView.getMeasuredHeight();
        Log.d("JsonAsyncpath", previewHeight + "...." + previewWidth);
        Log.d("myfilters", "start x width " + canvasX + "start y height" + canvasY);
        // Example: preview 1000 by 800 and frame 400 by 400: 800*400 = 320000 is not more than
        // 1000*400 = 400000, so the area is 800 by 800, padded 100 on the left and 0 on top. A
        // frame relatively wider than the preview takes the else branch and uses the full width
        // instead.
        float actualWidth;
        float actualHeight;

        // Fit the frame's aspect ratio inside the preview and crop the centred area
        if ((float) previewImageView.getHeight() * width <= (float) previewImageView.getWidth() * height) {
            actualWidth = ((float) previewImageView.getHeight() * width) / height;
            actualHeight = previewImageView.getHeight();
            Log.d(logTag, "Actual width in if block => " + actualWidth);
            Log.d(logTag, "Actual height in if block => " + actualHeight);
        } else {
            actualWidth = previewImageView.getWidth();
            actualHeight = ((float) previewImageView.getWidth() * height) / width;
            Log.d(logTag, "Actual width in else block => " + actualWidth);
            Log.d(logTag, "Actual height in else block => " + actualHeight);
        }
        float lessHorizontal = previewWidth - actualWidth;
        float lessVertical = previewHeight - actualHeight;
        float xPadding, yPadding;
        xPadding = lessHorizontal / 2;
        yPadding = lessVertical / 2;

        canvasX = xPadding;
        canvasY = yPadding;

        cropWidth = actualWidth;
        cropHeight = actualHeight;

        Log.d(logTag, "X value is+ " + canvasX + " Y value is+ " + canvasY);
        // The crop rectangle is in preview coordinates, so bitmap must cover the preview's area;
        // Bitmap.createBitmap throws IllegalArgumentException when the rectangle falls outside the
        // source.
        cropped = Bitmap.createBitmap(bitmap,
                (int) canvasX, (int) canvasY, (int) cropWidth, (int) cropHeight);
        return cropped;
    }

    /**
     * Queues a Volley request for a JSON array and returns the list at once; the response
     * listener, run later on the main thread, appends one JewelleryItem per element from its
     * template_json_link and thumbnail_link. A missing key stops parsing at that element and keeps
     * the items already added; request errors are only logged.
     */
    public ArrayList<JewelleryItem> fetchJewelleryList(String url) {
        final ArrayList<JewelleryItem> list = new ArrayList<>();
        JsonArrayRequest jsArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("MAIN", response.toString());
                        String id;
                        String name;
                        String category;
                        String thumbnailUrl;
                        String templateLinkUrl;
                        JSONObject obj;
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                obj = (JSONObject) response.get(i);
                                Log.i("JsonObject",obj.toString());
                                id = obj.getString("id");
                                name = obj.getString("name");
                                category = obj.getString("category");
                                templateLinkUrl = obj.getString("template_json_link");
                                thumbnailUrl = obj.getString("thumbnail_link");
                                Log.i("JsonResponse",
                                        "\n" + id+"\b" + category+"\b" + name+"\b" + templateLinkUrl+"\b" + thumbnailUrl);
                                list.add(new JewelleryItem(templateLinkUrl,thumbnailUrl));
                            }
                        } catch (IndexOutOfBoundsException e) {
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Api Tag", "Error: " + error.getMessage());
            }
        });

        // A new request queue is created on every call.
        Volley.newRequestQueue(this).add(jsArrayRequest);
        return list;
    }

    /**
     * Snapshots canvasLayout, crops it with cropToFrame to the chosen frame's ratio, and writes
     * that crop as a PNG named from the current time into Jewellery_App under the app's internal
     * files dir. The snapshot is recycled at the end, so each save takes a fresh one.
     */
    public void saveImage() {

        if (canvasBitmap == null) {
            canvasLayout.setDrawingCacheEnabled(true);
            canvasBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
            canvasLayout.setDrawingCacheEnabled(false);
            if(frameBitmap!=null) {
                // frameBitmap is replaced by the crop, so what gets saved is the composed canvas
                // area rather than the frame image alone; a later save crops to this crop's ratio.
                frameBitmap = cropToFrame(canvasBitmap, frameBitmap.getWidth(), frameBitmap.getHeight());
            }
        }


        // The pattern has only seconds, so two saves in the same second get the same name and
        // overwrite.
        CharSequence now = DateFormat.format("yyyyMMdd-HHmmss", new Date().getTime());
        final File mediaStorageDir = new File(getFilesDir() + "/Jewellery_App");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        // The name is JW-IMG- followed by the timestamp and .png.
        final File file = new File(mediaStorageDir, File.separator + "JW-IMG-" + now.toString() + ".png");
        FileOutputStream out;

        try {
            out = new FileOutputStream(file);
            try {
                // With a null frameBitmap the exception is swallowed and the stream is still
                // flushed and closed, leaving an empty file.
                frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (NullPointerException e) {
            }

            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            Log.d("In Saving File", "" + e);
        } catch (IOException e) {
            Log.d("In Saving File", "" + e);
        }

        // The toast is shown whatever the outcome of the write.
        Toast.makeText(this, getResources().getString(R.string.save_image) + " " + AppPaths.storageFolder + getResources().getString(R.string.save_folder), Toast.LENGTH_LONG).show();
        previewImageView.setVisibility(View.VISIBLE);
        previewImageView.setImageBitmap(null);
        previewImageView.destroyDrawingCache();


        // Cleared so the next save takes a new snapshot of the canvas.
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        // Asks the media scanner to index the new file; the callback only logs the path and
        // resulting URI.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

        // Logs the save to Firebase Analytics with the same category and content type as the
        // gallery and camera taps.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, saveButton.getText().toString());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Frames Buttons");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "onClick");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
}
