package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.util.Log;

import z5.b_2;
import z5.l_2;

/**
 * Same counter and reload pattern as AdClosedCallback, but it shows stickersLayout (0 is
 * View.VISIBLE).
 */
class AdShownCallback extends l_2 {
    final EditImageActivity activity;

    AdShownCallback(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override // z5.l_2
    public void b() {
        this.activity.adCounter++;
        this.activity.stickersLayout.setVisibility(0);
        this.activity.loadEditorAd();
    }

    @Override // z5.l_2
    public void c(b_2 b_2Var) {
        super.c(b_2Var);
        this.activity.editorAd = null;
        b();
    }

    @Override // z5.l_2
    public void e() {
        this.activity.editorAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
