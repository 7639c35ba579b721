/*
 * Builds the jewellery sticker picker for the image editor and puts the chosen items on the photo.
 * A horizontal strip of nine categories picks which of nine three-column grids is visible. Each
 * grid starts with items from JewelleryApi and can later append entries that Volley fills in from
 * the nine category feeds. Tapping a grid item opens a menu that either loads the full image and
 * adds it to the shared sticker panel, or opens EraserFragment, which sends its result back
 * through onBitmapResult. runEditTask then draws every sticker onto the current bitmap in a
 * background task and gives the merged picture to the activity, and category index i means the
 * same category in every table and call here.
 */
package app.stickers;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.dialog.EraserFragment;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.Activities.EditImageActivity;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.ApplicationNotification;
import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.StickerView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.StickerItem;

import db.FragmentCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import app.adapters.BackgroundAdapter;
import app.adapters.CategoryAdapter;

import app.listeners.ItemClickListener;

import app.data.AppPaths;
import app.data.CategoryItem;
import app.data.JewelleryApi;
import app.data.JewelleryItem;

import app.loadmore.LoadMoreListener;

import app.tasks.DrawTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited editActivity for its buttons, layouts and current bitmap, and registers
 * itself as the eraser's result callback so that edited images come back through onBitmapResult.
 */
public class StickerFragment extends BaseEditImageFragment implements FragmentCallback {
    /**
     * Taken from the activity in onActivityCreated and null until then. Stickers added here are
     * the ones StickerDrawTask later draws into the bitmap before clearing the panel.
     */
    private StickerView stickerView;
    /**
     * Holds the last merge task that was started, so a new runEditTask call can cancel one that is
     * still running.
     */
    private StickerDrawTask task;
    /**
     * Category icons in strip order. buildCategories reads indexes 0 to 8, so the array needs at
     * least nine entries, and reordering it reorders the icons without moving the titles.
     */
    int[] drawableIds= new int[]{
            R.drawable.ic_earring_main,
            R.drawable.ic_necklaces_main,
            R.drawable.ic_tops_main,
            R.drawable.ic_tikka_main,
            R.drawable.ic_matta_patti_main,
            R.drawable.ic_jhoomer_main,
            R.drawable.ic_glasses_main,
            R.drawable.ic_paint_mian,
            R.drawable.ic_hairband_main


    };

    /**
     * Pairs each localized category title with the icon at the same index, giving the nine strip
     * entries whose positions showCategory maps to grids. It calls getResources, so the fragment
     * must be attached.
     */
    private List<CategoryItem> buildCategories() {
        List<CategoryItem> categories = new ArrayList<>();
        categories.add(new CategoryItem(getResources().getString(R.string.earRings), drawableIds[0]));
        categories.add(new CategoryItem(getResources().getString(R.string.necklaces), drawableIds[1]));
        categories.add(new CategoryItem(getResources().getString(R.string.Tops), drawableIds[2]));
        categories.add(new CategoryItem(getResources().getString(R.string.Tikka), drawableIds[3]));
        categories.add(new CategoryItem(getResources().getString(R.string.MathaPatti), drawableIds[4]));
        categories.add(new CategoryItem(getResources().getString(R.string.Jhoomer), drawableIds[5]));
        categories.add(new CategoryItem(getResources().getString(R.string.SunGlasses), drawableIds[6]));
        categories.add(new CategoryItem(getResources().getString(R.string.FaceCostumes), drawableIds[7]));
        categories.add(new CategoryItem(getResources().getString(R.string.Hairbands), drawableIds[8]));

        return categories;
    }

    /**
     * An empty public constructor lets the framework recreate the fragment; all state is built
     * later in the lifecycle methods.
     */
    public StickerFragment() {
    }

