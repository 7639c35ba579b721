/*
 * Handles the editor interstitial when the beauty button is tapped. Once the ad is dismissed, or
 * fails to show, it opens the beauty panel, logs the tap and loads the next editor ad. It shares
 * adCounter, editorAd and the static editMode with EditImageActivity and the other ad callbacks.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdClosedCallback extends FullScreenContentCallback {
    final EditImageActivity activity;

    AdClosedCallback(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Each increment flips adCounter's parity, which AdGateRunnable reads to decide whether
        // the next save shows an ad.
        this.activity.adCounter++;
        // Only one panel stays open, so an open sticker panel is hidden and the beauty fragment's
        // showOriginal is called.
        if (this.activity.stickersLayout.getVisibility() == View.VISIBLE) {
            this.activity.stickersLayout.setVisibility(View.INVISIBLE);
            this.activity.beautyFragment.showOriginal();
        }
        this.activity.beautyLayout.setVisibility(View.VISIBLE);
        // editMode is static, so every EditImageActivity instance sees this value.
        EditImageActivity.editMode = 2;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", this.activity.beautyButton.getText().toString());
        bundle.putString("item_category", "Editor Buttons");
        bundle.putString("content_type", "onClick");
        this.activity.analytics.logEvent("select_content", bundle);
        // onAdShowedFullScreenContent clears editorAd, so this reload supplies the next ad.
        this.activity.loadEditorAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // An ad that could not be shown is dropped, and the panel opens as after a dismissed ad.
        this.activity.editorAd = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.activity.editorAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
