package app.stickers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;

public abstract class BaseEditImageFragment extends Fragment {

    protected EditImageActivity editActivity;

    /**
     * Caches o() cast to EditImageActivity on first call. The cast throws ClassCastException if
     * o() returns any other type.
     */
    protected EditImageActivity getEditActivity(){
        if(editActivity == null){
            editActivity = (EditImageActivity)o();
        }

        return editActivity;
    }



    @Override
    public void l0(Bundle savedInstanceState) {
        super.l0(savedInstanceState);
        // cache the host activity
        getEditActivity();
    }
}
