package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.JewelleryFrames.JewellFramesActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback for editorAd in the save flow. Once the ad is dismissed, or could not be shown, it
 * repeats the no-ad path's steps, then calls loadEditorAd.
 */
class InterstitialAdCallback extends FullScreenContentCallback {
    final AdGateRunnable adGateRunnable;

    InterstitialAdCallback(AdGateRunnable adGateRunnable2) {
        this.adGateRunnable = adGateRunnable2;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Matches the increment on the direct paths so the counter's parity keeps alternating.
        this.adGateRunnable.imageSaveTask.activity.adCounter++;
        Intent intent = new Intent(this.adGateRunnable.imageSaveTask.activity, JewellFramesActivity.class);
        this.adGateRunnable.imageSaveTask.activity.startActivity(intent);
        this.adGateRunnable.imageSaveTask.activity.saveSettingsAsync();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", this.adGateRunnable.imageSaveTask.activity.faceButton.getText().toString());
        bundle.putString("item_category", "Editor Buttons");
        bundle.putString("content_type", "onClick");
        this.adGateRunnable.imageSaveTask.activity.analytics.logEvent("select_content", bundle);
        this.adGateRunnable.imageSaveTask.activity.loadEditorAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // An ad that could not be shown is dropped; the save goes on as after a dismissed ad,
        // which also loads the next one.
        this.adGateRunnable.imageSaveTask.activity.editorAd = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clears the ad so the same object is not used again.
        this.adGateRunnable.imageSaveTask.activity.editorAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
