/*
 * Applies skin smoothing, skin whitening and contrast to the host EditImageActivity's
 * currentBitmap, driven by three seek bars. Releasing any bar calls applySmoothing, which cancels
 * a running SkinSmoothTask, reads all three bars and starts a new task on an ARGB_8888 copy of
 * currentBitmap. The task shows its result in mainImage and keeps it weakly in resultRef.
 * cancelEdit commits that result through updateBitmap, while resetEdit, resetAndCollapse and
 * showOriginal put currentBitmap back and reset the save and apply buttons. The base
 * onActivityCreated must cache editActivity before any of these methods run.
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

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.lang.ref.WeakReference;

import na.DialogUtils;

public class BeautyFragment extends BaseEditImageFragment implements
        SeekBar.OnSeekBarChangeListener {

    private View rootView;
    private SeekBar smoothSeekBar;
    private SeekBar whiteSkinSeekBar;
    private SeekBar contrastSeekBar;
    private View backButton;
    /**
     * Last progress read from each seek bar by applySmoothing; zero on all three means no edit is
     * pending, which both cancelEdit and applySmoothing test.
     */
    private int smoothValue = 0;
    private int whiteSkinValue = 0;
    private int contrastValue = 0;
    private SkinSmoothTask skinTask;
    /**
     * Working bitmap written by SkinSmoothTask on its background thread; applyContrastMatrix
     * replaces it part way through the pipeline.
     */
    private Bitmap processedBitmap;
    /**
     * Weak handle to the last bitmap delivered by onPostExecute; it is null until a task finishes,
     * and its referent may be cleared once nothing else holds it.
     */
    private WeakReference<Bitmap> resultRef;

    public static BeautyFragment newInstance() {
        BeautyFragment fragment = new BeautyFragment();
        return fragment;
    }



    /**
     * Commits the pending edit: save is re-enabled and apply disabled, then, if a result is still
     * reachable and any bar is non-zero, it goes to updateBitmap. When no task has finished,
     * resultRef is null, so the NullPointerException branch runs and passes currentBitmap back
     * instead.
     */
    public void cancelEdit(){

        editActivity.saveButton.setEnabled(true);
        editActivity.saveButton.setAlpha(1);
        editActivity.applyButton.setEnabled(false);
        editActivity.applyButton.setAlpha(0.5F);

        try{
            if(resultRef.get()!=null){
                if(smoothValue != 0 || whiteSkinValue != 0 || contrastValue != 0) {
                    editActivity.updateBitmap(resultRef.get()); //update previous image when temp image is created
                }
            }
        }catch (NullPointerException e){
            editActivity.updateBitmap(editActivity.currentBitmap);
        }


        // Runs after the commit so the bars return to zero and mainImage shows
        // editActivity.currentBitmap; the import, crop and compare buttons are then shown again.
        resetEdit();
        editActivity.importButton.setVisibility(View.VISIBLE); // show import, crop and compare buttons
        editActivity.cropButton.setVisibility(View.VISIBLE);
        editActivity.compareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the task's background thread. It builds a colour matrix that multiplies R, G and B
     * by the adjusted value and subtracts 10 from each, then draws processedBitmap through it into
     * a new bitmap of the same size and config, which replaces the field.
     */
    public void applyContrastMatrix(float contrastValue) {

        ColorMatrix cm = new ColorMatrix();

        // scale the contrast value down
        if ( contrastValue == 2f) contrastValue = contrastValue/1.5f;
        // Only exact values 2, 3 and 4 and values above 4 are scaled, and each check sees the
        // result of the earlier ones: 2 becomes about 1.33, 3 becomes 1.5, 4 becomes 1.6, 6
        // becomes 2, and 1 stays 1, leaving only the -10 offset.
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
     * Clears all three bars and their cached values, shows currentBitmap with scaling on, makes
     * save active and apply inactive, and keeps the sticker panel visible; the back button uses
     * this to drop an edit without committing it.
     */
    public void resetEdit(){
        smoothSeekBar.setProgress(0);
        whiteSkinSeekBar.setProgress(0);
        contrastSeekBar.setProgress(0);
        smoothValue = whiteSkinValue = contrastValue = 0;

        editActivity.mainImage.setImageBitmap(editActivity.currentBitmap);
        editActivity.mainImage.setVisibility(View.VISIBLE);
        editActivity.mainImage.setScaleEnabled(true);

        editActivity.saveButton.setEnabled(true);
        editActivity.saveButton.setAlpha(1);
        editActivity.applyButton.setEnabled(false);
        editActivity.applyButton.setAlpha(0.5F);

        editActivity.stickerPanel.setVisibility(View.VISIBLE);
    }


    /**
     * Same reset as resetEdit, except that the sticker panel is collapsed instead of made visible.
     */
    public void resetAndCollapse(){
        smoothSeekBar.setProgress(0);
        whiteSkinSeekBar.setProgress(0);
        contrastSeekBar.setProgress(0);
        smoothValue = whiteSkinValue = contrastValue = 0;

        editActivity.mainImage.setImageBitmap(editActivity.currentBitmap);
        editActivity.mainImage.setVisibility(View.VISIBLE);
        editActivity.mainImage.setScaleEnabled(true);

        editActivity.saveButton.setEnabled(true);
        editActivity.saveButton.setAlpha(1);
        editActivity.applyButton.setEnabled(false);
        editActivity.applyButton.setAlpha(0.5F);

        editActivity.stickerPanel.collapse();
    }


    /**
     * Shows currentBitmap and resets the buttons, but leaves the seek bars and cached values as
     * they are and hides the sticker panel.
     */
    public void showOriginal(){

        editActivity.mainImage.setImageBitmap(editActivity.currentBitmap);
        editActivity.mainImage.setVisibility(View.VISIBLE);
        editActivity.mainImage.setScaleEnabled(true);

        editActivity.saveButton.setEnabled(true);
        editActivity.saveButton.setAlpha(1);
        editActivity.applyButton.setEnabled(false);
        editActivity.applyButton.setAlpha(0.5F);

        editActivity.stickerPanel.setVisibility(View.GONE);
    }

    /**
     * Called when the user releases any bar. Apply is enabled and save disabled before the
     * all-zero check, so they stay that way even when every bar is back at zero.
     */
    protected void applySmoothing() {


        editActivity.applyButton.setEnabled(true);
        editActivity.applyButton.setAlpha(1);
        editActivity.saveButton.setEnabled(false);
        editActivity.saveButton.setAlpha(0.5F);

        // A task still running from an earlier release is cancelled, so it gets onCancelled
        // instead of onPostExecute and cannot replace the newer result.
        if (null != skinTask && !skinTask.isCancelled()) {
            skinTask.cancel(true);
        }
        smoothValue = smoothSeekBar.getProgress();
        whiteSkinValue = whiteSkinSeekBar.getProgress();
        contrastValue = contrastSeekBar.getProgress();

        // if seekbar is on default position (zero)
        if (smoothValue == 0 && whiteSkinValue == 0 && contrastValue == 0) {

            editActivity.mainImage.setImageBitmap(editActivity.currentBitmap);
            return;
        }

        skinTask = new SkinSmoothTask(smoothValue, whiteSkinValue, contrastValue);
        skinTask.execute(0);
    }

    private final class SkinSmoothTask extends AsyncTask<Integer, Void, Bitmap> {

        private Dialog progressDialog;
        private float smooth, whiteSkin, contrast;

        public SkinSmoothTask(float smooth, float whiteSkin, float contrast) {
            this.smooth = smooth;
            this.whiteSkin = whiteSkin;
            this.contrast = contrast;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {

            try {

                // make new bitmap copy of source
                processedBitmap = Bitmap.createBitmap(editActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, true));

                if(contrast == 0){
                    PhotoProcessing.handleSmoothAndWhiteSkin(processedBitmap, smooth, whiteSkin);
                }
                else {
                    // Contrast runs first and replaces processedBitmap; the smoothing call that
                    // follows reads the field again and so works on the contrast-adjusted bitmap.
                    applyContrastMatrix(contrast);
                    PhotoProcessing.handleSmoothAndWhiteSkin(processedBitmap, smooth, whiteSkin);

                }

                return processedBitmap;
            } catch (NullPointerException e) {
                // On either exception the unedited currentBitmap is returned, and onPostExecute
                // shows it in place of a result.
                return editActivity.currentBitmap;
            } catch (IllegalStateException e) {
                return editActivity.currentBitmap;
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
            editActivity.mainImage.setImageBitmap(resultRef.get());

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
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

        // Must run first: the base class caches editActivity here, and every method wired up below
        // reads that field directly.
        super.onActivityCreated(savedInstanceState);

        backButton = rootView.findViewById(R.id.back_to_main);
        backButton.setOnClickListener(new BackClickListener());

        // The fragment listens to all three bars, but only onStopTrackingTouch acts, so work
        // starts once per release rather than on every progress step.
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

        rootView = inflater.inflate(R.layout.fragment_edit_image_beauty, null);
        smoothSeekBar = (SeekBar) rootView
                .findViewById(R.id.smooth_value_bar);
        whiteSkinSeekBar = (SeekBar) rootView
                .findViewById(R.id.white_skin_value_bar);
        contrastSeekBar = (SeekBar) rootView
                .findViewById(R.id.contrast);

        return rootView;
    }

    /**
     * cancel filter
     *
     */
    private final class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            resetEdit();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Stops a running task so that it does not post a bitmap to the activity after the
        // fragment is gone.
        if ((null != skinTask) && !skinTask.isCancelled()) {
            skinTask.cancel(true);
        }
    }
}
