package app.stickers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.JewelleryFrames.JewellFramesActivity;

public abstract class BaseJewellFramesFragment extends Fragment {

    protected JewellFramesActivity jewellActivity;

    /**
     * Caches getActivity() cast to JewellFramesActivity on first call. A null result is not cached, so the
     * next call casts again.
     */
    protected JewellFramesActivity getJewellActivity(){
        if(jewellActivity == null){
            jewellActivity = (JewellFramesActivity)getActivity();
        }

        return jewellActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // cache the host activity
        getJewellActivity();
    }
}
