/*
 * Shows catalogue thumbnails in a RecyclerView and reports when the user reaches the end of the
 * list. A null entry in items is shown as a loading row. The thumbnail of each bound row is looked
 * up first in a cache keyed by link. On a miss, bundled android.resource links are decoded at once
 * on the main thread. Other links are fetched on a shared three-thread pool and posted back to the
 * main thread. The view's tag holds the link it is waiting for, so a late download never lands in
 * a recycled row. Callers append a page after onLoadMore and must then call finishLoading to
 * re-arm the trigger.
 */
package app.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.JewelleryApi;
import app.data.JewelleryItem;
import app.loadmore.LoadMoreListener;

/**
 * Grid of catalogue items (backgrounds, frames, stickers) showing their thumbnails. A null item
 * is the loading row. Bundled items (android.resource Uris) are decoded through the
 * ContentResolver; the others are downloaded off the main thread. When the list is scrolled to
 * its end the load-more listener is told once, until finishLoading is called.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a real item; VIEW_LOADING is for a null entry.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_LOADING = 1;
    /**
     * Static, so every adapter instance shares these three download threads.
     */
    private static final ExecutorService downloader = Executors.newFixedThreadPool(3);

    /**
     * Public and mutated in place. setItems and addItems do not notify the RecyclerView, so the
     * caller must do that after changing the list.
     */
    public List<JewelleryItem> items = new ArrayList<>();
    private final Context context;
    private final RecyclerView.LayoutManager layoutManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only on the main thread: the download result is put here inside the posted
     * runnable. Entries are kept for the adapter's whole life.
     */
    private final Map<String, Bitmap> thumbnails = new HashMap<>();
    private LoadMoreListener loadMoreListener;
    /**
     * True from the moment onLoadMore fires until finishLoading; it stops repeated calls while a
     * page is on its way.
     */
    private boolean loading;

    public BackgroundAdapter(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int count = getItemCount();
                // With 10 items, the call fires once the last visible position reaches 9. The flag
                // is set before the listener runs, so further scroll events in the same round do
                // nothing.
                if (!loading && loadMoreListener != null && count > 0 && lastVisiblePosition() >= count - 1) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Returns the highest visible adapter position, or -1 when none is known.
     */
    private int lastVisiblePosition() {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // A staggered grid reports one last position per span, and the largest is taken: spans
            // at 7 and 9 give 9.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // With any other layout manager the result is -1, so load-more never fires.
        return -1;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Ends a load-more round, so reaching the end again tells the listener again. */
    public void finishLoading() {
        loading = false;
    }

    /** Replaces the items. */
    public void setItems(List<JewelleryItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    /** Appends items. */
    public void addItems(List<JewelleryItem> newItems) {
        items.addAll(newItems);
    }

    /** Link of the full image at a position. */
    public String getItemUrl(int position) {
        return items.get(position).getTemplateLink();
    }

    public String getPath(int position) { return getItemUrl(position); }

    public String getUrl(int position) { return getItemUrl(position); }

    @Override
    public int getItemViewType(int position) {
        // The view type follows whether the entry is null; null is used as the loading
        // placeholder.
        return items.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_LOADING) {
            return new LoadingHolder(inflater.inflate(R.layout.item_loading, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JewelleryItem item = items.get(position);
        // A loading row, or a holder whose type does not match, has nothing to bind.
        if (!(holder instanceof ItemHolder) || item == null) {
            return;
        }
        final ImageView image = ((ItemHolder) holder).image;
        final String link = item.getThumbnailLink();
        // The tag records which link this view is waiting for; the download callback compares
        // against it.
        image.setTag(link);
        // A null stored by a failed local decode reads the same as a miss, so that decode is tried
        // again on the next bind.
        Bitmap cached = thumbnails.get(link);
        if (cached != null) {
            image.setImageBitmap(cached);
            return;
        }
        // Clears the image a recycled holder still shows from its earlier item.
        image.setImageDrawable(null);
        if (link == null) {
            return;
        }
        // Bundled art is decoded synchronously on the main thread, and the result is cached even
        // when it is null.
        if (link.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
            Bitmap bitmap = decodeLocal(link);
            thumbnails.put(link, bitmap);
            image.setImageBitmap(bitmap);
            return;
        }
        // JewelleryApi.loadBitmap blocks, so it runs on the pool; the result is handed back
        // through mainHandler.
        downloader.execute(() -> {
            final Bitmap bitmap = JewelleryApi.loadBitmap(link);
            mainHandler.post(() -> {
                // A failed download is not cached, so binding the row again retries it.
                if (bitmap == null) {
                    return;
                }
                thumbnails.put(link, bitmap);
                // The holder may show another item by now.
                if (link.equals(image.getTag())) {
                    image.setImageBitmap(bitmap);
                }
            });
        });
    }

    private Bitmap decodeLocal(String link) {
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(link))) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            Log.d("BackgroundAdapter", "decode " + link + ": " + e);
            return null;
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
        }
    }

    static class LoadingHolder extends RecyclerView.ViewHolder {
        LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
