/*
 * Applies smoothing, skin whitening and contrast to the host JewellFramesActivity's sourceBitmap
 * from three seek bars. Releasing a bar runs applySmoothing, which cancels any running
 * JewellerySkinSmoothTask and starts a new one on an ARGB_8888 copy of sourceBitmap. The result
 * appears in the activity's static canvasImageView and is held weakly in resultRef. cancelEdit
 * passes that result to setSourceBitmap, and resetEdit shows sourceBitmap again. The base
 * onActivityCreated must cache jewellActivity before these methods run.
 */
package app.stickers;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.JewelleryFrames.JewellFramesActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.lang.ref.WeakReference;

import na.DialogUtils;

public class JewelleryBeautyFragment extends BaseJewellFramesFragment implements SeekBar.OnSeekBarChangeListener {

    private View rootView;
    private SeekBar smoothSeekBar;
    private SeekBar whiteSkinSeekBar;
    private SeekBar contrastSeekBar;
    private View backButton;
    private int smoothValue = 0;
    private int whiteSkinValue = 0;
    private int contrastValue = 0;
    private JewellerySkinSmoothTask skinTask;
    /**
     * Shared between the fragment and the background task; applyContrastMatrix replaces it, and
     * the smoothing step then reads the replacement.
     */
    private Bitmap processedBitmap;
    /**
     * Set only in onPostExecute; it is null before the first finished task, and its bitmap may be
     * cleared once no other reference holds it.
     */
    private WeakReference<Bitmap> resultRef;


    public static JewelleryBeautyFragment newInstance() {
        JewelleryBeautyFragment fragment = new JewelleryBeautyFragment();
        return fragment;
    }


    /**
     * Unlike BeautyFragment.cancelEdit, this restores no import, crop or compare buttons. A result
     * is committed only if it is still reachable and some bar is non-zero; with no finished task
     * resultRef is null, and the catch passes the current sourceBitmap back to setSourceBitmap.
     */
    public void cancelEdit(){
        jewellActivity.saveButton.setEnabled(true);
        jewellActivity.saveButton.setAlpha(1);
        jewellActivity.applyButton.setEnabled(false);
        jewellActivity.applyButton.setAlpha(0.5F);


        try{
            if(resultRef.get()!=null){
                if(smoothValue != 0 || whiteSkinValue != 0 || contrastValue != 0) {
                    jewellActivity.setSourceBitmap(resultRef.get()); //update previous image when temp image is created
                }
            }
        }catch (NullPointerException e){
            jewellActivity.setSourceBitmap(jewellActivity.sourceBitmap);
        }

        // Runs after the commit so the bars go back to zero and canvasImageView shows
        // jewellActivity.sourceBitmap.
        resetEdit();
    }

    /**
     * Called from the background task. The colour matrix scales R, G and B by the adjusted value
     * and subtracts 10 from each, so a progress of 1 only darkens the image slightly; the filtered
     * drawing goes into a new bitmap that replaces processedBitmap.
     */
    public void applyContrastMatrix(float contrastValue) {

        ColorMatrix cm = new ColorMatrix();

        // scale the contrast value down
        if ( contrastValue == 2f) contrastValue = contrastValue/1.5f;
        // The checks run in order on the updated value: 2 gives about 1.33, 3 gives 1.5, 4 gives
        // 1.6, 5 gives about 1.67 and 9 gives 3.
        if ( contrastValue == 3f) contrastValue = contrastValue/2f;
        if ( contrastValue == 4f) contrastValue = contrastValue/2.5f;
        if ( contrastValue > 4f) contrastValue = contrastValue/3f;

        // set contrast value in scale with brightness
        cm.set(new float[] {
                contrastValue, 0, 0, 0, -10,
                0, contrastValue, 0, 0, -10,
                0, 0, contrastValue, 0, -10,
                0, 0, 0, 1, 0 });

        Paint p = new Paint();
        p.setColorFilter(new ColorMatrixColorFilter(cm));

        Matrix matrix = new Matrix();
        Bitmap targetBitmap = Bitmap.createBitmap(processedBitmap.getWidth(), processedBitmap.getHeight(), processedBitmap.getConfig());
        Canvas c = new Canvas(targetBitmap);
        c.drawBitmap(processedBitmap, matrix, p);
        processedBitmap = targetBitmap;
    }