    /**
     * Takes no arguments, so nothing has to be placed in an arguments Bundle.
     */
    public static StickerFragment newInstance() {
        return new StickerFragment();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Handles the result from the eraser. Flag 0 replaces the base picture, flag 1 adds the bitmap
     * as a new sticker, and any other value shows an error and closes the editing activity.
     */
    @Override
    public void onBitmapResult(Bitmap bitmap, int STICKERS_FLAG) {

        // Closes a beauty panel that is still open and resets its pending edit before the result
        // is applied, so two panels never hold pending edits at the same time.
        if (editActivity.beautyLayout.getVisibility() == View.VISIBLE) {
            editActivity.beautyLayout.setVisibility(View.GONE);
            editActivity.beautyFragment.resetEdit();
        }

        // Example: an erased necklace returned with flag 1 goes onto the sticker panel and still
        // has to be merged with Apply, while flag 0 replaces the photo at once.
        if (STICKERS_FLAG == 0) {

            editActivity.updateBitmap(bitmap);


        } else if (STICKERS_FLAG == 1) {

            // A sticker is now pending, so Apply is enabled and Save is dimmed and disabled until
            // runEditTask merges it.
            editActivity.applyButton.setEnabled(true);
            editActivity.applyButton.setAlpha(1.0f);
            editActivity.saveButton.setEnabled(false);
            editActivity.saveButton.setAlpha(0.5f);
            // The sticker panel must already be set by onActivityCreated, otherwise this call has
            // no target.
            stickerView.addBitImage(bitmap);

        } else {
            // Any flag other than 0 or 1 counts as a failed edit, and finishing the activity ends
            // the whole editing session.
            Toast.makeText(editActivity, "Failed to edit image please try again", Toast.LENGTH_LONG).show();

            editActivity.finish();

        }


    }

    /**
     * Merges every sticker into the current bitmap. The buttons switch back to the saved state at
     * once, before the background draw ends, and the eraser is disabled during the merge.
     */
    public void runEditTask() throws NullPointerException {


        // Cancelling first keeps two merge tasks from drawing and clearing the same panel at the
        // same time.
        if (task != null) {
            task.cancel(true);
        }
        editActivity.saveButton.setEnabled(true);
        editActivity.saveButton.setAlpha(1.0f);
        editActivity.applyButton.setEnabled(false);
        editActivity.applyButton.setAlpha(0.5f);
        // The task is given the host activity cast to EditImageActivity, so this fragment must be
        // hosted by that activity or the cast throws.
        task = new StickerDrawTask(((EditImageActivity) getActivity()));
        // The current bitmap is the base that the stickers are drawn onto. The merged result comes
        // back in onDrawComplete.
        task.execute(editActivity.currentBitmap);
        // The eraser stays disabled once a merge has started, because the stickers it would edit
        // are about to be drawn into the picture.
        editActivity.eraserButton.setEnabled(false);
        editActivity.eraserButton.setAlpha(0.5f);

    }


    /**
     * Strip entries built in onCreateView. The adapter shows them in list order, and that order
     * defines the positions showCategory receives.
     */
    public List<CategoryItem> categories;
    CategoryAdapter categoryAdapter;

    /**
     * Shows only the grid for the tapped strip position and hides the other eight. Positions
     * follow buildCategories: 0 earrings, 1 necklaces, 2 tops, 3 tikka, 4 matha patti, 5 jhoomer,
     * 6 glasses, 7 face, 8 hairbands. Any other value leaves every grid as it was, and the grid
     * fields must already be set by onCreateView.
     */
    public void showCategory(int position) {

        if (position == 0) {
            earringsView.setVisibility(View.VISIBLE);
            necklacesView.setVisibility(View.GONE);
            topsView.setVisibility(View.GONE);
            tikkaView.setVisibility(View.GONE);
            mathaPattiView.setVisibility(View.GONE);
            jhoomerView.setVisibility(View.GONE);
            glassesView.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);
            hairbandsView.setVisibility(View.GONE);
        } else if (position == 1) {
            earringsView.setVisibility(View.GONE);
            necklacesView.setVisibility(View.VISIBLE);
            topsView.setVisibility(View.GONE);
            tikkaView.setVisibility(View.GONE);
            mathaPattiView.setVisibility(View.GONE);
            jhoomerView.setVisibility(View.GONE);
            glassesView.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);
            hairbandsView.setVisibility(View.GONE);
        } else if (position == 2) {
            necklacesView.setVisibility(View.GONE);
            earringsView.setVisibility(View.GONE);
            topsView.setVisibility(View.VISIBLE);
            tikkaView.setVisibility(View.GONE);
            mathaPattiView.setVisibility(View.GONE);
            jhoomerView.setVisibility(View.GONE);
            glassesView.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);
            hairbandsView.setVisibility(View.GONE);
        } else if (position == 3) {
            necklacesView.setVisibility(View.GONE);
            earringsView.setVisibility(View.GONE);
            topsView.setVisibility(View.GONE);
            tikkaView.setVisibility(View.VISIBLE);
            mathaPattiView.setVisibility(View.GONE);
            jhoomerView.setVisibility(View.GONE);
            glassesView.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);
            hairbandsView.setVisibility(View.GONE);
        } else if (position == 4) {
            necklacesView.setVisibility(View.GONE);
            earringsView.setVisibility(View.GONE);
            topsView.setVisibility(View.GONE);
            tikkaView.setVisibility(View.GONE);
            mathaPattiView.setVisibility(View.VISIBLE);
            jhoomerView.setVisibility(View.GONE);
            glassesView.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);
            hairbandsView.setVisibility(View.GONE);
        } else if (position == 5) {
            necklacesView.setVisibility(View.GONE);
            earringsView.setVisibility(View.GONE);
            topsView.setVisibility(View.GONE);
            tikkaView.setVisibility(View.GONE);
            mathaPattiView.setVisibility(View.GONE);
            jhoomerView.setVisibility(View.VISIBLE);
            glassesView.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);
            hairbandsView.setVisibility(View.GONE);
        } else if (position == 6) {
            necklacesView.setVisibility(View.GONE);
            earringsView.setVisibility(View.GONE);
            topsView.setVisibility(View.GONE);
            tikkaView.setVisibility(View.GONE);
            mathaPattiView.setVisibility(View.GONE);
            jhoomerView.setVisibility(View.GONE);
            glassesView.setVisibility(View.VISIBLE);
            faceView.setVisibility(View.GONE);
            hairbandsView.setVisibility(View.GONE);
        } else if (position == 7) {
            necklacesView.setVisibility(View.GONE);
            earringsView.setVisibility(View.GONE);
            topsView.setVisibility(View.GONE);
            tikkaView.setVisibility(View.GONE);
            mathaPattiView.setVisibility(View.GONE);
            jhoomerView.setVisibility(View.GONE);
            glassesView.setVisibility(View.GONE);
            faceView.setVisibility(View.VISIBLE);
            hairbandsView.setVisibility(View.GONE);
        } else if (position == 8) {
            necklacesView.setVisibility(View.GONE);
            earringsView.setVisibility(View.GONE);
            topsView.setVisibility(View.GONE);
            tikkaView.setVisibility(View.GONE);
            mathaPattiView.setVisibility(View.GONE);
            jhoomerView.setVisibility(View.GONE);
            glassesView.setVisibility(View.GONE);
            faceView.setVisibility(View.GONE);
            hairbandsView.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Reports whether the active network's downstream bandwidth estimate is at least 50 kbps.
     * Below API level M it returns true without checking. From M on, a detached fragment or a
     * network that reports no capabilities counts as a poor connection.
     */
    public boolean hasGoodConnection() {
        boolean hasGoodConnection = true;
        // getActiveNetwork needs API 23, so older devices skip the check and treat the connection
        // as good.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() != null) {
                // Needs an attached activity to reach the system service; the detached case is
                // handled by the else branch below.
                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null) {
                    int downSpeed = nc.getLinkDownstreamBandwidthKbps();
                    // Example: an estimate of 48 kbps gives false, while 50 or more leaves the
                    // result true. The value is the system's bandwidth estimate for the link.
                    if (downSpeed >= 50) { // 50 kbps

                    } else {
                        hasGoodConnection = false;
                    }
                } else {
                    hasGoodConnection = false;
                }
            } else {
                hasGoodConnection = false;
            }
        }

        return hasGoodConnection;
    }

    /**
     * Opens the action menu for a tapped grid item. The apply choice loads the full image and adds
     * it to the sticker panel, and the edit choice loads it and shows EraserFragment in the eraser
     * area. Both use position and mAdapter together, so the position must index that adapter's
     * items.
     */
    public void showStickerMenu(final int position, final View view, final BackgroundAdapter mAdapter) {
        // A null anchor is only logged here; the popup is still built with it.
        if (view == null) {
            System.out.println("View is null");
        }

        PopupMenu popup;
        popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();

        // Items come from R.menu.main. Only the applydir and edit ids are handled, and every click
        // returns true, so the menu treats it as consumed.
        inflater.inflate(R.menu.main, popup.getMenu());
        popup.setGravity(Gravity.BOTTOM);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Apply path: a sticker is about to be added, so Apply is enabled and Save dimmed,
                // import and crop are shown, and the picker is hidden.
                if (itemId == R.id.applydir) {
                    editActivity.applyButton.setEnabled(true);
                    editActivity.applyButton.setAlpha(1.0f);
                    editActivity.saveButton.setEnabled(false);
                    editActivity.saveButton.setAlpha(0.5f);
                    editActivity.importButton.setVisibility(View.VISIBLE);
                    editActivity.cropButton.setVisibility(View.VISIBLE);
                    try {
                        // For positions above 0 the bitmap arrives later on the main thread, so
                        // the panel gets the sticker only after the download. A null result is
                        // reported to the user as a connection problem.
                        loadBitmap(position, mAdapter, jewellery -> {
                            if (jewellery != null) {
                                stickerView.addBitImage(jewellery);
                            } else {
                                Toast.makeText(editActivity, "Chech Internet Connection", Toast.LENGTH_SHORT).show();

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The picker closes right away, before any background load has finished.
                    editActivity.stickersLayout.setVisibility(View.GONE);
                } else if (itemId == R.id.edit) {
                    System.out.println("Eraser Eraser");
                    editActivity.bannerLayout.setVisibility(View.GONE);
                    editActivity.eraserLayout.setVisibility(View.VISIBLE);
                    // Uses the same loader as the apply path, so position 0 is decoded at once and
                    // other positions show the progress dialog until the image is ready.
                    loadBitmap(position, mAdapter, jewellery -> {
                        if (jewellery != null) {
                            showFragment(new EraserFragment(jewellery, 1));
                        } else {
                            Toast.makeText(editActivity, "Chech Internet Connection", Toast.LENGTH_SHORT).show();

                        }
                    });
                }
                // Returning true for every item, including ids not handled above, marks the click
                // as consumed.
                return true;
            }
        });
        popup.show(); // showing popup menu
    }

    // Function to Show Eraser Fragment
    public void showFragment(Fragment fragment) {
        // Needs an attached activity. Replacing rather than adding leaves only one fragment in the
        // eraser container at a time.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.eraser, fragment, "fragment_screen");
        // Putting the change on the back stack lets Back remove the eraser fragment and bring back
        // what the container held before.
        fragmentTransaction.addToBackStack(null);
        try {
            fragmentTransaction.commit();
        } catch (IllegalStateException ex) {
            // Fall back to a commit that may lose state. The refused transaction counts as
            // committed, so the same change is made again in a fresh one.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.eraser, fragment, "fragment_screen").addToBackStack(null).commitAllowingStateLoss();
        }

        // Hides the sticker picker as soon as the eraser transaction is requested; a normal commit
        // is carried out later by the fragment manager.
        editActivity.stickersLayout.setVisibility(View.GONE);

    }

    /**
     * Connects the shared parts once the activity exists: the sticker panel used by the menu and
     * the merge task, and the eraser callback.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // stickerView is null until this line runs, so menu actions or runEditTask that come
        // earlier have no panel to work on.
        stickerView = editActivity.stickerPanel;
        // Registers this fragment through a static call on EraserFragment, so eraser results reach
        // onBitmapResult no matter which eraser instance sends them.
        EraserFragment.setResultCallback(this);

    }

    /**
     * Loads the full image for a grid position and hands it to onLoaded on the main thread. Hands
     * on null on any failure, and callers treat null as a connection problem.
     */
    public void loadBitmap(int pos, BackgroundAdapter mAdapter, Consumer<Bitmap> onLoaded) {
        // Stays null unless the local decode succeeds, and that null is what the callback receives
        // after a failure.
        Bitmap jewellery = null;
        try {
            // Positions above 0 are remote items fetched through LoadImageTask, which hands its
            // bitmap on when it finishes; the main thread does not wait for it.
            if (pos > 0) {
                new LoadImageTask(onLoaded).execute(mAdapter.getUrl(pos));
                return;
            } else {
                // Position 0 is read synchronously from a content URI through MediaStore on the
                // calling thread. Example: if getUrl(0) names a URI that can no longer be opened,
                // the exception is logged and onLoaded gets null.
                jewellery = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(), Uri.parse(mAdapter.getUrl(pos)));
            }
        } catch (Exception ex) {
            // Every exception, including a bad URI, is only logged. The method then hands on null.
            Log.d("pos", ex.toString());
        }
        // Reached only on the local path or after an exception. The remote path has already
        // returned and its task calls onLoaded itself, so each call to this method leads to a
        // single callback.
        onLoaded.accept(jewellery);
    }

    /**
     * Starts a Volley GET for one category feed and returns a list that is still empty at that
     * moment. The response listener later fills that same list, so anyone holding the returned
     * reference sees the items once the response has been parsed.
     */
    public ArrayList<JewelleryItem> fetchStickers(String url) {

        // Declared final so the listener can capture it. This list is the only link between the
        // request and the caller.
        final ArrayList<JewelleryItem> temp = new ArrayList<>();


        // Volley delivers this on the main thread by default. Each element needs id, name,
        // category, template_json_link and thumbnail_link, and only the last two are kept, in feed
        // order.
        final Response.Listener<JSONArray> successListener1 = new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("MAIN", response.toString());
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonResponse = null;
                        jsonResponse = (JSONObject) response.get(i);
                        Log.i("JsonObject", jsonResponse.toString());
                        // A missing key throws JSONException, which ends the loop. Elements parsed
                        // before it stay in the list.
                        String id = jsonResponse.getString("id");
                        String name = jsonResponse.getString("name");
                        String category = jsonResponse.getString("category");
                        String template_json_link = jsonResponse.getString("template_json_link");
                        String thumbnail_link = jsonResponse.getString("thumbnail_link");
                        Log.i("JsonResponse", "\n" + id + "\b" + category + "\b" + name + "\b" + template_json_link + "\b" + thumbnail_link);
                        // Links are stored exactly as the feed gives them; the load-more handlers
                        // later put JewelleryApi.baseUrl in front of both.
                        temp.add(new JewelleryItem(template_json_link, thumbnail_link));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                }


            }
        };

        // Failures are only logged, so a failed feed leaves its list empty and the caller is not
        // told.
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Api Tag", "Error: " + error.getMessage());
            }
        };


        // No method or body is passed, so this is a plain GET whose response must be a JSON array.
        JsonArrayRequest jsonRequest1 = new JsonArrayRequest(url,
                successListener1, errorListener);


        // Uses the application context when the activity field is unset, so the request can still
        // be queued. Each call creates a new RequestQueue, so the nine feeds get nine separate
        // queues.
        if (editActivity == null) {
            Volley.newRequestQueue(ApplicationNotification.getAppContext()).add(jsonRequest1);
        } else {
            Volley.newRequestQueue(editActivity).add(jsonRequest1);


        }
        // Returned before any response is handled, so the caller must keep this reference rather
        // than copy its contents right away.
        return temp;
    }

    /**
     * Loads one remote jewellery image off the main thread while a progress dialog is shown, then
     * passes the bitmap to the callback on the main thread.
     */
    public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The callback supplied by loadBitmap; onPostExecute calls it once when the task
         * completes.
         */
        private final Consumer<Bitmap> onLoaded;

        LoadImageTask(Consumer<Bitmap> onLoaded) {
            this.onLoaded = onLoaded;
        }

        @Override
        protected Bitmap doInBackground(String... jewell_names) {

            // When several names are passed, each result overwrites the one before, so only the
            // last name's bitmap is returned. loadBitmap passes a single URL.
            Bitmap bitmap = null;
            for (String name : jewell_names) {
                try {
                    // Loads the bitmap for the adapter's URL. A NullPointerException from this
                    // call leads to the fallback below.
                    bitmap = AppPaths.loadBitmap(name);
                } catch (NullPointerException exception) {
                    // The toast has to be posted to the UI thread because doInBackground runs on a
                    // worker thread.
                    getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "Failed to load jewellery image please try again", Toast.LENGTH_LONG).show());
                    // The error drawable takes the place of the missing image, so the callback
                    // gets a non-null bitmap here and the caller's null check does not show its
                    // connection message.
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_error);
                }
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Dismisses the dialog opened in onPreExecute before handing the bitmap on.
            hideProgress();
            // Runs on the main thread, which is why the callback can add stickers or start
            // fragments directly.
            onLoaded.accept(bitmap);
            super.onPostExecute(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog on the main thread before the worker starts. hideProgress in
            // onPostExecute dismisses this same instance.
            showProgress();

        }
    }

    /**
     * The most recent dialog from showProgress. It is replaced on each show, so hideProgress
     * dismisses only the latest one and needs showProgress to have run first.
     */
    public ProgressDialog progressDialog;


    public void hideProgress() {
        progressDialog.dismiss();
    }

    public void showProgress() {

        // A new dialog is created on each call and shows the localized wait text with an empty
        // title.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("");
        progressDialog.setMessage(getResources().getString(R.string.progress_wait));
        progressDialog.show();
        // Taps outside the dialog are ignored, but Back can still cancel it because setCancelable
        // is true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Starts the nine feed requests and stores the returned lists in the per-category fields.
     * Those lists hold only what has been parsed by the time onPostExecute runs, and they keep
     * filling as Volley delivers the responses.
     */
    public class LoadStickersTask extends AsyncTask<String, Void, List<JewelleryItem>[]> {

        @Override
        protected List<JewelleryItem>[] doInBackground(String... categories) {

            // A raw array, because Java cannot create a generic List<JewelleryItem>[] directly.
            // The caller must pass at least nine URLs, in category order.
            List<JewelleryItem>[] array = new List[9];
            // Index i here, the URL from JewelleryApi.getUrl(i) and the list field set in
            // onPostExecute all refer to the same category.
            array[0] = fetchStickers(categories[0]);
            array[1] = fetchStickers(categories[1]);
            array[2] = fetchStickers(categories[2]);
            array[3] = fetchStickers(categories[3]);
            array[4] = fetchStickers(categories[4]);
            array[5] = fetchStickers(categories[5]);
            array[6] = fetchStickers(categories[6]);
            array[7] = fetchStickers(categories[7]);
            array[8] = fetchStickers(categories[8]);

            return array;
        }

        @Override
        protected void onPostExecute(List<JewelleryItem>[] arrays) {

            // The casts hold because fetchStickers returns ArrayList instances. Replacing the
            // fields drops the empty lists that onCreateView created; the load-more handlers read
            // the fields only when they fire, so they use these lists.
            earringsList = (ArrayList<JewelleryItem>) arrays[0];
            necklacesList = (ArrayList<JewelleryItem>) arrays[1];
            topsList = (ArrayList<JewelleryItem>) arrays[2];
            tikkaList = (ArrayList<JewelleryItem>) arrays[3];
            mathaPattiList = (ArrayList<JewelleryItem>) arrays[4];
            jhoomerList = (ArrayList<JewelleryItem>) arrays[5];
            glassesList = (ArrayList<JewelleryItem>) arrays[6];
            faceList = (ArrayList<JewelleryItem>) arrays[7];
            hairbandsList = (ArrayList<JewelleryItem>) arrays[8];
            // Shows the earrings count as a toast. It counts only the entries parsed so far, which
            // can be 0 if the response has not yet arrived.
            Toast.makeText(editActivity, earringsList.size() + "", Toast.LENGTH_SHORT).show();
            super.onPostExecute(arrays);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Raw feed entries for each category, with links relative to JewelleryApi.baseUrl. Volley
     * fills them, and a grid's load-more copies them in.
     */
    public ArrayList<JewelleryItem> earringsList;
    public ArrayList<JewelleryItem> topsList;
    public ArrayList<JewelleryItem> tikkaList;
    public ArrayList<JewelleryItem> mathaPattiList;
    public ArrayList<JewelleryItem> jhoomerList;
    public ArrayList<JewelleryItem> glassesList;
    public ArrayList<JewelleryItem> hairbandsList;
    public ArrayList<JewelleryItem> faceList;
    public ArrayList<JewelleryItem> necklacesList;

    /**
     * The horizontal category strip, then the nine grids, of which showCategory keeps one visible.
     */
    public RecyclerView categoriesView;
    public RecyclerView earringsView;
    public RecyclerView topsView;
    public RecyclerView tikkaView;
    public RecyclerView mathaPattiView;
    public RecyclerView jhoomerView;
    public RecyclerView glassesView;
    public RecyclerView faceView;
    public RecyclerView hairbandsView;
    public RecyclerView necklacesView;

    /**
     * Three-column vertical staggered layouts, one per grid; each is also passed to its grid's
     * adapter.
     */
    public StaggeredGridLayoutManager layoutEarrings;
    public StaggeredGridLayoutManager layoutTops;
    public StaggeredGridLayoutManager layoutTikka;
    public StaggeredGridLayoutManager layoutMathaPatti;
    public StaggeredGridLayoutManager layoutJhoomer;
    public StaggeredGridLayoutManager layoutGlasses;
    public StaggeredGridLayoutManager layoutFace;
    public StaggeredGridLayoutManager layoutHairbands;
    public StaggeredGridLayoutManager layoutNecklaces;

    /**
     * Grid adapters. Their items list can hold a null entry while a load-more is pending.
     */
    public BackgroundAdapter adapterEarrings;
    public BackgroundAdapter adapterTops;
    public BackgroundAdapter adapterTikka;
    public BackgroundAdapter adapterMathaPatti;
    public BackgroundAdapter adapterJhoomer;
    public BackgroundAdapter adapterGlasses;
    public BackgroundAdapter adapterFace;
    public BackgroundAdapter adapterHairbands;
    public BackgroundAdapter adapterNecklaces;

    /**
     * One gate per grid, true until that grid's first load-more. Clearing it keeps repeated scroll
     * triggers from starting another delayed load.
     */
    private Boolean earringsMoreFlag = true;
    private Boolean necklacesMoreFlag = true;
    private Boolean topsMoreFlag = true;
    private Boolean tikkaMoreFlag = true;
    private Boolean mathaPattiMoreFlag = true;
    private Boolean jhoomerMoreFlag = true;
    private Boolean glassesMoreFlag = true;
    private Boolean faceMoreFlag = true;
    private Boolean hairbandsMoreFlag = true;
    /**
     * The root of the inflated layout, kept as a field and returned from onCreateView.
     */
    private View rootView;

    /**
     * Builds the strip, starts the feed requests, then sets up the nine grids one after another in
     * the same pattern: a layout, an adapter seeded from JewelleryApi.getItems(i), a click
     * listener that opens showStickerMenu, and a delayed load-more that appends the fetched feed
     * entries. Grid i must use index i in every call so the strip, the lists and the URLs stay in
     * step.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_stickers_categories, container, false);

        // The strip uses a horizontal LinearLayoutManager, while every grid below uses a staggered
        // grid.
        categoriesView = (RecyclerView) rootView.findViewById(R.id.list_sticker_categories);
        categoriesView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(categoriesView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoriesView.setLayoutManager(layoutManager);
        // The list must exist before the adapter is created, because the adapter receives it.
        categories = buildCategories();
        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        categoriesView.setAdapter(categoryAdapter);

        // A strip tap switches the visible grid; strip positions map one to one to buildCategories
        // order.
        categoriesView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showCategory(position);
            }
        }));
        // Empty lists make the fields usable before LoadStickersTask replaces them in its
        // onPostExecute.
        earringsList = new ArrayList<JewelleryItem>();
        necklacesList = new ArrayList<JewelleryItem>();
        topsList = new ArrayList<JewelleryItem>();
        tikkaList = new ArrayList<JewelleryItem>();
        mathaPattiList = new ArrayList<JewelleryItem>();
        jhoomerList = new ArrayList<JewelleryItem>();
        glassesList = new ArrayList<JewelleryItem>();
        hairbandsList = new ArrayList<JewelleryItem>();
        faceList = new ArrayList<JewelleryItem>();

        LoadStickersTask loadStickersTask = new LoadStickersTask();
        // The nine URLs are passed in category order 0 to 8, matching the indexes doInBackground
        // reads.
        loadStickersTask.execute(JewelleryApi.getUrl(0), JewelleryApi.getUrl(1), JewelleryApi.getUrl(2), JewelleryApi.getUrl(3), JewelleryApi.getUrl(4), JewelleryApi.getUrl(5), JewelleryApi.getUrl(6), JewelleryApi.getUrl(7), JewelleryApi.getUrl(8));

        // Grid 0, earrings. Its load-more waits 3000 ms, while each of the other eight grids waits
        // 2000 ms.
        layoutEarrings = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        earringsView = (RecyclerView) rootView.findViewById(R.id.stickerlist_earrings);
        adapterEarrings = new BackgroundAdapter(getActivity(), earringsView, layoutEarrings);
        // Seeds the grid with the items JewelleryApi provides for category 0, so it shows content
        // before any feed data arrives.
        adapterEarrings.addItems(JewelleryApi.getItems(0));
        earringsView.setHasFixedSize(true);
        earringsView.setLayoutManager(layoutEarrings);
        earringsView.setAdapter(adapterEarrings);

        // A tap passes its adapter position together with this grid's adapter, so loadBitmap looks
        // up the URL in the same list the user sees.
        earringsView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showStickerMenu(position, view, adapterEarrings);

            }
        }));
        // The adapter calls this when it wants more items. A null entry is shown as a loading row;
        // after the delay the runnable removes it and copies the whole earrings feed list into the
        // grid.
        adapterEarrings.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The gate is cleared on the first trigger and nothing in this class sets it
                // again, so only the first trigger posts a delayed load for this grid.
                if (earringsMoreFlag) {
                    earringsMoreFlag = false;
                    Log.e("devuser", "Load More");
                    // Uses size minus 1 because the null was just appended at the end of the list.
                    adapterEarrings.items.add(null);
                    adapterEarrings.notifyItemInserted(adapterEarrings.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The Handler was created without a looper argument, so this runnable
                            // runs on the thread that called onLoadMore, once the delay has
                            // passed.
                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterEarrings.items.remove(adapterEarrings.items.size() - 1);
                            // The index is read after removal: with 10 entries and the null at
                            // index 9, removal leaves size 9, which is the placeholder's old
                            // position.
                            adapterEarrings.notifyItemRemoved(adapterEarrings.items.size());

                            // On a poor connection the loading row is already gone, but nothing is
                            // added and finishLoading is skipped.
                            if (! hasGoodConnection()){return; }

                            // Starting at 0 copies the list from its beginning; no paging offset
                            // is kept between calls.
                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            // Example: three parsed earrings give an end of 3, so indexes 0, 1 and
                            // 2 are copied.
                            int end = earringsList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    // Checks the index against the current size again; an
                                    // IndexOutOfBoundsException also ends the copy early instead
                                    // of failing the runnable.
                                    if (index < earringsList.size()) {
                                        // Feed links are relative, so both get
                                        // JewelleryApi.baseUrl in front. For instance, a template
                                        // link a.json becomes the base URL followed by a.json.
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + earringsList.get(index).getTemplateLink(), JewelleryApi.baseUrl + earringsList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            // Appends after the seeded items and any items added before.
                            adapterEarrings.addItems(temp);
                            // adapter notification
                            adapterEarrings.notifyDataSetChanged();
                            adapterEarrings.finishLoading();

                        }
                    }, 3000);
                }
            }
        });

        // Grid 1, necklaces: the same setup as earrings, using category index 1 and a 2000 ms
        // delay.
        necklacesView = (RecyclerView) rootView.findViewById(R.id.stickerlist_necklaces);
        layoutNecklaces = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterNecklaces = new BackgroundAdapter(getActivity(), necklacesView, layoutNecklaces);
        // Seeded from JewelleryApi.getItems(1); this index must match the feed index
        // LoadStickersTask uses for necklacesList.
        adapterNecklaces.addItems(JewelleryApi.getItems(1));
        necklacesView.setHasFixedSize(true);
        necklacesView.setLayoutManager(layoutNecklaces);
        necklacesView.setAdapter(adapterNecklaces);

        necklacesView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Passes adapterNecklaces so the menu resolves the position in this grid, not in
                // another category.
                showStickerMenu(position, view, adapterNecklaces);

            }
        }));
        // The same delayed load-more as for earrings, reading necklacesList, which
        // LoadStickersTask sets from feed index 1.
        adapterNecklaces.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The first trigger clears this grid's gate, so later triggers do not add another
                // loading row.
                if (necklacesMoreFlag) {
                    necklacesMoreFlag = false;
                    Log.e("devuser", "Load More");
                    adapterNecklaces.items.add(null);
                    adapterNecklaces.notifyItemInserted(adapterNecklaces.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterNecklaces.items.remove(adapterNecklaces.items.size() - 1);
                            // The placeholder index is read after removal, as in the earrings
                            // handler: the new size equals the removed row's position.
                            adapterNecklaces.notifyItemRemoved(adapterNecklaces.items.size());

                            // A poor connection stops here, with the loading row already removed
                            // and no items added.
                            if (! hasGoodConnection()){return; }

                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            // Copies all of necklacesList from index 0, putting baseUrl in front
                            // of both links of each entry.
                            int end = necklacesList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    if (index < necklacesList.size()) {
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + necklacesList.get(index).getTemplateLink(), JewelleryApi.baseUrl + necklacesList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            // Appends the copied necklaces after the items seeded from
                            // getItems(1).
                            adapterNecklaces.addItems(temp);
                            // adapter notification
                            adapterNecklaces.notifyDataSetChanged();
                            adapterNecklaces.finishLoading();

                        }
                    }, 2000);
                }
            }
        });

        // Grid 2, tops, using category index 2 for the seed, the feed list and showCategory.
        topsView = (RecyclerView) rootView.findViewById(R.id.stickerlist_tops);
        layoutTops = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterTops = new BackgroundAdapter(getActivity(), topsView, layoutTops);
        // Seeded from JewelleryApi.getItems(2), matching feed index 2 in LoadStickersTask.
        adapterTops.addItems(JewelleryApi.getItems(2));
        topsView.setHasFixedSize(true);
        topsView.setLayoutManager(layoutTops);
        topsView.setAdapter(adapterTops);
        topsView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showStickerMenu(position, view, adapterTops);

            }
        }));

        // Load-more for tops reads topsList, which is set from feed index 2 and filled as that
        // response is parsed.
        adapterTops.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (topsMoreFlag) {
                    topsMoreFlag = false;
                    Log.e("devuser", "Load More");
                    adapterTops.items.add(null);
                    adapterTops.notifyItemInserted(adapterTops.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterTops.items.remove(adapterTops.items.size() - 1);
                            // After removal the size equals the placeholder's old index; with 7
                            // entries including the null, the row at 6 is reported.
                            adapterTops.notifyItemRemoved(adapterTops.items.size());

                            // Returning here skips the copy and finishLoading for this trigger.
                            if (! hasGoodConnection()){return; }

                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            // The copy covers every entry parsed so far; entries that arrive later
                            // are not copied by this run.
                            int end = topsList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    if (index < topsList.size()) {
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + topsList.get(index).getTemplateLink(), JewelleryApi.baseUrl + topsList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            adapterTops.addItems(temp);
                            // adapter notification
                            adapterTops.notifyDataSetChanged();
                            adapterTops.finishLoading();

                        }
                    }, 2000);
                }
            }
        });

        // Grid 3, tikka, using category index 3 throughout.
        tikkaView = (RecyclerView) rootView.findViewById(R.id.stickerlist_tikka);
        layoutTikka = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterTikka = new BackgroundAdapter(getActivity(), tikkaView, layoutTikka);
        // Seeded from JewelleryApi.getItems(3), matching feed index 3.
        adapterTikka.addItems(JewelleryApi.getItems(3));
        tikkaView.setHasFixedSize(true);
        tikkaView.setLayoutManager(layoutTikka);
        tikkaView.setAdapter(adapterTikka);
        tikkaView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showStickerMenu(position, view, adapterTikka);

            }
        }));
        // Load-more for tikka reads tikkaList, set from feed index 3.
        adapterTikka.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (tikkaMoreFlag) {
                    tikkaMoreFlag = false;
                    Log.e("devuser", "Load More");
                    adapterTikka.items.add(null);
                    adapterTikka.notifyItemInserted(adapterTikka.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterTikka.items.remove(adapterTikka.items.size() - 1);
                            // Reports the removed loading row at the new size, which is its old
                            // index.
                            adapterTikka.notifyItemRemoved(adapterTikka.items.size());

                            if (! hasGoodConnection()){return; }

                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            // Example: an empty tikkaList gives an end of 0, so the loop does not
                            // run and an empty list is appended.
                            int end = tikkaList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    if (index < tikkaList.size()) {
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + tikkaList.get(index).getTemplateLink(), JewelleryApi.baseUrl + tikkaList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            adapterTikka.addItems(temp);
                            // adapter notification
                            adapterTikka.notifyDataSetChanged();
                            adapterTikka.finishLoading();

                        }
                    }, 2000);
                }
            }
        });

        // Grid 4, matha patti, using category index 4 throughout.
        mathaPattiView = (RecyclerView) rootView.findViewById(R.id.stickerlist_matha_patti);
        layoutMathaPatti = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterMathaPatti = new BackgroundAdapter(getActivity(), mathaPattiView, layoutMathaPatti);
        // Seeded from JewelleryApi.getItems(4), matching feed index 4.
        adapterMathaPatti.addItems(JewelleryApi.getItems(4));
        mathaPattiView.setHasFixedSize(true);
        mathaPattiView.setLayoutManager(layoutMathaPatti);
        mathaPattiView.setAdapter(adapterMathaPatti);
        mathaPattiView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showStickerMenu(position, view, adapterMathaPatti);

            }
        }));
        // Load-more for matha patti reads mathaPattiList, set from feed index 4.
        adapterMathaPatti.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mathaPattiMoreFlag) {
                    mathaPattiMoreFlag = false;
                    Log.e("devuser", "Load More");
                    adapterMathaPatti.items.add(null);
                    adapterMathaPatti.notifyItemInserted(adapterMathaPatti.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterMathaPatti.items.remove(adapterMathaPatti.items.size() - 1);
                            // Same placeholder removal as the other grids; the index passed is the
                            // new size.
                            adapterMathaPatti.notifyItemRemoved(adapterMathaPatti.items.size());

                            if (! hasGoodConnection()){return; }

                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            // Copies the whole list from the start, with baseUrl put in front of
                            // each link.
                            int end = mathaPattiList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    if (index < mathaPattiList.size()) {
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + mathaPattiList.get(index).getTemplateLink(), JewelleryApi.baseUrl + mathaPattiList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            adapterMathaPatti.addItems(temp);
                            // adapter notification
                            adapterMathaPatti.notifyDataSetChanged();
                            adapterMathaPatti.finishLoading();

                        }
                    }, 2000);
                }
            }
        });

        // Grid 5, jhoomer, using category index 5 throughout.
        jhoomerView = (RecyclerView) rootView.findViewById(R.id.stickerlist_jhoomer);
        layoutJhoomer = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterJhoomer = new BackgroundAdapter(getActivity(), jhoomerView, layoutJhoomer);
        // Seeded from JewelleryApi.getItems(5), matching feed index 5.
        adapterJhoomer.addItems(JewelleryApi.getItems(5));
        jhoomerView.setHasFixedSize(true);
        jhoomerView.setLayoutManager(layoutJhoomer);
        jhoomerView.setAdapter(adapterJhoomer);
        jhoomerView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showStickerMenu(position, view, adapterJhoomer);

            }
        }));
        // Load-more for jhoomer reads jhoomerList, set from feed index 5.
        adapterJhoomer.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (jhoomerMoreFlag) {
                    jhoomerMoreFlag = false;
                    Log.e("devuser", "Load More");
                    adapterJhoomer.items.add(null);
                    adapterJhoomer.notifyItemInserted(adapterJhoomer.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterJhoomer.items.remove(adapterJhoomer.items.size() - 1);
                            // Same placeholder removal as the other grids; the index passed is the
                            // new size.
                            adapterJhoomer.notifyItemRemoved(adapterJhoomer.items.size());

                            // A poor connection ends the run with nothing appended.
                            if (! hasGoodConnection()){return; }
                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            int end = jhoomerList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    if (index < jhoomerList.size()) {
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + jhoomerList.get(index).getTemplateLink(), JewelleryApi.baseUrl + jhoomerList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            // Appends the copied jhoomer entries after the seeded items.
                            adapterJhoomer.addItems(temp);
                            // adapter notification
                            adapterJhoomer.notifyDataSetChanged();
                            adapterJhoomer.finishLoading();
                            // This grid alone logs a second Load More entry once it has finished.
                            Log.e("devuser", "Load More");
                        }
                    }, 2000);
                }
            }
        });

        // Grid 6, glasses, using category index 6 throughout.
        glassesView = (RecyclerView) rootView.findViewById(R.id.stickerlist_glasses);
        layoutGlasses = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterGlasses = new BackgroundAdapter(getActivity(), glassesView, layoutGlasses);
        // Seeded from JewelleryApi.getItems(6), matching feed index 6.
        adapterGlasses.addItems(JewelleryApi.getItems(6));
        glassesView.setHasFixedSize(true);
        glassesView.setLayoutManager(layoutGlasses);
        glassesView.setAdapter(adapterGlasses);
        glassesView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showStickerMenu(position, view, adapterGlasses);

            }
        }));
        // Load-more for glasses reads glassesList, set from feed index 6.
        adapterGlasses.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (glassesMoreFlag) {
                    glassesMoreFlag = false;
                    Log.e("devuser", "Load More");
                    adapterGlasses.items.add(null);
                    adapterGlasses.notifyItemInserted(adapterGlasses.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterGlasses.items.remove(adapterGlasses.items.size() - 1);
                            // Same placeholder removal as the other grids; the index passed is the
                            // new size.
                            adapterGlasses.notifyItemRemoved(adapterGlasses.items.size());

                            // A poor connection ends the run with nothing appended.
                            if (! hasGoodConnection()){return; }

                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            int end = glassesList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    if (index < glassesList.size()) {
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + glassesList.get(index).getTemplateLink(), JewelleryApi.baseUrl + glassesList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            // Appends the copied glasses entries after the seeded items.
                            adapterGlasses.addItems(temp);
                            // adapter notification
                            adapterGlasses.notifyDataSetChanged();
                            adapterGlasses.finishLoading();

                        }
                    }, 2000);
                }
            }
        });

        // Grid 7, face, using category index 7 throughout.
        faceView = (RecyclerView) rootView.findViewById(R.id.stickerlist_face);
        layoutFace = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterFace = new BackgroundAdapter(getActivity(), faceView, layoutFace);
        // Seeded from JewelleryApi.getItems(7), matching feed index 7.
        adapterFace.addItems(JewelleryApi.getItems(7));
        faceView.setHasFixedSize(true);
        faceView.setLayoutManager(layoutFace);
        faceView.setAdapter(adapterFace);
        faceView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showStickerMenu(position, view, adapterFace);

            }
        }));
        // Load-more for face reads faceList, set from feed index 7.
        adapterFace.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (faceMoreFlag) {
                    faceMoreFlag = false;
                    Log.e("devuser", "Load More");
                    adapterFace.items.add(null);
                    adapterFace.notifyItemInserted(adapterFace.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterFace.items.remove(adapterFace.items.size() - 1);
                            // Same placeholder removal as the other grids; the index passed is the
                            // new size.
                            adapterFace.notifyItemRemoved(adapterFace.items.size());

                            if (! hasGoodConnection()){return; }

                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            // Copies every face entry parsed so far, starting at index 0.
                            int end = faceList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    if (index < faceList.size()) {
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + faceList.get(index).getTemplateLink(), JewelleryApi.baseUrl + faceList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            adapterFace.addItems(temp);
                            // adapter notification
                            adapterFace.notifyDataSetChanged();
                            adapterFace.finishLoading();

                        }
                    }, 2000);
                }
            }
        });

        // Grid 8, hairbands, the last index that showCategory and LoadStickersTask handle.
        hairbandsView = (RecyclerView) rootView.findViewById(R.id.stickerlist_hairbands);
        layoutHairbands = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        adapterHairbands = new BackgroundAdapter(getActivity(), hairbandsView, layoutHairbands);
        // Seeded from JewelleryApi.getItems(8), matching feed index 8.
        adapterHairbands.addItems(JewelleryApi.getItems(8));
        hairbandsView.setHasFixedSize(true);
        hairbandsView.setLayoutManager(layoutHairbands);
        hairbandsView.setAdapter(adapterHairbands);
        hairbandsView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                showStickerMenu(position, view, adapterHairbands);

            }
        }));
        // Load-more for hairbands reads hairbandsList, set from feed index 8.
        adapterHairbands.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hairbandsMoreFlag) {
                    hairbandsMoreFlag = false;
                    Log.e("devuser", "Load More");
                    adapterHairbands.items.add(null);
                    adapterHairbands.notifyItemInserted(adapterHairbands.items.size() - 1);

                    //Load more data for reyclerview
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("devuser", "Load More 2");

                            //Remove loading item
                            adapterHairbands.items.remove(adapterHairbands.items.size() - 1);
                            // Same placeholder removal as the other grids; the index passed is the
                            // new size.
                            adapterHairbands.notifyItemRemoved(adapterHairbands.items.size());

                            if (! hasGoodConnection()){return; }

                            int start = 0;

                            Log.i("indexLoadedArrayStart", start + "");
                            // Copies every hairband entry parsed so far, with baseUrl put in front
                            // of both links.
                            int end = hairbandsList.size();
                            Log.i("indexLoadedArrayEnd", end + "");
                            ArrayList<JewelleryItem> temp = new ArrayList<JewelleryItem>();
                            int index = start;
                            while (index < end) {
                                try {
                                    Log.i("indexLoadedArrayCurInd", start + "");
                                    if (index < hairbandsList.size()) {
                                        temp.add(new JewelleryItem(JewelleryApi.baseUrl + hairbandsList.get(index).getTemplateLink(), JewelleryApi.baseUrl + hairbandsList.get(index).getThumbnailLink()));
                                    }
                                    index++;
                                } catch (IndexOutOfBoundsException ex) {

                                    break;
                                }
                            }

                            // Appends the copied hairbands after the seeded items.
                            adapterHairbands.addItems(temp);
                            // adapter notification
                            adapterHairbands.notifyDataSetChanged();
                            adapterHairbands.finishLoading();

                        }
                    }, 2000);
                }
            }
        });

        // The grids and adapters set up above stay referenced by fields, so showCategory and the
        // menu can reach them later.
        return rootView;
    }

    //Asynctask
    private final class StickerDrawTask extends DrawTask {
        /**
         * A merge task bound to the editing activity. drawStickers and onDrawComplete are the
         * DrawTask hooks it overrides to work with this fragment's panel.
         */
        public StickerDrawTask(EditImageActivity activity) {
            super(activity);
        }

        /**
         * Draws every sticker on the panel onto the canvas in the bank's insertion order, so later
         * stickers cover earlier ones where they overlap.
         */
        @Override
        public void drawStickers(Canvas canvas, Matrix matrix) {
            // The bank is a LinkedHashMap, so iteration follows the order in which stickers were
            // put into it.
            LinkedHashMap<Integer, StickerItem> bank = stickerView.getBank();
            Set<Integer> keySet = bank.keySet();
            Iterator<Integer> iters = keySet.iterator();
            while (iters.hasNext()) {
                Integer key = iters.next();
                StickerItem sticker = bank.get(key);
                // postConcat changes the sticker's own matrix in place, adding the given mapping
                // after its on-screen transform so the sticker lands in bitmap coordinates.
                sticker.matrix.postConcat(matrix);
                // A null Paint draws the bitmap with default settings.
                canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
            }
        }

        /**
         * Receives the merged bitmap. Clearing the panel first stops the merged stickers from also
         * showing on top of a picture that already contains them.
         */
        @Override
        public void onDrawComplete(Bitmap b) {
            stickerView.clear();
            // The merged picture becomes the activity's bitmap and is the base for any later
            // runEditTask.
            editActivity.updateBitmap(b);

        }

    }
}
