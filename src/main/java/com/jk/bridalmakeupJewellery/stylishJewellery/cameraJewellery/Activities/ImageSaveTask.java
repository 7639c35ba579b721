/*
 * Renders the main image view to a bitmap, writes it as a PNG under the app's external files
 * folder, then posts AdGateRunnable to the given handler. The bitmap also stays in the activity's
 * canvasBitmap. The handler runs the ad decision and the navigation.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

class ImageSaveTask implements Runnable {
    final EditImageActivity activity;
    final Handler handler;

    ImageSaveTask(EditImageActivity editImageActivity, Handler handler2) {
        this.activity = editImageActivity;
        this.handler = handler2;
    }

    @Override
    public void run() {
        // Drawing cache is turned on only around the capture.
        this.activity.mainImage.setDrawingCacheEnabled(true);
        this.activity.canvasBitmap = Bitmap.createBitmap(this.activity.findViewById(R.id.main_image).getDrawingCache());
        this.activity.mainImage.setDrawingCacheEnabled(false);
        File directory = new File(this.activity.getExternalFilesDir("Pics"), "Image");
        // Files.createDirectory needs API 26. When the folder already exists from an earlier save
        // it throws, the exception is printed, and the write below still runs.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                Files.createDirectory(Paths.get(directory.getAbsolutePath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            directory.mkdir();
            directory.mkdirs();
        }
        try {
            // The fixed name means each save overwrites the last file.
            FileOutputStream out = new FileOutputStream(directory.getAbsolutePath() + "/file1.png");
            this.activity.canvasBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // This is posted even if writing failed, so the flow always continues to the ad gate.
        this.handler.post(new AdGateRunnable(this));
    }
}
