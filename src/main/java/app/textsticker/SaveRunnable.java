package app.textsticker;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;

/**
 * Posted once Done's capture has stored editedBitmap; hands it over, then leaves.
 */
class SaveRunnable implements Runnable {
    SaveRunnable(TextStickerFragment fragment) {
        this.fragment = fragment;
    }

    final TextStickerFragment fragment;

    @Override
    public void run() {
        EditImageActivity.getInstance().setSourceBitmap(this.fragment.editedBitmap);
        this.fragment.goBack();
    }
}
