// Stand-in for uCrop's crop screen (declared in the app's manifest): it decodes the source image,
// writes it whole (no crop frame is offered) to the destination Uri, as PNG when its name ends
// in .png, else as JPEG, and returns RESULT_OK with the destination, or UCrop.RESULT_ERROR with
// the failure.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(UCrop.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            writeImage(source, destination, intent.getIntExtra(UCrop.EXTRA_QUALITY, 90));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void writeImage(Uri source, Uri destination, int quality) throws IOException {
        if (source == null || destination == null) {
            throw new IOException("Both input and output Uri must be specified");
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        // The format follows the destination's name in this stub, while uCrop writes JPEG unless
        // its options set another compression format.
        Bitmap.CompressFormat format = String.valueOf(destination.getPath()).toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath())
                : getContentResolver().openOutputStream(destination)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Cannot write " + destination);
            }
        }
    }
}
