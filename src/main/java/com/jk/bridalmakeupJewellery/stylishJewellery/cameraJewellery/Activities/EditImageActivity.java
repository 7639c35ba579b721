/*
 * Hosts a photo editing screen that shows one picture in a zoomable view and opens several panels
 * over it: stickers, beauty, text, eraser and a paged background list. Picking a background also
 * uploads the current picture to a server whose address arrives through onWorkingUrl. The returned
 * base64 image replaces the picture and is kept in serverBitmap, so later background picks reuse
 * it instead of uploading again. Panels are fragments on the back stack, and onBackPressed uses
 * the stack depth to decide whether to close an overlay, a side panel or the screen. Interstitial
 * ads are shown on alternate panel taps and after a successful save, which then opens the album
 * screen.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.BackgroundAdapter;

import base.DialogUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.utills.ZoomLayout;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.TextStickerView;

import app.data.AppPaths;
import app.data.JewelleryApi;
import app.data.JewelleryItem;

import app.dialog.EraserFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.listeners.ItemClickListener;

import app.loadmore.LoadMoreListener;

import media.MediaHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.PermissionActivity;
import permissions.PermissionCallback;

import server.ServerCheckTask;

import app.stickers.BeautyFragment;
import app.stickers.StickerFragment;

import storage.ImageSaver;
import storage.MediaScanner;

import app.textsticker.TextStickerFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Receives AppLovin interstitial callbacks through MaxAdListener, and the server address found by
 * ServerCheckTask through WorkingUrlListener.
 */
public class EditImageActivity extends DialogUtils implements MaxAdListener, ServerCheckTask.WorkingUrlListener {
    /**
     * Set in onCreate, so it always points at the most recently created editor, even while an
     * older one is still on the task stack.
     */
    public static EditImageActivity instance;
    /**
     * Target path for the composed image, chosen by startSaveTask and read by SaveImageTask and
     * returnResult; SaveImageTask reports failure while it is empty.
     */
    public String savedFilePath;
    public String savePath;
    public RelativeLayout bannerLayout;
    ConstraintLayout constraintLayout;
    /**
     * Same path as tempFilePath, held as a separate string; the crop and upload paths write the
     * current bitmap here before turning it into a Uri.
     */
    String tempPath;
    public File jewelleryDir;
    public MediaHelper mediaHelper;
    public ZoomLayout zoomLayout;
    public ImageViewTouch mainImage;
    /**
     * The picture being edited; it is shown in mainImage and is what the crop, upload, text,
     * eraser and save paths all read. updateBitmap replaces it and may recycle the old one.
     */
    public Bitmap currentBitmap;
    private ArrayList<String> pathList;
    private ArrayList<Object> itemList;
    public ImageView backgroundImage;
    public ImageView applyButton;
    public ImageView saveButton;
    public StickerView stickerPanel;
    public RelativeLayout stickersLayout;
    public FrameLayout workspace;
    private int mode = 0;
    public int index = 0;
    /**
     * Counts calls to incrementEditCount; returnResult sends editCount > 0 as the "image_is_edit"
     * extra.
     */
    protected int editCount = 0;
    protected boolean saved = false;
    public ImageView backgroundButton;
    public FloatingActionButton compareButton;
    public FloatingActionButton importButton,cropButton;
    public Bitmap sourceBitmap;
    public ImageView zoomInButton, zoomOutButton;
    public ImageView eraserButton;
    public RelativeLayout optionsLayout;
    public ImageView optionsButton;
    /**
     * 1 means the picture came through setSourceBitmap and is already in cachedBitmap; any other
     * value makes loadSourceBitmap decode imageUri.
     */
    public int imageSource;
    /**
     * The workspace captured as one bitmap when a save starts; returnResult recycles it and sets
     * it to null, so the next save captures the workspace again.
     */
    public Bitmap canvasBitmap;
    public StaggeredGridLayoutManager layoutManager;
    public FrameLayout textWriteLayout, eraserLayout;
    public BackgroundAdapter backgroundAdapter;
    public RecyclerView backgroundList;
    public Button jewelleryButton, bgButton, faceButton, beautyButton, textButton;
    /**
     * Static, so every editor instance shares it: 1 routes the apply button to the sticker
     * fragment, 2 routes it to the beauty fragment.
     */
    public static int editMode = 1;
    public BeautyFragment beautyFragment;
    public StickerFragment mainFragment;
    public RelativeLayout beautyLayout;
    public TextStickerView textStickerPanel;
    private EditImageActivity activity;
    /**
     * originalBitmap is decoded from the "imageUri" extra and is shown while the compare button is
     * held; cachedBitmap is the picture loaded for editing.
     */
    public Bitmap originalBitmap, cachedBitmap;
    SharedPreferences prefs;
    /**
     * Static list that LoadJewelleryListTask replaces with the list Volley fills; the load-more
     * handler reads it to build the adapter's items.
     */
    public static ArrayList<JewelleryItem> jewelleryList;
    int selectedTab;
    /**
     * The last image decoded from a server reply; it is reused by later background picks and the
     * retry dialog, and updateBitmap never recycles it.
     */
    public Bitmap serverBitmap;
    /**
     * Incremented once for each server reply that reaches onResponse, whether or not it decodes.
     */
    public int requestCount;
    Uri imageUri,cameraUri,photoUri;
    public String imagePath;
    public  AdView adView;
    FirebaseAnalytics analytics;
    public ProgressDialog progressDialog;
    public dialog.DialogBuilder progressSpinner;
    //AI
    String serverUrl="http://server.example:5100";
    private String configUrl = "http://203.0.113.10/json/1_click_2_cut_servers.txt";
    private String uploadDirName="/upload_file";
    private SaveImageTask saveTask;
    /**
     * workingUrl stays null until onWorkingUrl runs, and every cutout request shows "Server is
     * Busy" until then. tempFilePath is set by saveTempBitmap.
     */
    String workingUrl,tempFilePath,responseData,queuedText="";
    private String serverRequestUrl;
    public InterstitialAd editorAd, backAd;
    /**
     * Its parity chooses whether a panel tap shows an ad: odd shows one, even does not. Starting
     * at 1, the first tap shows an ad if one is loaded, the second (counter 2) skips it, and the
     * third (counter 3) shows one again.
     */
    int adCounter=1;
    public MaxInterstitialAd maxAd;
    /**
     * Becomes true after the first decoded server reply. From then on, background picks show
     * serverBitmap instead of uploading the picture again.
     */
    boolean hasServerResult = false;
    Boolean requestDone=false,uploadDone=false;





    /**
     * Must run after currentBitmap is set, because it gives that bitmap to mainImage. onCreate
     * calls it after loadSourceBitmap for this reason.
     */
    private void initViews() {
        activity = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        halfWidth = metrics.widthPixels / 2;
        halfHeight = metrics.heightPixels / 2;
        applyButton = findViewById(R.id.apply);
        applyButton.setOnClickListener(new ApplyClickListener());
        // The apply button starts disabled and half transparent; nothing shown here enables it
        // again.
        applyButton.setEnabled(false);
        applyButton.setAlpha(0.5F);
        saveButton = findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new SaveClickListener());
        saveButton.setEnabled(true);
        saveButton.setAlpha(1F);

