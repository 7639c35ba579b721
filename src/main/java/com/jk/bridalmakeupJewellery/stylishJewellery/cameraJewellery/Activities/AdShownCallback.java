/*
 * Handles the editor interstitial for the sticker panel: once it is dismissed, or fails to show,
 * the counter advances, the panel opens and the next ad loads.
 */
package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdShownCallback extends FullScreenContentCallback {
    final EditImageActivity activity;

    AdShownCallback(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.activity.adCounter++;
        this.activity.stickersLayout.setVisibility(View.VISIBLE);
        this.activity.loadEditorAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // The failed ad is cleared, then handled as a dismissal so the panel still opens.
        this.activity.editorAd = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.activity.editorAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
