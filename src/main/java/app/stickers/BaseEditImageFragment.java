package app.stickers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;

public abstract class BaseEditImageFragment extends Fragment {

    protected EditImageActivity editActivity;

    /**
     * Caches getActivity() cast to EditImageActivity on first call. The cast throws ClassCastException if
     * getActivity() returns any other type.
     */
    protected EditImageActivity getEditActivity(){
        if(editActivity == null){
            editActivity = (EditImageActivity)getActivity();
        }

        return editActivity;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // cache the host activity
        getEditActivity();
    }
}