        mainImage = findViewById(R.id.main_image);
        mainImage.setImageBitmap(currentBitmap);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(v -> onBackClicked(v));
        stickerPanel = findViewById(R.id.sticker_panel);
        textStickerPanel = findViewById(R.id.text_sticker_panel);
    }





    /**
     * If the back handling throws IndexOutOfBoundsException, the screen is closed instead of
     * crashing.
     */
    private void onBackClicked(View v) {
        try {
            onBackPressed();
        }catch (IndexOutOfBoundsException exception){
            exception.printStackTrace();
            finish();
        }
    }

    private int halfWidth;
    private int halfHeight;
    private View backButton;


    /**
     * Runs ImageSaveTask on a fresh single-thread executor, with a handler on the main looper for
     * posting back to the UI.
     */
    private void onFaceButtonClicked(View v) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new ImageSaveTask(this, handler));
        // shutdown lets the task already submitted finish and stops the executor accepting more,
        // so its thread ends once the task is done.
        executor.shutdown();
    }

    private void onImportClicked(View v) {
        startActivity(new Intent( this,MainActivity.class));
    }


    /**
     * Writes the current picture to a new temp file, turns that file into a Uri and opens the crop
     * screen. The cropped output goes to a fixed file in the cache directory, so each crop
     * overwrites the last one.
     */
    private void onCropClicked(View v) {
        saveTempBitmap(currentBitmap);
        if (currentBitmap != null) {
            com.blankj.utilcode.util.ImageUtils.save(currentBitmap,tempPath,
                    Bitmap.CompressFormat.JPEG);
        }
        Uri copyUri = com.blankj.utilcode.util.UriUtils.file2Uri(
                com.blankj.utilcode.util.FileUtils.getFileByPath(tempPath));
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setToolbarTitle(getString(R.string.crop_image));
        options.setToolbarColor(getResources().getColor(R.color.croptop));
        options.setStatusBarColor(getResources().getColor(R.color.croptop));
        options.setActiveControlsWidgetColor(getResources().getColor(R.color.textbackcolor));
        options.setToolbarWidgetColor(getResources().getColor(R.color.textbackcolor));
        options.setToolbarCancelDrawable(R.drawable.ic_baseline_cancel_24);
        options.setToolbarCropDrawable(R.drawable.ic_task_alt_black_24dp__1_);
                // The result comes back in onActivityResult under UCrop.REQUEST_CROP, which opens
                // a new editor for the cropped image.
                com.yalantis.ucrop.UCrop.of(copyUri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                .withOptions(options)
                .start(this, com.yalantis.ucrop.UCrop.REQUEST_CROP);
    }


    /**
     * Hides the FABs, the background list and the beauty panel, with the beauty edit reset, then
     * shows the sticker panel, possibly after an ad. It also logs the tap.
     */
    private void onJewelleryClicked(View v) {
        importButton.setVisibility(View.GONE);
        cropButton.setVisibility(View.GONE);
        if (backgroundList.getVisibility() == View.VISIBLE){
            backgroundList.setVisibility(View.GONE);
        }
        compareButton.setVisibility(View.GONE);
        if (beautyLayout.getVisibility() == View.VISIBLE) {
            beautyLayout.setVisibility(View.INVISIBLE);
            beautyFragment.resetEdit();
        }
        selectedTab=1;

        // With an AdMob ad loaded and an odd counter, the ad is shown and the sticker panel is
        // left to the callback; this path does not change adCounter here.
        if (editorAd != null && adCounter%2!=0) {
            editorAd.show(this);
            editorAd.setFullScreenContentCallback(new AdShownCallback(this));

        } else {
            // Otherwise an AppLovin ad is shown if it is ready and the counter is odd, and a new
            // one is loaded at once. In both remaining branches adCounter moves to the next parity
            // and the sticker panel is shown immediately.
            if (maxAd != null&&maxAd.isReady()&& adCounter%2!=0) {
                maxAd.showAd();
                adCounter++;
                stickersLayout.setVisibility(View.VISIBLE);
                loadMaxAd();
            }else {
                adCounter++;
                stickersLayout.setVisibility(View.VISIBLE);
            }
        }
        editMode = 1;

        //Log Btn tracking Code
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, jewelleryButton.getText().toString());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
        analytics.logEvent("select_content", params);
    }

    /**
     * Swaps the sticker panel for the beauty panel and sets editMode to 2, so the apply button
     * then works on the beauty fragment. When an AdMob ad is shown, all of that is left to the
     * callback.
     */
    private void onBeautyClicked(View v) {
        importButton.setVisibility(View.GONE);
        cropButton.setVisibility(View.GONE);

        if (editorAd != null && adCounter%2!=0) {
            editorAd.show(EditImageActivity.this);
            editorAd.setFullScreenContentCallback(new AdClosedCallback(EditImageActivity.this));

        } else {
            if (maxAd != null&&maxAd.isReady()&& adCounter%2!=0) {
                maxAd.showAd();
                adCounter++;
                // When the sticker panel was open, the beauty fragment is told to show its
                // original before the beauty panel becomes visible.
                if (stickersLayout.getVisibility() == View.VISIBLE) {
                    stickersLayout.setVisibility(View.INVISIBLE);
                    beautyFragment.showOriginal();
                }
                beautyLayout.setVisibility(View.VISIBLE);
                editMode = 2;
                //Log Btn tracking Code
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, beautyButton.getText().toString());
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                analytics.logEvent("select_content", params);
                loadMaxAd();
            }else {
                adCounter++;
                if (stickersLayout.getVisibility() == View.VISIBLE) {
                    stickersLayout.setVisibility(View.INVISIBLE);
                    beautyFragment.showOriginal();
                }
                beautyLayout.setVisibility(View.VISIBLE);
                editMode = 2;
                //Log Btn tracking Code
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, beautyButton.getText().toString());
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                analytics.logEvent("select_content", params);
            }
        }
    }

    /**
     * Posts the file as multipart field "img", with the file name URL-encoded as UTF-8 and
     * 20-second connect, read and write timeouts. The reply becomes the new picture; a failure
     * opens a retry dialog. Both callbacks close the progress dialog that was opened before the
     * upload.
     */
    private void uploadFile(String filename,String url,File file) {
        Log.i("filename",filename);
        Log.i("urlForUpload",url);
        Log.i("file",file.getName());
        try {
            com.zhy.http.okhttp.OkHttpUtils.post()
                    .addFile("img", URLEncoder.encode(filename, "utf-8"), file)
                    .url(url)
                    .build()
                    .connTimeOut(20000L).readTimeOut(20000L).writeTimeOut(20000L)
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            try {
                                Log.d("test_cutter","ProgressApiUp Image onError"+e.getMessage());
                               dismissProgress();
                                progressSpinner=new dialog.DialogBuilder(activity, dialog.DialogBuilder.Orientation.HORIZONTAL)
                                        .setHeaderColor(R.color.textbackcolor)
                                        .setTitleColor(getResources().getColor(R.color.textbackcolor))
                                        .setButtonColor(getResources().getColor(R.color.textbackcolor))
                                        .setTextColor(Color.BLACK)
                                        .setButtonTextColor(Color.WHITE)
                                        .setTitle(getResources().getString(R.string.cutter_connection_error))
                                        .setMessage(getResources().getString(R.string.cutter_retry_message))
                                        .setPositiveButton(getResources().getString(R.string.cutter_retry_y), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Retry reuses serverBitmap once a reply has
                                                // arrived. Otherwise it saves the picture again and
                                                // uploads it to workingUrl plus the upload dir, or
                                                // shows "Server is Busy" while no address is known.
                                                if (hasServerResult){
                                                    currentBitmap = serverBitmap;
                                                    Glide
                                                            .with(getApplicationContext())
                                                            .load(currentBitmap)
                                                            .into(mainImage);
                                                }else {
                                                    saveTempBitmap(currentBitmap);
                                                    if (currentBitmap != null) {
                                                        com.blankj.utilcode.util.ImageUtils.save(currentBitmap,tempPath,
                                                                Bitmap.CompressFormat.JPEG);
                                                    }
                                                    String path = String.valueOf(com.blankj.utilcode.util.UriUtils.
                                                            file2Uri(com.blankj.utilcode.util.FileUtils.getFileByPath(tempPath)));
                                                    if (workingUrl!=null) {
                                                        serverRequestUrl = workingUrl + uploadDirName;
                                                        processImage(path, serverRequestUrl);
                                                        //Log Btn Tracking
                                                        Bundle params = new Bundle();
                                                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn AI Blur");
                                                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn AI Blur");
                                                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                                                        analytics.logEvent("select_content", params);
                                                    }else {
                                                        Toast.makeText(activity,"Server is Busy",Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                        }).setNegativeButton(getResources().getString(R.string.cutter_retry_n), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                progressSpinner.dismiss();
                                            }
                                        });
                                progressSpinner.show();
                                Bundle params = new Bundle();
                                params.putString(FirebaseAnalytics.Param.ITEM_ID, "onError");
                                params.putString(FirebaseAnalytics.Param.ITEM_NAME, e.getMessage());
                                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"AI Cut Log");
                                analytics.logEvent("select_content", params);
                            }catch (Exception ex){
                                e.printStackTrace();
                                Log.d("test_cutter catch error",ex.getMessage());
                               dismissProgress();
                                Toast.makeText(EditImageActivity.this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
                            }
                        }
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                requestCount++;
                                // Every "b'" sequence is removed before parsing, so a reply
                                // wrapped as b'...' loses its leading marker.
                                String trimmed = response.replace("b'", "");
                                Log.d("test", trimmed);
                                net.minidev.json.parser.JSONParser parser = new net.minidev.json.parser.JSONParser();

                                try {
                                    net.minidev.json.JSONObject json = (net.minidev.json.JSONObject) parser.parse(trimmed);
                                    responseData = (String) json.get("0");

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // When JSON parsing fails, the untrimmed reply is decoded as
                                    // base64.
                                    responseData =response;

                                }
                                // decodeBase64 throws on text that is not base64, which lands in
                                // the outer catch. It gives null for bytes that are not an image,
                                // and that null would become the current picture.
                                serverBitmap= decodeBase64(responseData);
                                currentBitmap = serverBitmap;
                                Glide
                                        .with(getApplicationContext())
                                        .load(currentBitmap)
                                        .into(mainImage);
                                // Set only after the image is shown, so the later background paths
                                // reuse serverBitmap from here on.
                                hasServerResult = true;
                               dismissProgress();
                            }catch (Exception ee) {
                                ee.printStackTrace();
                                Log.d("test_cutter catch response",ee.getMessage());
                               dismissProgress();
                                Toast.makeText(EditImageActivity.this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            Log.d("test_cutter Illegal",e.getMessage());
            dismissProgress();
            Toast.makeText(EditImageActivity.this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Encodes the bitmap as lossless PNG and then as base64 with Base64.DEFAULT, which adds line
     * breaks. A null bitmap encodes zero bytes.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Encodes currentBitmap on a background thread under the key "imagePreferance" in
     * "App_settings", then posts the commit back to the main thread. commit writes synchronously,
     * so that write runs on the main thread.
     */
    final void saveSettingsAsync() {
        SharedPreferences.Editor editor = getSharedPreferences("App_settings", MODE_PRIVATE).edit();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                editor.putString("imagePreferance", bitmapToBase64(currentBitmap));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        editor.commit();
                    }
                });
            }
        });
        executor.shutdown();
    }

    /**
     * Sends the apply action to whichever panel editMode names. Mode 1 runs the sticker fragment's
     * edit task and shows the compare and import buttons again; mode 2 cancels the beauty edit and
     * hides its panel.
     */
    private final class ApplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (editMode) {
                case 1:
                    mainFragment.runEditTask();
                    compareButton.setVisibility(View.VISIBLE);
                    importButton.setVisibility(View.VISIBLE);


                    break;

                case 2:
                    beautyFragment.cancelEdit();
                    beautyLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }


    private final class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Below Android Q, the write-storage permission is needed for the save; from Q on, an
            // empty permission list is passed. A rationale request opens a dialog that leads to
            // the app settings.
            requestPermissions(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[0], new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    saveButton.setEnabled(false);
                    saveButton.setEnabled(true);

                    startSaveTask();
                }

                @Override
                public void onPermissionDenied() {
                    Toast.makeText(EditImageActivity.this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onPermissionRationale() {

                    showPermissionDialog();

                }
            });


        }
    }


    /**
     * Writes currentBitmap to the gallery, then saves the captured workspace to savedFilePath in
     * the background. Any earlier run of the save task is cancelled first. Any exception,
     * including one from saveToGallery, shows the save-error toast and skips the background save.
     */
    protected void startSaveTask() {
        try {
            if (saveTask != null) {
                saveTask.cancel(true);
            }
            // After any temp save (crop, upload or background pick), that temp path is reused as
            // the saved path. Otherwise a new name is built from the current time.
            if (tempFilePath != null) {
                savedFilePath = tempFilePath;
                saveToGallery(currentBitmap, tempFilePath);
            } else {
                // The pattern gives names such as JW-IMG-20240102-031505.png, down to the second.
                // Two saves in the same second get the same name.
                CharSequence format = DateFormat.format("yyyyMMdd-hhmmss",
                        new Date().getTime());
                File path = new File(getFilesDir() + "/Jewellery_App");
                if (!path.exists()) {
                    path.mkdirs();
                }
                String filePath = savedFilePath = String.valueOf(new File(path
                        + File.separator + "JW-IMG-" + format.toString() + ".png"));

                saveToGallery(currentBitmap, filePath);
            }
            // Captured from the workspace's drawing cache, which holds everything it shows
            // (background, picture and overlays), not just currentBitmap. createBitmap copies it,
            // so disabling the cache afterwards does not affect the copy.
            if (canvasBitmap == null) {
                workspace.setDrawingCacheEnabled(true);
                canvasBitmap = Bitmap.createBitmap(workspace.getDrawingCache());
                workspace.setDrawingCacheEnabled(false);
            }
            saveTask = new SaveImageTask();
            saveTask.execute(canvasBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.save_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, writes the bitmap through ImageSaver on the
     * background thread, then marks the edit saved and hands over the result on success. On
     * failure it shows a toast.
     */
    private final class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {
        private Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = createProgressDialog(activity, R.string.saving_image, false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            // Without a target path, the task reports failure instead of writing.
            if (TextUtils.isEmpty(savedFilePath)) {
                return false;
            }
            return ImageSaver.saveBitmap(params[0], savedFilePath);
        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result) {
                markSaved();
                returnResult();
            } else {
                Toast.makeText(activity, R.string.save_error,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Declares IOException because the MediaStore decode of imageUri can fail. Callers catch it
     * and go on with whatever cachedBitmap holds.
     */
    private void loadSourceBitmap() throws IOException {
        if (imageSource == 1) {
            mainImage.setImageBitmap(cachedBitmap );
        } else {
            cachedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
            mainImage.setImageBitmap(cachedBitmap);
        }
    }

    /**
     * Sets an OK result carrying the saved path under two keys and scans that path into the media
     * store. It frees the captured workspace, then opens the album screen, possibly after an ad.
     */
    protected void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("file_path", savedFilePath);
        intent.putExtra("extra_output", savedFilePath);
        intent.putExtra("image_is_edit", editCount > 0);
        MediaScanner.scanFile(this, savedFilePath);
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
        setResult(RESULT_OK, intent);
        // The interstitial comes from MainActivity's instance. Without that instance, the album
        // screen opens straight away.
        if (MainActivity.getInstance()!=null){
            if (MainActivity.getInstance().admobInterstitial != null) {
                MainActivity.getInstance().admobInterstitial.show(EditImageActivity.this);
                MainActivity.getInstance().admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The shared ad is cleared once shown, so a later save does not show it
                        // again.
                        MainActivity.getInstance().admobInterstitial = null;
                        Log.d("TAG","The ad was shown.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // With an AdMob ad, the album screen and the save event wait until the ad
                        // is dismissed.
                        Intent nextSc = new Intent(getApplicationContext(), BlenderAlbum.class);
                        startActivity(nextSc);

                        //Log Btn Tracking
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Save");
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                        analytics.logEvent("select_content", params);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                        // A failed ad runs the dismiss path, so the user still reaches the album
                        // screen.
                        super.onAdFailedToShowFullScreenContent(adError);
                        MainActivity.getInstance().admobInterstitial = null;
                        onAdDismissedFullScreenContent();
                    }
                });
            }else if (MainActivity.getInstance().appLovinInterstitial!=null&& MainActivity.getInstance().appLovinInterstitial.isReady()){
                MainActivity.getInstance().appLovinInterstitial.showAd();
                Intent nextSc = new Intent(getApplicationContext(), BlenderAlbum.class);
                startActivity(nextSc);
                //Log Btn Tracking
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "Save");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                analytics.logEvent("select_content", params);
            }else {

                Intent nextSc = new Intent(getApplicationContext(), BlenderAlbum.class);
                startActivity(nextSc);
                //Log Btn Tracking
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "Save");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                analytics.logEvent("select_content", params);
            }
        }else {

            Intent nextSc = new Intent(getApplicationContext(), BlenderAlbum.class);
            startActivity(nextSc);
            //Log Btn Tracking
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, "Save");
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
            analytics.logEvent("select_content", params);
        }

    }


    /**
     * Returns the last editor whose onCreate ran, or null before any has run.
     */
    public static EditImageActivity getInstance() {
        return instance;
    }

    /**
     * Flag 0 is Base64.DEFAULT. Base64.decode throws IllegalArgumentException on malformed input,
     * and BitmapFactory returns null when the bytes are not a decodable image.
     */
    public Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Replaces the edited picture with a given bitmap: imageSource 1 makes loadSourceBitmap show
     * cachedBitmap instead of decoding imageUri. It also shows the compare, crop and import
     * buttons.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        imageSource = 1;
        sourceBitmap = bitmap;
        cachedBitmap = bitmap;
        try {
            loadSourceBitmap();
        } catch (IOException e) {
            e.printStackTrace();
        }
        currentBitmap = cachedBitmap;
        compareButton.setVisibility(View.VISIBLE);
        cropButton.setVisibility(View.VISIBLE);
        importButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_edit);
        instance = this;
        bannerLayout=findViewById(R.id.banner);
        eraserLayout=findViewById(R.id.eraser);
        zoomLayout=findViewById(R.id.inner_main_layout);

        //Remove admob ads
        prefs = getSharedPreferences("removeAdsPref", 0);

        //Show admob, onPurchaseStatus
        if(!isPurchased()) {
              loadEditorAd();
              loadBackAd();
        }

        // The intent must carry the "imageUri" extra and a data Uri; without either, these lines
        // throw and onCreate stops. The extra becomes originalBitmap for the compare button, and
        // the data Uri becomes imageUri for loadSourceBitmap.
        cameraUri=Uri.parse(getIntent().getExtras().getString("imageUri"));

         originalBitmap=loadBitmapFromUri(cameraUri);

        imageUri = getIntent().getData();
        imagePath = imageUri.getPath();
        pathList = new ArrayList<>();
        itemList = new ArrayList<>();
        mediaHelper = MediaHelper.getInstance();
        mediaHelper.register(this);
        stickersLayout = (RelativeLayout) findViewById(R.id.stickerslist_layout);


        constraintLayout=findViewById(R.id.constraintLayout5);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.beautyapp"));
                startActivity(intent);
            }
        });


                //Begin Stickers Work

        // Adding StickersFragment
        mainFragment = StickerFragment.newInstance();
        // This and the beauty fragment each add a back-stack entry, so with no overlay open the
        // stack holds 2, which onBackPressed relies on.
        showMainFragment(mainFragment);

        //Log Screen Tracking
        //Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        jewelleryDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "/JewlleryApp/");
        if (!jewelleryDir.exists()) {
            jewelleryDir.mkdirs();
        }
        // Runs ServerCheckTask, which reports back through onWorkingUrl; until then workingUrl is
        // null.
        ServerCheckTask checkServer=new ServerCheckTask(EditImageActivity.this);
        checkServer.execute();
        faceButton = (Button)findViewById(R.id.faceplacer_btn);
        faceButton.setOnClickListener(this::onFaceButtonClicked);
        compareButton =findViewById(R.id.fab_cutter_compare);
        // Holding the button shows originalBitmap, and releasing it shows currentBitmap again.
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mainImage.setImageBitmap(originalBitmap);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mainImage.setImageBitmap(currentBitmap);
                }
                // Consuming every touch event keeps the up event coming to this listener after the
                // down.
                return true;

            }

        });


        importButton=findViewById(R.id.fab_cutter_import);
        importButton.setVisibility(View.GONE);
        importButton.setOnClickListener(this::onImportClicked);

        cropButton=findViewById(R.id.fab_cutter_crop);
        cropButton.setVisibility(View.GONE);
        cropButton.setOnClickListener(this::onCropClicked);

        jewelleryButton = (Button)findViewById(R.id.jewellery_btn);
        jewelleryButton.setOnClickListener(this::onJewelleryClicked);
        beautyLayout = (RelativeLayout)findViewById(R.id.beauty_layout);
        beautyFragment = BeautyFragment.newInstance();
        // Shows the beauty fragment in its own container and adds the second back-stack entry.
        showBeautyFragment(beautyFragment);
        beautyButton = (Button)findViewById(R.id.beauty_btn);
        beautyButton.setOnClickListener(this::onBeautyClicked);

        textWriteLayout = (FrameLayout) findViewById(R.id.text_write);
        textButton = (Button)findViewById(R.id.text_btn);
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textWriteLayout.setVisibility(View.VISIBLE);
                importButton.setVisibility(View.GONE);
                cropButton.setVisibility(View.GONE);
                compareButton.setVisibility(View.GONE);

                // Opens the text container and, possibly after an ad, adds a TextStickerFragment
                // built from currentBitmap. That fragment is a back-stack entry, so the count
                // becomes 3 and back closes it first.
                if (editorAd != null && adCounter%2!=0) {
                    editorAd.show(EditImageActivity.this);
                    editorAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The ad is cleared once shown, so it cannot be shown twice; onResume
                            // or the dismiss path loads a new one.
                            editorAd = null;
                            Log.d("TAG","The ad was shown.");

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // In the AdMob path the counter moves only when the ad closes, and the
                            // fragment is added only then.
                            adCounter++;

                            try {
                                TextStickerFragment textStickerFragment = new TextStickerFragment(currentBitmap, activity);
                                FragmentTransaction activeFragment = getSupportFragmentManager().beginTransaction();
                                activeFragment.add(R.id.text_write, textStickerFragment, "Test Fragment");

                                activeFragment.addToBackStack(null);
                                activeFragment.commit();
                            } catch (Exception e) {
                                Toast.makeText(EditImageActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                            loadEditorAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            editorAd = null;
                            onAdDismissedFullScreenContent();
                        }
                    });

                    }
                else {
                    if (maxAd != null&&maxAd.isReady()&& adCounter%2!=0) {
                        maxAd.showAd();
                        adCounter++;
                        try {
                            TextStickerFragment textStickerFragment = new TextStickerFragment(currentBitmap, activity);
                            FragmentTransaction activeFragment = getSupportFragmentManager().beginTransaction();
                            activeFragment.add(R.id.text_write, textStickerFragment, "Test Fragment");

                            activeFragment.addToBackStack(null);
                            activeFragment.commit();
                        } catch (Exception e) {
                            Toast.makeText(EditImageActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                        loadMaxAd();
                    }else {
                        adCounter++;
                        try {
                            TextStickerFragment textStickerFragment = new TextStickerFragment(currentBitmap, activity);
                            FragmentTransaction activeFragment = getSupportFragmentManager().beginTransaction();
                            activeFragment.add(R.id.text_write, textStickerFragment, "Test Fragment");

                            activeFragment.addToBackStack(null);
                            activeFragment.commit();
                        } catch (Exception e) {
                            Toast.makeText(EditImageActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
                // Shows the background list and hides the sticker panel and FABs, with the same
                // alternating ad rule as the other panel buttons.
                bgButton = (Button) findViewById(R.id.bg_button);
        bgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editorAd != null && adCounter%2!=0) {
                    editorAd.show(EditImageActivity.this);
                    editorAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            editorAd = null;
                            Log.d("TAG","The ad was shown.");

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            try {
                                compareButton.setVisibility(View.GONE);
                                cropButton.setVisibility(View.GONE);
                                importButton.setVisibility(View.GONE);
                                backgroundList.setVisibility(View.VISIBLE);
                                stickersLayout.setVisibility(View.INVISIBLE);
                            }catch (Exception e){
                                Toast.makeText(EditImageActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                            loadEditorAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            editorAd = null;
                            onAdDismissedFullScreenContent();
                        }
                    });

                    }
                else {
                    if (maxAd != null&&maxAd.isReady()&& adCounter%2!=0) {
                        maxAd.showAd();
                        adCounter++;
                        try {
                            compareButton.setVisibility(View.GONE);
                            cropButton.setVisibility(View.GONE);
                            importButton.setVisibility(View.GONE);
                            backgroundList.setVisibility(View.VISIBLE);
                            stickersLayout.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            Toast.makeText(EditImageActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }

                        loadMaxAd();
                    }else {

                        try {
                            compareButton.setVisibility(View.GONE);
                            cropButton.setVisibility(View.GONE);
                            importButton.setVisibility(View.GONE);
                            backgroundList.setVisibility(View.VISIBLE);
                            stickersLayout.setVisibility(View.INVISIBLE);
                        }catch (Exception e){
                            Toast.makeText(EditImageActivity.this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });



        backgroundButton = (ImageView) findViewById(R.id.background_btn);
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compareButton.setVisibility(View.GONE);
                cropButton.setVisibility(View.GONE);
                importButton.setVisibility(View.GONE);
                backgroundList.setVisibility(View.VISIBLE);
                stickersLayout.setVisibility(View.INVISIBLE);

                //Log Btn tracking Code
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "Background");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                analytics.logEvent("select_content", params);
            }
        });

        eraserButton = (ImageView) findViewById(R.id.eraser_btn);
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    bannerLayout.setVisibility(View.GONE);
                    importButton.setVisibility(View.GONE);
                    cropButton.setVisibility(View.GONE);
                    compareButton.setVisibility(View.GONE);
                    // Both branches end by showing a new EraserFragment built from currentBitmap,
                    // replacing any eraser already shown. The container is made visible first only
                    // when hidden.
                    if (eraserLayout.getVisibility() == View.VISIBLE){
                        showFragment(new EraserFragment(currentBitmap,0));
                    }else {
                        eraserLayout.setVisibility(View.VISIBLE);
                        showFragment(new EraserFragment(currentBitmap,0));
                    }
                    //Log Btn tracking Code
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "Eraser");
                    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Editor Buttons");
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                    analytics.logEvent("select_content", params);
                }catch (NullPointerException n){
                    Toast.makeText(EditImageActivity.this,"Failed to load image please try again e2",Toast.LENGTH_LONG).show();
                    finish();
                }catch (Exception e){
                    Toast.makeText(EditImageActivity.this,"Failed to load image please try again e3",Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        workspace = (FrameLayout) findViewById(R.id.work_space);
        backgroundImage = (ImageView) findViewById(R.id.background_iv);
        mainImage = findViewById(R.id.main_image);
        new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + AppPaths.folderName + "/").mkdirs();
        // The name uses the current time in milliseconds inside the app's external pictures
        // folder. The folder is created on the line above.
        savePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + AppPaths.folderName + "/" + Long.toString(System.currentTimeMillis()) + ".png";
        System.out.println("SaveFile " + savePath);

        try {
            loadSourceBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The picture is loaded before initViews, which gives currentBitmap to mainImage. Swapping
        // the order would show nothing.
        currentBitmap = cachedBitmap;
        initViews();

        backgroundList = (RecyclerView) findViewById(R.id.recycler_view_background);

        // The task's result comes back on the main thread only after onCreate returns, so it
        // replaces the empty list assigned below.
        new LoadJewelleryListTask().execute(JewelleryApi.getListUrl());

        jewelleryList = new ArrayList<>();
        // Three vertical columns of staggered cells, shared between the adapter and the
        // RecyclerView.
        layoutManager =
                new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        backgroundAdapter = new BackgroundAdapter(this, backgroundList, layoutManager);
        backgroundAdapter.setItems(JewelleryApi.getItems());
        backgroundList.setHasFixedSize(true);
        backgroundList.setLayoutManager(layoutManager);

        backgroundList.setAdapter(backgroundAdapter);
        backgroundList.addOnItemTouchListener(new ItemClickListener(EditImageActivity.this, new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Applies the chosen background and, as a side effect, may start an upload. It
                // then hides the list and shows the FABs again.
                loadBackgroundAt(position, backgroundAdapter);
                backgroundList.setVisibility(View.GONE);
                compareButton.setVisibility(View.VISIBLE);
                cropButton.setVisibility(View.VISIBLE);
                importButton.setVisibility(View.VISIBLE);
            }
        }));

        backgroundAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e("load_more", "Load More");
                // A null item is added as a loading row while the wait runs, and removed again in
                // the runnable below.
                backgroundAdapter.items.add(null);
                backgroundAdapter.notifyItemInserted(backgroundAdapter.items.size() - 1);

                //Load more data for reyclerview
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("load_more", "Load More 2");

                        //Remove loading item
                        backgroundAdapter.items.remove(backgroundAdapter.items.size() - 1);
                        // After the removal, size() equals the index the loading row had, so this
                        // names the removed position.
                        backgroundAdapter.notifyItemRemoved(backgroundAdapter.items.size());

                        try {
                            if (!isNetworkConnected()) {
                                return;
                            }
                        } catch (NullPointerException e) {
                            return;
                        }
                        int indStart = 0;
                        Log.i("indexLoadedArrayStart", indStart + "");
                        int indEnd = EditImageActivity.jewelleryList.size();
                        Log.i("indexLoadedArrayEnd", indEnd + "");
                        int indexCheck = indStart;
                        // Starts from a copy of the API items and appends every entry of
                        // jewelleryList with JewelleryApi.baseUrl added in front of both links.
                        // For a list of 5, indices 0 to 4 are appended.
                        ArrayList<JewelleryItem> list_temp = new ArrayList<>(JewelleryApi.getItems());
                        try {
                            for (int indexCurrent = indexCheck; indexCurrent < indEnd; indexCurrent++) {
                                Log.i("indexLoadedArrayCurInd", indexCheck + "");
                                if ((indEnd - indStart) > 0) {
                                    if (indexCurrent < EditImageActivity.jewelleryList.size()) {
                                        list_temp.add(new JewelleryItem(
                                                JewelleryApi.baseUrl + EditImageActivity.jewelleryList.get(indexCurrent).getTemplateLink(),
                                                JewelleryApi.baseUrl + EditImageActivity.jewelleryList.get(indexCurrent).getThumbnailLink()
                                        ));
                                    }
                                } else {
                                    break;
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                        }
                        backgroundAdapter.setItems(list_temp);
                        backgroundAdapter.notifyDataSetChanged();
                        backgroundAdapter.finishLoading();

                    }
                }, 2000);
            }

        });


        //End Work on Stickers
    }

    /**
     * Sets the background chosen at index and updates the picture either from serverBitmap or by a
     * new upload. Index 0 is decoded at once from a Uri; any other index loads in the background
     * with a progress dialog.
     */
    public Bitmap loadBackgroundAt(int index, BackgroundAdapter backgroundAdapter) {
        Bitmap jewelleryBitmap = null;

        try {


            // For index > 0 the method returns null, because the image arrives later in
            // LoadJewelleryImageTask.
            if (index > 0) {
                showProgress();
                AsyncTask<String, Void, Bitmap> async = new LoadJewelleryImageTask();
                // The task sets the background when it finishes; the main thread does not wait.
                async.execute(backgroundAdapter.getPath(index));
            } else {
                // Index 0 is read as a content Uri and decoded twice: once for the view and once
                // for the return value.
                backgroundImage.setImageBitmap(MediaStore.Images.Media.getBitmap(EditImageActivity.this.getContentResolver(),
                        Uri.parse(backgroundAdapter.getPath(index))));
                jewelleryBitmap = MediaStore.Images.Media.getBitmap(EditImageActivity.this.getContentResolver(),
                        Uri.parse(backgroundAdapter.getPath(index)));


                // Once a server reply exists, the picture is set back to it instead of uploading
                // again.
                if (hasServerResult){
                    currentBitmap = serverBitmap;
                    Glide
                            .with(getApplicationContext())
                            .load(currentBitmap)
                            .into(mainImage);
                }else {
                    saveTempBitmap(currentBitmap);
                    if (currentBitmap != null) {
                        com.blankj.utilcode.util.ImageUtils.save(currentBitmap,tempPath,
                                Bitmap.CompressFormat.JPEG);
                    }
                    String path = String.valueOf(com.blankj.utilcode.util.UriUtils.
                            file2Uri(com.blankj.utilcode.util.FileUtils.getFileByPath(tempPath)));
                    if (workingUrl!=null) {
                        serverRequestUrl = workingUrl + uploadDirName;
                        processImage(path, serverRequestUrl);
                        //Log Btn Tracking
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn AI Blur");
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn AI Blur");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                        analytics.logEvent("select_content", params);
                    }else {
                        Toast.makeText(activity,"Server is Busy",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.d("pos", e.toString());
        }

        // Any exception in the block is logged, and the method returns whatever had been assigned
        // by then.
        return jewelleryBitmap;
    }

    /**
     * Decodes a Uri through MediaStore; on IOException it logs and returns null.
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap originalImage = null;
        try {
            originalImage = MediaStore.Images.Media.getBitmap( getApplicationContext().getApplicationContext().getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return originalImage;
    }

    /**
     * Loads one jewellery image in the background, sets it as the background, then runs the same
     * serverBitmap-or-upload step as index 0. It closes the progress dialog that loadBackgroundAt
     * opened.
     */
    public class LoadJewelleryImageTask extends AsyncTask<String, Void, Bitmap> {


        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            // With several URLs, each is loaded in turn and only the last bitmap is kept.
            for (String url : strings) {
                try {
                    bitmap = JewelleryApi.loadBitmap(url);
                }catch (NullPointerException n){
                    runOnUiThread(() -> Toast.makeText(EditImageActivity.this,"Failed to load jewellery image please try again",Toast.LENGTH_LONG).show());
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.baseline_error_24);
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            backgroundImage.setImageBitmap(bitmap);
            // The progress dialog is closed here or on the "Server is Busy" path. On the upload
            // path it stays open until uploadFile's callback closes it.
            if (hasServerResult){
                currentBitmap = serverBitmap;
                Glide
                        .with(getApplicationContext())
                        .load(currentBitmap)
                        .into(mainImage);
                dismissProgress();
            }else {
                saveTempBitmap(currentBitmap);
                if (currentBitmap != null) {
                    com.blankj.utilcode.util.ImageUtils.save(currentBitmap,tempPath,
                            Bitmap.CompressFormat.JPEG);
                }
                String path = String.valueOf(com.blankj.utilcode.util.UriUtils.
                        file2Uri(com.blankj.utilcode.util.FileUtils.getFileByPath(tempPath)));
                if (workingUrl!=null) {
                    serverRequestUrl = workingUrl + uploadDirName;
                    processImage(path, serverRequestUrl);
                    //Log Btn Tracking
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "Btn AI Blur");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Btn AI Blur");
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"onClick");
                    analytics.logEvent("select_content", params);
                }else {
                    dismissProgress();
                    Toast.makeText(activity,"Server is Busy",Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Wraps fetchJewelleryList's result in a one-element array; on the main thread, onPostExecute
     * stores it in the static jewelleryList.
     */
    public class LoadJewelleryListTask extends AsyncTask<String, Void, List<JewelleryItem>[]> {

        @Override
        protected List<JewelleryItem>[] doInBackground(String... strings) {
            return new List[]{fetchJewelleryList(strings[0])};
        }

        @Override
        protected void onPostExecute(List<JewelleryItem>[] list) {
            // The cast holds because fetchJewelleryList returns an ArrayList. The stored list is
            // the same object that Volley fills later.
            jewelleryList = (ArrayList<JewelleryItem>) list[0];
            super.onPostExecute(list);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Queues a Volley JSON-array request and returns the list right away, before any reply. Volley
     * adds the items on the main thread when the response arrives, so holders of this list see it
     * fill later. A new request queue is made on each call.
     */
    public ArrayList<JewelleryItem> fetchJewelleryList(String url) {
        final ArrayList<JewelleryItem> itemList = new ArrayList<JewelleryItem>();
        com.android.volley.toolbox.JsonArrayRequest listWebService = new com.android.volley.toolbox.JsonArrayRequest(url,
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("MAIN", response.toString());
                        try {
                            // Each element must have id, name, category, template_json_link and
                            // thumbnail_link. Only the two links are kept.
                            for (int i = 0; i < response.length(); i += 1) {
                                JSONObject item = (JSONObject) response.get(i);
                                Log.i("JsonObject", item.toString());
                                String id = item.getString("id");
                                String itemName = item.getString("name");
                                String itemCategory = item.getString("category");
                                String templateLink = item.getString("template_json_link");
                                String thumbnailLink = item.getString("thumbnail_link");
                                Log.i("JsonResponse", "\n" + id + "\b" + itemCategory + "\b" + itemName + "\b" + templateLink + "\b" + thumbnailLink);
                                itemList.add(new JewelleryItem(templateLink, thumbnailLink));
                            }
                        } catch (IndexOutOfBoundsException exception) {
                           // A JSON error in any element closes the screen, keeping the items
                           // added before it.
                           finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finish();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                Log.d("Api Tag", "Error: " + error.getMessage());
            }
        });

        // Add the request to the request queue
        com.android.volley.toolbox.Volley.newRequestQueue(this).add(listWebService);

        return itemList;
    }

    /**
     * Reads "isPurchased" from "removeAdsPref", default false; prefs must be set first, as
     * onCreate does.
     */
    public boolean isPurchased() {
        return prefs.getBoolean("isPurchased",false);
    }



    /**
     * Replaces the beauty container and adds a back-stack entry. Allowing state loss means it does
     * not throw if it runs after the state was saved.
     */
    protected void showBeautyFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainContainer_beauty, fragment, tag);
        transaction.addToBackStack("null");
        transaction.commitAllowingStateLoss();
    }

    protected void showMainFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainContainer, fragment, tag);
        transaction.addToBackStack("null");
        transaction.commitAllowingStateLoss();
    }



    /**
     * Puts a fragment into the eraser container as a new back-stack entry, so the stack reaches 3
     * and back closes it. If commit throws IllegalStateException, it commits again allowing state
     * loss.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.eraser,fragment, "fragment_screen");
        ft.addToBackStack(null);
        try {
            ft.commit();
        } catch (IllegalStateException e) {
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    @SuppressLint("ResourceAsColor")
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) throws NullPointerException {
        super.onActivityResult(requestCode, resultCode, data);



        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode != 1) {
            if (requestCode != 2) {
                // The cropped Uri is passed both as data and as the "imageUri" extra, the two
                // values onCreate requires.
                if (requestCode == com.yalantis.ucrop.UCrop.REQUEST_CROP) {
                    try {
                        final Uri resultUri = com.yalantis.ucrop.UCrop.getOutput(data);

                        if (resultUri == null) {
                            Toast.makeText(EditImageActivity.this, "Error while cropping image. Please try again!", Toast.LENGTH_LONG).show();
                        } else {
                            try {

                                    imageUri = resultUri;
                                    Intent editIntent = new Intent(this,EditImageActivity.class);
                                    editIntent.setData(imageUri);
                                    editIntent.putExtra("imageUri", resultUri.toString());
                                    startActivity(editIntent);

                            }catch (NullPointerException n){
                                Toast.makeText(EditImageActivity.this, "Failed to load image please try again e2", Toast.LENGTH_LONG).show();
                                finish();
                            }catch (Exception e){
                                Toast.makeText(EditImageActivity.this, "Failed to load image please try again e3", Toast.LENGTH_LONG).show();
                                finish();
                            }
                            // After the new editor starts, this one hides its sticker and beauty
                            // panels, resets the beauty fragment and enables the eraser button.
                            stickersLayout.setVisibility(View.GONE);
                            beautyLayout.setVisibility(View.GONE);
                            beautyFragment.resetAndCollapse();
                            eraserButton.setEnabled(true);
                            eraserButton.setAlpha(1f);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == com.yalantis.ucrop.UCrop.RESULT_ERROR) {
                    Toast.makeText(EditImageActivity.this, "Error in loading image please try again!", Toast.LENGTH_LONG).show();
                }
            } else {

                try {
                    // Without photoUri, a generic error toast is shown instead of the crop screen.
                    if (photoUri == null) {
                        Toast.makeText(EditImageActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    } else {

                        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
                        options.setToolbarTitle(getString(R.string.crop_image));
                        options.setToolbarColor(getResources().getColor(R.color.croptop));
                        options.setStatusBarColor(getResources().getColor(R.color.croptop));
                        options.setActiveControlsWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarWidgetColor(getResources().getColor(R.color.textbackcolor));
                        options.setToolbarCancelDrawable(R.drawable.ic_baseline_cancel_24);
                        options.setToolbarCropDrawable(R.drawable.ic_task_alt_black_24dp__1_);
                        com.yalantis.ucrop.UCrop.of(photoUri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                                .withOptions(options)
                                .start(this, com.yalantis.ucrop.UCrop.REQUEST_CROP);

                    }
                } catch (Exception e) {
                    Log.e("camera_uri", "Error while creating temp file", e);
                }
            }
        } else {
            try {
                // A pick with no Uri shows a toast; otherwise the picked image goes to the crop
                // screen with the same options as onCropClicked.
                final Uri selectedUri = data.getData();
                if (selectedUri == null) {
                    Toast.makeText(EditImageActivity.this, "Error in loading image from Gallery. Please try again!", Toast.LENGTH_LONG).show();
                } else {

                    com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
                    options.setToolbarTitle(getString(R.string.crop_image));
                    options.setToolbarColor(getResources().getColor(R.color.croptop));
                    options.setStatusBarColor(getResources().getColor(R.color.croptop));
                    options.setActiveControlsWidgetColor(getResources().getColor(R.color.textbackcolor));
                    options.setToolbarWidgetColor(getResources().getColor(R.color.textbackcolor));
                    options.setToolbarCancelDrawable(R.drawable.ic_baseline_cancel_24);
                    options.setToolbarCropDrawable(R.drawable.ic_task_alt_black_24dp__1_);
                    com.yalantis.ucrop.UCrop.of(selectedUri, Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")))
                            .withOptions(options)
                            .start(this, com.yalantis.ucrop.UCrop.REQUEST_CROP);


                }
            } catch (Exception e) {
                Log.e("Gallrey Image loading", "Error while creating temp file", e);
            }
        }


    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            super.onBackPressed();
            return;
        }
        // Popping the overlay entry and hiding the text and eraser containers gives back the main
        // editing view with the banner and FABs.
        if (fragmentManager.getBackStackEntryCount() == 3) {
            getSupportFragmentManager().popBackStack();
            textWriteLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);
            eraserLayout.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            importButton.setVisibility(View.VISIBLE);
            cropButton.setVisibility(View.VISIBLE);
            compareButton.setVisibility(View.VISIBLE);
        } else if (fragmentManager.getBackStackEntryCount() == 2) {
            if (backAd != null) {
                backAd.show(this);
                backAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // editMode goes back to 1 before any panel closes, so the apply button
                        // then works on the sticker fragment.
                        editMode = 1;
                        if (stickersLayout.getVisibility() == View.VISIBLE) {
                            stickersLayout.setVisibility(View.GONE);
                            return;
                        }
                        if (beautyLayout.getVisibility() == View.VISIBLE) {
                            beautyLayout.setVisibility(View.GONE);
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        backAd = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        backAd = null;
                        Log.d("TAG","The ad was shown.");
                    }
                });
            } else {
                editMode = 1;
                if (stickersLayout.getVisibility() == View.VISIBLE) {
                    stickersLayout.setVisibility(View.GONE);
                    return;
                }
                if (beautyLayout.getVisibility() == View.VISIBLE) {
                    beautyLayout.setVisibility(View.GONE);
                    return;
                }
                finish();
            }
        } else if (fragmentManager.getBackStackEntryCount() == 1) {
            super.onBackPressed();
        } else if (fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (saveTask != null) {
                saveTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }



    @Override
    public void onResume(){

        //Log screen tracking code
        if(analytics != null) {
            analytics.setCurrentScreen(this, "Editor Screen", getClass().getSimpleName());
        }
        if(editorAd==null){
            loadEditorAd();
            }

       super.onResume();
    }

    /**
     * Ignores null. Otherwise it shows the new bitmap fitted to the view and counts an edit; any
     * exception closes the screen.
     */
    public void updateBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }


        try {

            // The old picture is freed only when it is a different object, is not serverBitmap and
            // is still alive. serverBitmap is spared because the retry and background paths assign
            // it back to currentBitmap.
            if (currentBitmap != null && currentBitmap != bitmap && currentBitmap != serverBitmap && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = bitmap;
            mainImage.setImageBitmap(bitmap);

            // Fits the whole new image into the view instead of keeping the zoom of the previous
            // one.
            mainImage.setDisplayType( com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            incrementEditCount();
        }
        catch (IndexOutOfBoundsException exception) {
            finish();
       } catch (Exception ex){
                finish();
       }


    }

    /**
     * Marks unsaved work; markSaved sets the flag back only after a successful save.
     */
    public void incrementEditCount() {
        ++editCount;
        saved = false;
    }

    public void markSaved() {
        saved = true;
    }

    /**
     * No active network, or one that is not connected, counts as offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Binds the zoom buttons and the options toggle; they do nothing until this method has run.
     */
    public void zoom(View v) {
        zoomInButton = (ImageView) findViewById(R.id.zoomin);
        zoomOutButton = (ImageView) findViewById(R.id.zoomout);
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomIn();
            }
        });
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoomOut();
            }
        });

        optionsLayout = (RelativeLayout) findViewById(R.id.options_layout);
        optionsButton = (ImageView) findViewById(R.id.btn_options);
        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (optionsLayout.getVisibility() == View.VISIBLE){
                    // Hiding plays the exit animation and sets GONE at its end. Showing sets
                    // VISIBLE first so the enter animation can be seen.
                    animateVisibility(optionsLayout, R.anim.shape_exit, View.GONE);
                }else {
                    optionsLayout.setVisibility(View.VISIBLE);
                    animateVisibility(optionsLayout, R.anim.shape_enter, View.VISIBLE);
                }

            }
        });

    }

    /**
     * Steps the scale up by 0.2 while the next step stays below 2, so from 1.0 it goes to 1.2,
     * then 1.4, and so on. The current pan is clamped to the new limit.
     */
    public void zoomIn() {
        if (zoomLayout.getScaleX() + 0.2f < 2) {
            zoomLayout.setScaleX(zoomLayout.getScaleX() + 0.2f);
            zoomLayout.setScaleY(zoomLayout.getScaleY() + 0.2f);
            zoomLayout.zoomScale = zoomLayout.getScaleY();
            // Clamp the translation so the scaled layout stays inside its bounds
            float maxTranslationX = ((zoomLayout.getWidth() ) - (zoomLayout.getWidth()) / zoomLayout.zoomScale) / 2 * zoomLayout.zoomScale;
            float maxTranslationY = ((zoomLayout.getHeight() ) - (zoomLayout.getHeight()  ) / zoomLayout.zoomScale) / 2 * zoomLayout.zoomScale;

            // The limit equals width·(scale − 1)/2. For a 1000-pixel width at scale 1.5, (1000 −
            // 666.7)/2·1.5 = 250, so translateX is kept within −250..250.
            zoomLayout.translateX = Math.min(Math.max(zoomLayout.translateX, -maxTranslationX), maxTranslationX);
            zoomLayout.translateY = Math.min(Math.max(zoomLayout.translateY, -maxTranslationY), maxTranslationY);
            zoomLayout.setTranslationX(zoomLayout.translateX);
            zoomLayout.setTranslationY(zoomLayout.translateY);
        }
    }

    /**
     * Steps the scale down by 0.2 while the scale is above about 1.2; below that it snaps to 1.
     * For example, 1.6 becomes 1.4, and 1.2 becomes 1.
     */
    public void zoomOut() {

        if (zoomLayout.getScaleX() + 0.2f > 1.4) {
            zoomLayout.setScaleX(zoomLayout.getScaleX() - 0.2f);
            zoomLayout.setScaleY(zoomLayout.getScaleY() - 0.2f);
            zoomLayout.zoomScale = zoomLayout.getScaleY();
            float maxTranslationX = ((zoomLayout.getWidth() ) - (zoomLayout.getWidth()) / zoomLayout.zoomScale) / 2 * zoomLayout.zoomScale;
            float maxTranslationY = ((zoomLayout.getHeight() ) - (zoomLayout.getHeight()  ) / zoomLayout.zoomScale) / 2 * zoomLayout.zoomScale;

            zoomLayout.translateX = Math.min(Math.max(zoomLayout.translateX, -maxTranslationX), maxTranslationX);
            zoomLayout.translateY = Math.min(Math.max(zoomLayout.translateY, -maxTranslationY), maxTranslationY);
            zoomLayout.setTranslationX(zoomLayout.translateX);
            zoomLayout.setTranslationY(zoomLayout.translateY);
        }else {
            // At scale 1 the limit works out to 0, so the pan returns to the centre.
            zoomLayout.setScaleX(1);
            zoomLayout.setScaleY(1);
            zoomLayout.zoomScale = zoomLayout.getScaleY();
            float maxTranslationX = ((zoomLayout.getWidth() ) - (zoomLayout.getWidth()) / zoomLayout.zoomScale) / 2 * zoomLayout.zoomScale;
            float maxTranslationY = ((zoomLayout.getHeight() ) - (zoomLayout.getHeight()  ) / zoomLayout.zoomScale) / 2 * zoomLayout.zoomScale;

            zoomLayout.translateX = Math.min(Math.max(zoomLayout.translateX, -maxTranslationX), maxTranslationX);
            zoomLayout.translateY = Math.min(Math.max(zoomLayout.translateY, -maxTranslationY), maxTranslationY);
            zoomLayout.setTranslationX(zoomLayout.translateX);
            zoomLayout.setTranslationY(zoomLayout.translateY);
        }

    }

    /**
     * From Android Q, a MediaStore image entry is made under DCIM/Jewellery_App, with filePath as
     * its display name. Before Q, the PNG goes to the app's external pictures folder under its own
     * timestamped name, and filePath is unused. A null bitmap throws here.
     */
    private void saveToGallery(Bitmap bitmap, String filePath) throws IOException {

        OutputStream fos;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filePath);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Jewellery_App");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(imageUri);
        }
        else {
            final CharSequence timestamp = DateFormat.format("yyyyMMdd-hhmmss",
                    new Date().getTime());
            File imagesDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Jewellery_App/");
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            File image = new File(imagesDir,File.separator+"JW-IMG-"+timestamp.toString() + ".png");
            fos = new FileOutputStream(image);
        }
        // Quality 100 is ignored for PNG, which is lossless.
        bitmap.compress( Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
    }



    /**
     * Writes the bitmap as JPEG at quality 100 to a timestamped file under the app's files
     * directory, and sets both tempFilePath and tempPath to that path. The name ends in .png even
     * though the data is JPEG. A null bitmap leaves an empty file, and write errors are only
     * logged.
     */
    private String saveTempBitmap(Bitmap bitmap) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        CharSequence timestamp = DateFormat.format("yyyyMMdd-hhmmss",
                new Date().getTime());
        File directory = new File(getFilesDir() + "/Jewellery_App");
        if (!directory.exists()) {
            directory.mkdir();
        }
        tempFilePath = String.valueOf(new File(directory
                + File.separator + "JW-IMG-" + timestamp.toString() + ".png"));
        tempPath = String.valueOf(new File(tempFilePath));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempPath);
            if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tempFilePath;
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Attention");
        builder.setMessage("Attention this action needs your permission to run you accessaccess the settings?");

        builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionActivity permissionActivity = EditImageActivity.this;
                permissionActivity.openAppSettings(permissionActivity);

            }
        });
        builder.setNegativeButton("Cancel",null);
        builder.show();
    }


    /**
     * Uploads the file at path to url, where path is the string form of the temp file's Uri. If no
     * file exists there, tempFilePath is tried instead. A null path only shows a toast.
     */
    private void processImage(String path, String url) {
        File file;
        if (path!=null) {
            Log.i("test_cutter path",path);
            file = new File(path);
            Log.i("test_cutter Name",file.getName());
            Log.i("test_cutter url",url);

            // On the fallback, the upload runs only if a file exists at tempFilePath afterwards;
            // otherwise a toast is shown and the progress dialog closes.
            if (!file.exists()) {
                file = new File(tempFilePath);
                file.mkdirs();
                if (!file.exists()){
                    Toast.makeText(this,getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }else {
                    uploadFile(file.getName(), url,file);
                }
            } else {
                uploadFile(file.getName(),url,file);
            }
        }else {
            Toast.makeText(this, getResources().getString(R.string.cutter_image_load_toast), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onWorkingUrl(String url) {
        Log.d("workingUrl", "workingUrl:" + url);
        workingUrl = url;
    }

    /**
     * Failed AppLovin loads in a row; it resets to 0 on each successful load and sets the retry
     * delay.
     */
    private int adRetryCount;


    /**
     * Loads an AdMob interstitial into editorAd. A failed load leaves it null, so the panel taps
     * fall through to the AppLovin ad or to no ad.
     */
    final void loadEditorAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,
                getResources().getString(R.string.admob_interstitial_editor),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd parameter is the ad.
                        editorAd = interstitialAd;
                        Log.i(logTag, "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(logTag, loadAdError.getMessage());
                        editorAd = null;
                    }
                });
    }
    private final String logTag = "EditActivity";

    /**
     * Loads the interstitial that onBackPressed may show before closing a panel; a failure leaves
     * backAd null.
     */
    private void loadBackAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,
                getResources().getString(R.string.admob_interstitial_back),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd parameter is the ad.
                        backAd = interstitialAd;
                        Log.i(logTag, "onAdLoaded");

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(logTag, loadAdError.getMessage());
                        backAd = null;
                    }
                });
    }


    /**
     * Makes a new AppLovin interstitial with this activity as its listener and starts loading it,
     * replacing any previous one.
     */
    public void loadMaxAd(){
        maxAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", this);
        maxAd.setListener(this);
        maxAd.loadAd();
    }


    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

        // Reset retry attempt
        adRetryCount = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // Interstitial ad failed to load
        // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)

        adRetryCount++;
        // The wait is 2^min(6, retries) seconds: 2 s after one failure, 4 s after two, and at most
        // 64 s from the sixth on.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, adRetryCount ) ) );

        new Handler().postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                maxAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // Interstitial ad displayed. No further action needed.
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        // Interstitial ad clicked. No further action needed.
    }

    /**
     * A closed or failed ad triggers the next load at once, so one is ready for the next odd tap.
     */
    @Override
    public void onAdHidden(final MaxAd ad) {
        maxAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        maxAd.loadAd();
    }


    /**
     * Plays the animation resource passed as seconds on the layout, and sets visibility_type only
     * when the animation ends.
     */
    public void animateVisibility(RelativeLayout button, int seconds, final int visibility_type) {
        Animation slide_left = AnimationUtils.loadAnimation(EditImageActivity.this,seconds);


        slide_left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                button.setVisibility(visibility_type);
            }
        });

        button.startAnimation(slide_left);

    }


    /**
     * Makes a new dialog each call and stores it in progressDialog, so dismissProgress closes only
     * the newest. The back button can cancel it; a touch outside cannot.
     */
    public void showProgress(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Loading.....");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        Log.i("PDialog","running");
    }
    /**
     * Safe to call repeatedly or before any dialog exists, since it only dismisses a showing one.
     */
    public void dismissProgress(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        Log.i("PDialog","dismiss");
    }

}
