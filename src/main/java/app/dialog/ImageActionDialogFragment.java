/*
 * Shows a saved image in a dialog and lets the user close it, delete the image file, or share a
 * cropped copy of it. newInstance puts the listener, adapter, context, image path and position in
 * static fields that every instance reads, so the latest call decides what any open dialog acts
 * on. onCreateView inflates the layout, onStart sizes the window, and onViewCreated binds the
 * buttons. Delete goes through deleteImage and then tells the listener and adapter. Share goes
 * through cropBitmap and saveImageToGallery before sending a share intent through a chooser.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.adapter.ImageAdapter;

public class ImageActionDialogFragment extends DialogFragment {
    Button btndelete,btnShare;
    /**
     * These static fields are set by newInstance and shared by all instances. They are not kept in
     * the arguments Bundle, so they hold whatever the most recent newInstance call passed.
     */
    static Context context;
    static ImageAdapter.ItemClickListener listener;
    private FirebaseAnalytics mFirebaseAnalytics;
    static String SelectedImage;
    static int position;
    static ImageAdapter adapter;
    ImageView backBtn,ivSelectedImage;
    /**
     * cropBitmap writes these on each call. viewX and viewY end as the offset of the displayed
     * image inside the view, cropWidth and cropHeight as its size, and the measured fields as the
     * view's measured size.
     */
    public float cropHeight;
    public float viewY;
    public float measuredHeight;
    public float measuredWidth;
    public float cropWidth;
    public float viewX;

    /**
     * Only the title goes into the fragment arguments; the other values are stored in the static
     * fields before the fragment is created.
     */
    public static ImageActionDialogFragment newInstance(String title, ImageAdapter.ItemClickListener itemClickListener, ImageAdapter imageAdapter, Context ctx, String selectedImage, int pos) {

     context=ctx;
     SelectedImage=selectedImage;
     position=pos;
     listener=itemClickListener;
     adapter=imageAdapter;
        ImageActionDialogFragment dialogFragment = new ImageActionDialogFragment();
        Bundle args= new Bundle();
        args.putString("Title", title);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    // Sizes the dialog to full width and the popup height.
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window spans the full width, and
            // the height is the popup_height dimension in pixels.
            int width = -1;
            int height = getResources().getDimensionPixelSize(R.dimen.popup_height);
            dialog.getWindow().setLayout(width, height);
        }
    }



    // Binds the views and their click handlers.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backBtn=view.findViewById(R.id.__btnbackid_);
        ivSelectedImage=view.findViewById(R.id.delete_img);
        btndelete=view.findViewById(R.id.btndelete);
        btnShare = view.findViewById(R.id.btnshareimage);
        if (SelectedImage != null && Uri.parse(SelectedImage) !=null) {
            // The image is loaded straight from the stored path; with no path the view keeps its
            // layout image.
            ivSelectedImage.setImageURI( Uri.parse(SelectedImage));
        }


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener and adapter are told of the removal only when the file is gone.
                deleteImage();
                // The click handler keeps running after dismiss, so the file check and list update
                // below still happen.
                dismiss();
                Log.d("myfilters", "position is :" + position);
                if (SelectedImage != null && !new File(SelectedImage).exists()) {
                    listener.onItemRemoved(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for 2000 ms so a quick second tap does not start a second
                // save and share. The Handler is created on the main thread here, so the re-enable
                // also runs there.
                btnShare.setEnabled(false);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnShare.setEnabled(true);
                    }
                }, 2000);
                if (SelectedImage != null && Uri.parse(SelectedImage) != null) {
                    Uri bgImage = Uri.fromFile(new File(SelectedImage));
                    if (bgImage != null) {
                        try {
                            // The full-size decode is used only for its width and height, which
                            // cropBitmap needs to find where the image sits inside the view.
                            Bitmap bmp1 = MediaStore.Images.Media.getBitmap(context.getContentResolver(), bgImage);
                            // The drawing cache is a snapshot of the view as drawn, blank margins
                            // around the image included, and it is read while the cache is
                            // enabled.
                            ivSelectedImage.setDrawingCacheEnabled(true);
                            Bitmap bmp2 = Bitmap.createBitmap(ivSelectedImage.getDrawingCache());
                            ivSelectedImage.setDrawingCacheEnabled(false);
                            Bitmap bt = cropBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight());
                            if (bt != null) {
                                // The cropped image is written to the media store, and the content
                                // Uri of that new entry is what the chooser hands to the receiving
                                // app.
                                Uri bitmapUri = saveImageToGallery(bt);
                                Intent in = new Intent(Intent.ACTION_SEND);
                                in.setType("image/jpeg");
                                in.putExtra(Intent.EXTRA_STREAM, bitmapUri);
                                startActivity(Intent.createChooser(in, "Share image using"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }
    /**
     * Deletes the file at SelectedImage if it exists. On success it broadcasts a media-scan
     * request for that path so media listings can update. A failed delete is only logged, and a
     * missing file does nothing.
     */
    public void deleteImage(){
        if (SelectedImage != null && Uri.parse(SelectedImage) !=null) {
            String absoluteFilePath=SelectedImage;
            File file=new File(absoluteFilePath);
            if (file.exists()) {
                if (file.delete()) {
                    Log.d("myfilters", "file Deleted :" + absoluteFilePath);
                    Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    getActivity().sendBroadcast(intent);
                } else {
                    Log.d("myfilters", "file not Deleted :" + absoluteFilePath);
                }
            }

        }
    }
    /**
     * Cuts from source the rectangle where an image of the given original size appears once fitted
     * and centred in ivSelectedImage, and stores that rectangle in the crop fields. Source must be
     * at least the view's measured size, or createBitmap throws.
     */
    public Bitmap cropBitmap(Bitmap source, int orginalwidth, int orginalhieght) {
        Log.d("myfilters", "width -> "+orginalwidth+"Height -> "+orginalhieght+"in crop method");
        viewX = ivSelectedImage.getX();
        viewY = ivSelectedImage.getY();
        measuredWidth = ivSelectedImage.getMeasuredWidth();
        measuredHeight = ivSelectedImage.getMeasuredHeight();
        Log.d("JsonAsyncpath",measuredHeight+"...."+measuredWidth);
        Log.d("myfilters", "start x width " + viewX + "start y height" + viewY);
        float viewHeight = ivSelectedImage.getHeight();
        float viewWidth = ivSelectedImage.getWidth();

        // Fit the original aspect ratio inside the view to find the displayed image size.
        if ((orginalwidth * viewHeight) <= (viewWidth * orginalhieght)) {
            viewWidth = (orginalwidth * viewHeight) / orginalhieght;
            Log.d("myfilters", "Actual width in if block => " + viewWidth);
            Log.d("myfilters", "Actual height in if block => " + viewHeight);
        } else {
            viewHeight = (viewWidth * orginalhieght) / orginalwidth;
            Log.d("myfilters", "Actual width in else block => " + viewWidth);
            Log.d("myfilters", "Actual height in else block => " + viewHeight);
        }
        // Example: a 1000x500 original in a view measuring 400x400. 1000*400 is more than 400*500,
        // so the else branch sets the height to 400*500/1000 = 200. That gives deltas of 0 and 200
        // and a 400x200 crop starting at (0, 100).
        float deltaWidth = measuredWidth - viewWidth;
        float DeltaHeight = measuredHeight - viewHeight;
        // Halving the spare space places the rectangle in the middle of the view. The getX and
        // getY values read earlier are overwritten here, so they do not affect the crop.
        viewX = deltaWidth / 2;
        viewY = DeltaHeight / 2;
        cropWidth = viewWidth;
        cropHeight = viewHeight;
        Log.d("myfilters", "X value is+ " + viewX + " Y value is+ " + viewY);
        // The casts truncate toward zero, so fractional offsets and sizes lose up to one pixel.
        source = Bitmap.createBitmap(source, (int) viewX, (int) viewY, (int) cropWidth, (int) cropHeight);
        return source;
    }
    /**
     * Inserts bmp into the media store with the title IMG_ plus the current time in milliseconds,
     * and returns the Uri of the new entry. insertImage returns null when the insert fails.
     */
    public Uri saveImageToGallery(Bitmap bmp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "IMG_" + System.currentTimeMillis(), null);
        return Uri.parse(path);
    }
    // Inflates the dialog layout without a title bar.
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_delete_image, container, false);
        // requestFeature must come before the window gets its content, and the dialog sets that
        // content only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        return view;
    }
}
