package com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities;

import android.os.Bundle;
import android.util.Log;

import z5.b_2;
import z5.l_2;

class AdClosedCallback extends l_2 {
    final EditImageActivity activity;

    AdClosedCallback(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    @Override // z5.l_2
    public void b() {
        this.activity.adCounter++;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. The sticker panel is hidden and
        // beautyFragment notified before the beauty panel appears.
        if (this.activity.stickersLayout.getVisibility() == 0) {
            this.activity.stickersLayout.setVisibility(4);
            this.activity.beautyFragment.showOriginal();
        }
        this.activity.beautyLayout.setVisibility(0);
        // editMode is static, so the value is shared by every EditImageActivity instance.
        EditImageActivity.editMode = 2;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", this.activity.beautyButton.getText().toString());
        bundle.putString("item_category", "Editor Buttons");
        bundle.putString("content_type", "onClick");
        this.activity.analytics.a("select_content", bundle);
        // e() clears editorAd, so this reload supplies the next ad.
        this.activity.loadEditorAd();
    }

    @Override // z5.l_2
    public void c(b_2 b_2Var) {
        super.c(b_2Var);
        // An ad that could not be shown is dropped, and the panel opens as after a dismissed ad.
        this.activity.editorAd = null;
        b();
    }

    @Override // z5.l_2
    public void e() {
        this.activity.editorAd = null;
        Log.d("TAG", "The ad was shown.");
    }
}