    /**
     * Zeroes the bars and cached values, shows sourceBitmap, enables save and disables apply;
     * there is no scale or sticker-panel handling here.
     */
    public void resetEdit(){
        smoothSeekBar.setProgress(0);
        whiteSkinSeekBar.setProgress(0);
        contrastSeekBar.setProgress(0);
        smoothValue = whiteSkinValue = contrastValue = 0;

        jewellActivity.canvasImageView.setImageBitmap(jewellActivity.sourceBitmap);
        jewellActivity.canvasImageView.setVisibility(View.VISIBLE);

        jewellActivity.saveButton.setEnabled(true);
        jewellActivity.saveButton.setAlpha(1);
        jewellActivity.applyButton.setEnabled(false);
        jewellActivity.applyButton.setAlpha(0.5F);
    }


    /**
     * Apply becomes active and save inactive before the zero check, so an all-zero release still
     * leaves apply enabled.
     */
    protected void applySmoothing() {


        jewellActivity.applyButton.setEnabled(true);
        jewellActivity.applyButton.setAlpha(1);
        jewellActivity.saveButton.setEnabled(false);
        jewellActivity.saveButton.setAlpha(0.5F);

        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the earlier task's
        // result cannot replace the newer one.
        if (null != skinTask && !skinTask.isCancelled()) {
            skinTask.cancel(true);
        }
        smoothValue = smoothSeekBar.getProgress();
        whiteSkinValue = whiteSkinSeekBar.getProgress();
        contrastValue = contrastSeekBar.getProgress();

        // if seekbar is on default position (zero)
        if (smoothValue == 0 && whiteSkinValue == 0 && contrastValue == 0) {

            // canvasImageView is a static field of JewellFramesActivity; resetEdit reaches the
            // same field through the instance.
            JewellFramesActivity.canvasImageView.setImageBitmap(jewellActivity.sourceBitmap);
            return;
        }
        skinTask = new JewellerySkinSmoothTask(smoothValue, whiteSkinValue, contrastValue);
        skinTask.execute(0);
    }

    private final class JewellerySkinSmoothTask extends AsyncTask<Integer, Void, Bitmap> {

        private Dialog progressDialog;
        private float smooth, whiteSkin, contrast;

        public JewellerySkinSmoothTask(float smooth, float whiteSkin, float contrast) {
            this.smooth = smooth;
            this.whiteSkin = whiteSkin;
            this.contrast = contrast;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            try {

                // make new bitmap copy of source
                processedBitmap = Bitmap.createBitmap(jewellActivity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));

                // When contrast is non-zero it must run before smoothing, because
                // applyContrastMatrix swaps processedBitmap and the smoothing call reads the field
                // afterwards.
                if(contrast == 0)
                    PhotoProcessing.handleSmoothAndWhiteSkin(processedBitmap, smooth, whiteSkin);
                else {
                    applyContrastMatrix(contrast);
                    PhotoProcessing.handleSmoothAndWhiteSkin(processedBitmap, smooth, whiteSkin);
                }

                return processedBitmap;
            } catch (NullPointerException e) {
                // Either exception falls back to the unedited sourceBitmap, which onPostExecute
                // then displays.
                return jewellActivity.sourceBitmap;
            } catch (IllegalStateException e) {
                return jewellActivity.sourceBitmap;
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onCancelled(Bitmap result) {

            super.onCancelled(result);

            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(Bitmap result) {

            super.onPostExecute(result);

            progressDialog.dismiss();

            if (null == result) {
                return;
            }

            resultRef = new WeakReference<Bitmap>(result);
            JewellFramesActivity.canvasImageView.setImageBitmap(resultRef.get());
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The loading dialog is created on the UI thread and dismissed by onPostExecute or by
            // either onCancelled override.
            progressDialog = DialogUtils.createLoadingDialog(getActivity(), R.string.handing,
                    false);
            progressDialog.show();

        }

        @Override
        protected void onCancelled() {

            super.onCancelled();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Must come first so that jewellActivity is cached before the listeners can call into it.
        super.onActivityCreated(savedInstanceState);

        backButton = rootView.findViewById(R.id.back_to_main);
        backButton.setOnClickListener(new JewelleryBackClickListener());

        smoothSeekBar.setOnSeekBarChangeListener(this);
        whiteSkinSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The only listener method that acts, so work starts once per release and not on each progress
     * change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        applySmoothing();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_edit_image_beauty_jew, null);
        smoothSeekBar = (SeekBar) rootView
                .findViewById(R.id.smooth_value_bar_jew);
        whiteSkinSeekBar = (SeekBar) rootView
                .findViewById(R.id.white_skin_value_bar_jew);
        contrastSeekBar = (SeekBar) rootView
                .findViewById(R.id.contrast_jew);

        return rootView;
    }

    /**
     * cancel filter
     *
     */
    private final class JewelleryBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            resetEdit();
        }
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        // Cancels a running task so that no bitmap is posted to the activity after the fragment is
        // destroyed.
        if ((null != skinTask) && !skinTask.isCancelled()) {
            skinTask.cancel(true);
        }
    }
}
