/*
 * Lets the user erase parts of a bitmap by finger-drawing transparent strokes over a downscaled
 * working copy, then hands the result back through a static callback. Touch events from the
 * TouchListener are mapped from screen to bitmap coordinates by subtracting the brush's vertical
 * offset and the view's pan, then dividing by its zoom; those points feed currentPath. Finished
 * strokes go into parallel path and width lists that drive undo, redo and redrawAll, which
 * rebuilds sourceBitmap from baseBitmap. When more than historyLimit strokes are kept, the oldest
 * is burned into baseBitmap for good. On done, prepareResult applies the erased alpha to the
 * full-size input.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.cutomeImageView.BrushImageView;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.cutomeImageView.EditorTouchImageView;
import db.FragmentCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class EraserFragment extends Fragment {
    /**
     * Holds the most recent saved result so it can be read statically after this fragment closes.
     */
    public static Bitmap lastBitmap;
    /**
     * Static, so it is shared by every instance and must be set through setResultCallback before
     * the done button is pressed; when it is null the result is only stored in lastBitmap.
     */
    private static FragmentCallback resultCallback;
    int resultCode;
    /**
     * Number of move events after which a stroke is locked in, so a second finger no longer
     * cancels it and turns the gesture into zoom or pan.
     */
    private int pointLimit = 20;
    /**
     * Distance in screen pixels between the finger and the point actually erased, so the brush is
     * not hidden under the finger; the offset bar sets it in the range 0 to 350.
     */
    private int verticalOffset = 250;
    /**
     * Committed strokes in drawing order, kept in step index by index with widths; redrawAll
     * replays them over baseBitmap.
     */
    private ArrayList<Path> paths = new ArrayList<>();
    private ArrayList<Path> undonePaths = new ArrayList<>();
    private Vector<Integer> widths = new Vector<>();
    private Vector<Integer> undoneWidths = new Vector<>();
    /**
     * 0 means idle, 1 means a single-finger stroke is in progress, and 2 means the gesture was
     * passed to the view for zoom or pan.
     */
    private int touchState = 0;
    private EditorTouchImageView drawingView;
    private int viewWidth;
    private LinearLayout topBar;
    private RelativeLayout imageContainer;
    /**
     * Editable bitmap shown in drawingView; canvas draws into it and every erase stroke lands
     * here.
     */
    private Bitmap sourceBitmap;
    private int viewHeight;
    private Path currentPath;
    private Point viewSize;
    private int strokeWidth;
    /**
     * Set only by createScaledBitmap when it really shrinks the input; prepareResult uses it to
     * decide whether the erasure must be rescaled onto the full-size input.
     */
    private boolean scaled;
    private Bitmap inputBitmap;
    private BrushImageView brushView;
    private float touchX;
    private float touchY;
    /**
     * True once a stroke has reached pointLimit move events; TouchListener then keeps drawing even
     * if more pointers are down.
     */
    private boolean strokeLimitReached;
    private int pointCount;
    /**
     * Becomes true once any point of the current stroke falls strictly inside the bitmap; strokes
     * that never do are thrown away on lift.
     */
    private boolean strokeInside;
    private Bitmap scaledBitmap;
    private Canvas canvas;
    private ImageView undoButton;
    private ImageView redoButton;
    /**
     * Maximum number of undoable strokes; older ones are merged into baseBitmap and can no longer
     * be undone.
     */
    private int historyLimit = 30;
    /**
     * Image with all strokes older than the history applied; redrawAll starts from it, so it must
     * stay in step with paths.
     */
    private Bitmap baseBitmap;
    /**
     * On-screen brush width in pixels; the width bar keeps it between 20 and 170.
     */
    private float brushSize = 70.0f;
    private SeekBar widthBar;
    private SeekBar offsetBar;
    private Bitmap resultBitmap;
    public EraserFragment() {
    }
    private ImageView doneButton;
    private ImageView backButton;

    @SuppressLint("ValidFragment")
    public EraserFragment(Bitmap brushPreview, int requestCode) {
        // requestCode is passed back unchanged with the result so the receiver can tell which
        // request it answers.
        resultCode = requestCode;
        inputBitmap = brushPreview;

        Log.i("bitmap size C",inputBitmap.getWidth()+"\b"+inputBitmap.getHeight());
    }

    /**
     * Moves currentPath into history with its width and starts a fresh path; called on lift only
     * when the stroke reached the image.
     */
    private void commitStroke() {

        // When history is full, the oldest stroke is first drawn into baseBitmap and only then
        // dropped, so the image still shows it after later redraws.
        if (paths.size() >= historyLimit) {
            commitOldestStroke();

            paths.remove(0);
            widths.remove(0);
        }
        // The first stroke in an empty history turns undo on; redo is turned off because a new
        // stroke leaves nothing to redo.
        if (paths.size() == 0) {
            undoButton.setEnabled(true);

            undoButton.setAlpha(1.0f);

            redoButton.setEnabled(false);

            redoButton.setAlpha(0.5f);

        }

        widths.add(strokeWidth);

        paths.add(currentPath);

        currentPath = new Path();
    }

    /**
     * Redraws the whole current path each move; a transparent colour with SRC mode replaces pixels
     * instead of blending them, which is what erases them.
     */
    private void drawCurrentStroke() {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidth);

        paint.setColor(Color.TRANSPARENT);

        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        canvas.drawPath(currentPath, paint);
        drawingView.invalidate();
    }

    /**
     * Adds one touch point to the current stroke, counting move events toward pointLimit and
     * noting whether the stroke has reached the image.
     */
    private void extendStroke(Bitmap mImage, float x, float y) {

        int mX;

        int mY;
        if (pointCount < pointLimit) {
            pointCount++;
            if (pointCount == pointLimit) {
                strokeLimitReached = true;
            }
        }

        // Same mapping as startStroke, for example touch (600, 900) with offset 250, pan (100, 50)
        // and zoom 2 gives bitmap point (250, 300).
        float scaleFactor = getScale();
        y -= verticalOffset;

        PointF nullPoint = getImageOffset();
        x -= nullPoint.x;
        x /= scaleFactor;

        y -= nullPoint.y;
        y /= scaleFactor;

        mX = (int) x;
        mY = (int) y;

        // The test is strict, so points on row or column 0 do not count as inside.
        if (!strokeInside) {
            if (mX > 0 && mX < mImage.getWidth() && mY > 0 && mY < mImage.getHeight()) {
                strokeInside = true;
            }
        }

        currentPath.lineTo(mX, mY);
    }


    /**
     * Builds resultBitmap; a scaled working copy cannot simply be returned, so its erased areas
     * are carried over to the full-size input.
     */
    private void prepareResult() {
        if (scaled) {

            // The mask starts fully white, then DST_OUT with the stretched sourceBitmap clears it
            // wherever the working copy is still opaque, leaving white only where pixels were
            // erased.
            Bitmap tempBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
            Canvas canvas = new Canvas(tempBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.argb(255, 255, 255, 255));

            Rect r = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            Rect b = new Rect(0, 0, inputBitmap.getWidth(), inputBitmap.getHeight());

            canvas.drawRect(b, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(sourceBitmap, r, b, paint);

            resultBitmap = null;
            // DST_OUT with the mask removes input pixels exactly where the mask is white, so the
            // erasure is applied at full resolution without upscaling the working copy.
            resultBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
            Canvas tempCanvas = new Canvas(resultBitmap);
            tempCanvas.drawBitmap(inputBitmap, 0, 0, null);
            paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            tempCanvas.drawBitmap(tempBitmap, 0, 0, paint);
            if (tempBitmap != null && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }


        } else {
            // Without scaling the working copy already has the input's size, so a mutable copy is
            // enough.
            resultBitmap = null;
            resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        }
    }

    /**
     * Starts a new stroke at the finger position mapped into bitmap coordinates.
     */
    private void startStroke(float x, float y) {
        float scaleFactor = getScale();
        y -= verticalOffset;

        // Any new stroke discards the redo history, since redoing past it would no longer match
        // the image.
        if (undonePaths.size() > 0) {
            clearRedo();
        }
        PointF nullPoint = getImageOffset();
        x -= nullPoint.x;
        x /= scaleFactor;

        y -= nullPoint.y;
        y /= scaleFactor;
        currentPath.moveTo((int) x, (int) y);
        // Divides by zoom so the stroke keeps the on-screen brush width, for example brushSize 70
        // at zoom 2 gives a stroke 35 bitmap pixels wide.
        strokeWidth = (int) (brushSize / scaleFactor);
    }

    /**
     * Runs when the done button is pressed: prepares the result, publishes it, then closes the
     * editor screen.
     */
    private void saveResult() throws IOException {
        prepareResult();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        resultBitmap.setHasAlpha(true);
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
lastBitmap = resultBitmap;
        if (resultCallback != null) {
            System.out.println("Call back Done");
            resultCallback.onBitmapResult(resultBitmap,resultCode);
        } else {
            System.out.println("Call back Null");
        }
        // Shows the host activity's banner again before going back.
        EditImageActivity.getInstance().bannerLayout.setVisibility(View.VISIBLE);
        EditImageActivity.getInstance().onBackPressed();
    }
    public static void setResultCallback(FragmentCallback callBack){
        resultCallback = callBack;
    }



    /**
     * The brush view receives half of brushSize.
     */
    public void updateBrushSize() {

        brushView.brushSize = brushSize / 2;

        brushView.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds sourceBitmap from scratch: clears it, draws baseBitmap, then replays every
     * committed stroke with its own width; undo, redo and discarded strokes rely on this.
     */
    public void redrawAll() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        canvas.drawBitmap(baseBitmap, 0, 0, null);
        for (int i = 0; i < paths.size(); i++) {
            int width = widths.get(i);

            Paint paint = new Paint();
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            paint.setStrokeWidth(width);
            canvas.drawPath(paths.get(i), paint);
        }
        drawingView.invalidate();
    }


    /**
     * Draws only the oldest stroke permanently into baseBitmap; the caller must remove it from
     * paths and widths afterwards, or it would be drawn twice.
     */
    public void commitOldestStroke() {

        Canvas baseCanvas = new Canvas(baseBitmap);

        int width = widths.get(0);

        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        paint.setStrokeWidth(width);

        baseCanvas.drawPath(paths.get(0), paint);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Pan translation of the drawing view, subtracted from touch coordinates before dividing by
     * the zoom.
     */
    public PointF getImageOffset() {
        return drawingView.getTransForm();
    }

    public float getScale() {
        return drawingView.getCurrentZoom();
    }

    /**
     * Moves the most recently undone stroke back into history and redraws; with a single undone
     * stroke left, redo is turned off after this step.
     */
    public void redo() {
        int redoLength = undonePaths.size();
        if (redoLength != 0) {
            if (redoLength == 1) {
                redoButton.setEnabled(false);
                redoButton.setAlpha(0.5f);
            }
            paths.add(undonePaths.remove(redoLength - 1));
            widths.add(undoneWidths.remove(redoLength - 1));
            if (!undoButton.isEnabled()) {
                undoButton.setEnabled(true);
                undoButton.setAlpha(1.0f);
            }
            redrawAll();
        }
    }

    /**
     * Empties all four history lists and turns both buttons off; called when a new image is
     * loaded.
     */
    public void resetHistory() {
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.5f);

        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);

        paths.clear();
        widths.clear();
        undonePaths.clear();
        undoneWidths.clear();
    }

    public void clearRedo() {
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);

        undonePaths.clear();
        undoneWidths.clear();
    }

    /**
     * Fits the input to the editor area: wider images to the view width, others to the view
     * height. For example 2000x1000 with viewWidth 1080 gives 1080x540 and a ratio of 0.54.
     */
    public Bitmap createScaledBitmap() {
        float newWidth;
        float newHeight;
        float inputWidth = inputBitmap.getWidth();
        float inputHeight = inputBitmap.getHeight();
        if (inputWidth > inputHeight) {
            newWidth = viewWidth;
            newHeight = (viewWidth * inputHeight) / inputWidth;
        } else {
            newWidth = (viewHeight * inputWidth) / inputHeight;
            newHeight = viewHeight;
        }
        // An input smaller than the area is returned as is and scaled stays false, so the image is
        // never enlarged.
        if (newWidth > inputWidth || newHeight > inputHeight) {
            return inputBitmap;
        }

        Bitmap output = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        float ratio = newWidth / inputWidth;
        Matrix matrix = new Matrix();
        // The vertical translation centres the image; since newHeight equals inputHeight times
        // ratio in both branches, it works out to zero apart from rounding.
        matrix.postTranslate(0, (newHeight - inputHeight * ratio) / 2);
        matrix.preScale(ratio, ratio);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(inputBitmap, matrix, paint);
        scaled = true;
        return output;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater
                .inflate(R.layout.eraser_fragment, null);
        backButton = rootView.findViewById(R.id.back);
        currentPath = new Path();
        // The full display size sets the editor area, and the brush starts at its centre.
        Display display = getActivity().getWindowManager().getDefaultDisplay();


        viewSize = new Point();

        display.getSize(viewSize);
        // Load the resources into the editor
        drawingView = rootView.findViewById(R.id.drawingImageView);

        brushView = rootView.findViewById(R.id.brushContainingView);
        topBar = rootView.findViewById(R.id.ll_top_bar);
        imageContainer = rootView.findViewById(R.id.rl_image_view_container);
        undoButton = rootView.findViewById(R.id.iv_undo);
        redoButton = rootView.findViewById(R.id.iv_redo);
        doneButton = rootView.findViewById(R.id.iv_done);
        offsetBar = rootView.findViewById(R.id.sb_offset);
        widthBar = rootView.findViewById(R.id.sb_width);
        // The image area takes the screen height minus the top bar height; that height and the
        // screen width are the bounds createScaledBitmap fits into.
        imageContainer.getLayoutParams().height = viewSize.y - topBar.getLayoutParams().height;

        viewWidth = viewSize.x;
        viewHeight = imageContainer.getLayoutParams().height;


        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        });


        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditImageActivity.getInstance().onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    saveResult();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        drawingView.setOnTouchListener(new TouchListener());

        widthBar.setMax(150);
        // Progress is brushSize minus 20, so the initial 70 shows as 50 of 150.
        widthBar.setProgress((int) (brushSize - 20));
        widthBar.setOnSeekBarChangeListener(new WidthSeekListener());

        offsetBar.setMax(350);
        offsetBar.setProgress(verticalOffset);
        offsetBar.setOnSeekBarChangeListener(new OffsetSeekListener());

        try {
            loadImage();
            setBrushPosition(viewSize.x / 2, viewSize.y / 2);
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.5f);

            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
        } catch (NullPointerException e) {
            Toast.makeText(getActivity(), "Failed to load image please try again", Toast.LENGTH_LONG).show();

            EditImageActivity.getInstance().onBackPressed();
        }

        return rootView;
    }


    /**
     * Prepares the working bitmaps: frees earlier ones, makes the fitted copy, keeps baseBitmap as
     * the unedited layer and binds canvas to a fresh sourceBitmap shown in the view.
     */
    public void loadImage() {
        scaled = false;
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
            scaledBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        canvas = null;

        scaledBitmap = createScaledBitmap();
        try {
            baseBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            EditImageActivity.getInstance().onBackPressed();
        }
        // sourceBitmap starts as a copy of baseBitmap, so redrawAll can always rebuild it from
        // baseBitmap plus the history.
        sourceBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(sourceBitmap);
        canvas.drawBitmap(baseBitmap, 0, 0, null);
        drawingView.setImageBitmap(sourceBitmap);
        resetHistory();
        drawingView.setPan(false);
        brushView.invalidate();
    }

    /**
     * Moves the latest stroke into the redo lists and redraws without it; once the last stroke is
     * undone, undo is turned off.
     */
    public void undo() {
        int undoLength = paths.size();

        if (undoLength != 0) {
            if (undoLength == 1) {
                undoButton.setEnabled(false);
                undoButton.setAlpha(0.5f);
            }
            undonePaths.add(paths.remove(undoLength - 1));
            undoneWidths.add(widths.remove(undoLength - 1));
            if (!redoButton.isEnabled()) {
                redoButton.setEnabled(true);
                redoButton.setAlpha(1.0f);
            }
            redrawAll();
        }
    }


    /**
     * Places the brush indicator at the finger and gives it the current offset and half of
     * brushSize.
     */
    public void setBrushPosition(float x, float y) {
        brushView.offset = verticalOffset;
        brushView.circleX = x;
        brushView.circleY = y;
        brushView.brushSize = brushSize / 2;
        brushView.invalidate();
    }

    /**
     * Moves the indicator by the change in offset, for example from 250 to 300 adds 50 to circleY,
     * so it follows the new offset without a touch.
     */
    public void updateOffset() {
        int offset = verticalOffset;
        float old = brushView.offset;
        float centerY = offset - old;
        brushView.circleY += centerY;
        brushView.offset = offset;
        brushView.invalidate();
    }

    private class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        OffsetSeekListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // The Offset spans from 0 to 350
            verticalOffset = progress;
            updateOffset();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
        WidthSeekListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Brush size spans from 20 to 170
            brushSize = progress + 20.0f;
            updateBrushSize();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    private class TouchListener implements View.OnTouchListener {
        TouchListener() {
        }

        /**
         * One finger draws; several fingers cancel any stroke in progress and go to the view for
         * zoom and pan, unless the stroke is already locked by pointLimit.
         */
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if (event.getPointerCount() == 1 || strokeLimitReached) {
                if (action == MotionEvent.ACTION_DOWN) {
                    strokeInside = false;
                    // The down event is also passed to the view, so a zoom gesture that starts
                    // with one finger sees its first pointer.
                    drawingView.onTouchEvent(event);
                    touchState = 1;
                    pointCount = 0;
                    strokeLimitReached = false;
                    startStroke(event.getX(), event.getY());
                    setBrushPosition(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (touchState == 1) {
                        touchX = event.getX();
                        touchY = event.getY();
                        setBrushPosition(touchX, touchY);
                        extendStroke(sourceBitmap, touchX, touchY);
                        drawCurrentStroke();
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    // Only strokes that reached the image are kept in history; any other stroke is
                    // discarded as a second finger discards it.
                    if (touchState == 1) {
                        if (strokeInside) {
                            commitStroke();
                        } else {
                            redrawAll();
                            currentPath.reset();
                        }
                    }
                    strokeLimitReached = false;
                    pointCount = 0;
                    touchState = 0;
                }
            } else {
                // A stroke in progress is removed from the image before the view takes over the
                // gesture.
                if (pointCount > 0) {
                    redrawAll();
                    currentPath.reset();
                    pointCount = 0;
                }
                drawingView.onTouchEvent(event);
                touchState = 2;
            }

            // Any lift returns to idle, so after a multi-touch gesture a later move does not draw
            // until a fresh down event starts a stroke.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchState = 0;
            }
            return true;
        }
    }
}
