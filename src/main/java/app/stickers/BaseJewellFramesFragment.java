package app.stickers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.JewelleryFrames.JewellFramesActivity;

public abstract class BaseJewellFramesFragment extends Fragment {

    protected JewellFramesActivity jewellActivity;

    /**
     * Caches o() cast to JewellFramesActivity on first call. A null result is not cached, so the
     * next call casts again.
     */
    protected JewellFramesActivity getJewellActivity(){
        if(jewellActivity == null){
            jewellActivity = (JewellFramesActivity)o();
        }

        return jewellActivity;
    }

    @Override
    public void l0(Bundle savedInstanceState) {
        super.l0(savedInstanceState);
        // cache the host activity
        getJewellActivity();
    }
}
