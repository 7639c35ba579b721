/*
 * Decides, after an image save, whether to show an interstitial before opening
 * JewellFramesActivity. The editor ad is tried first, then the MAX ad. The parity of adCounter
 * gates both, and each path increments the counter.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.JewelleryFrames.JewellFramesActivity;

class AdGateRunnable implements Runnable {
    final ImageSaveTask imageSaveTask;

    AdGateRunnable(ImageSaveTask imageSaveTask2) {
        this.imageSaveTask = imageSaveTask2;
    }

    @Override
    public void run() {
        // An interstitial is only shown on every other click
        if (this.imageSaveTask.activity.editorAd == null || this.imageSaveTask.activity.adCounter % 2 == 0) {
            MaxInterstitialAd ad = this.imageSaveTask.activity.maxAd;
            // A missing or unready MAX ad counts the same as an even count: navigation goes ahead
            // at once, without an ad.
            if (ad == null || !ad.isReady() || this.imageSaveTask.activity.adCounter % 2 == 0) {
                this.imageSaveTask.activity.adCounter++;
                Intent intent = new Intent(this.imageSaveTask.activity, JewellFramesActivity.class);
                this.imageSaveTask.activity.startActivity(intent);
                this.imageSaveTask.activity.saveSettingsAsync();
                Bundle bundle = new Bundle();
                bundle.putString("item_id", this.imageSaveTask.activity.faceButton.getText().toString());
                bundle.putString("item_category", "Editor Buttons");
                bundle.putString("content_type", "onClick");
                this.imageSaveTask.activity.analytics.logEvent("select_content", bundle);
                return;
            }
            // Navigation does not wait for this ad to close, and loadMaxAd at the end requests the
            // next MAX ad.
            ad.showAd();
            this.imageSaveTask.activity.adCounter++;
            Intent intent = new Intent(this.imageSaveTask.activity, JewellFramesActivity.class);
            this.imageSaveTask.activity.startActivity(intent);
            this.imageSaveTask.activity.saveSettingsAsync();
            Bundle bundle = new Bundle();
            bundle.putString("item_id", this.imageSaveTask.activity.faceButton.getText().toString());
            bundle.putString("item_category", "Editor Buttons");
            bundle.putString("content_type", "onClick");
            this.imageSaveTask.activity.analytics.logEvent("select_content", bundle);
            this.imageSaveTask.activity.loadMaxAd();
        } else {
            // On this path, navigation, the analytics event and the counter increment all run in
            // InterstitialAdCallback after the ad closes.
            this.imageSaveTask.activity.editorAd.show(this.imageSaveTask.activity);
            this.imageSaveTask.activity.editorAd.setFullScreenContentCallback(new InterstitialAdCallback(this));
        }
    }
}
