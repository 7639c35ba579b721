/*
 * Shows thumbnails of the recent images, given as file paths, in the home screen's grid, and hands
 * taps and long taps to the listener as adapter positions. Each file is decoded on the main thread
 * while its row is bound. The decode reads the image's size first, then decodes it again scaled
 * down by a power of two. The click handlers are attached once, when a holder is created. They
 * read the holder's position only when the tap happens, so they stay correct after rows move or
 * are recycled.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import java.util.List;

/**
 * The home screen's grid of recent images, given as file paths. Taps and long taps go to the
 * OnImageClickListener with the position.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    /**
     * Smallest side, in pixels, that the halving in decodeThumbnail keeps each decoded side at or
     * above.
     */
    private static final int THUMBNAIL_SIZE = 256;

    public interface OnImageClickListener {
        void onImageClick(int position);

        void onImageLongClick(int position);
    }

    private final Context context;
    private final List<String> paths;
    private final OnImageClickListener listener;

    public ImageAdapter(Context context, List<String> paths, OnImageClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached here, once per holder, rather than on every bind; the position is
        // looked up when the tap happens.
        final ImageHolder holder = new ImageHolder(
                LayoutInflater.from(context).inflate(R.layout.item_recent_image, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative position means the row is being removed or is not laid out yet, so
                // the tap is dropped.
                if (holder.getAdapterPosition() >= 0) {
                    listener.onImageClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.getAdapterPosition() >= 0) {
                    listener.onImageLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // The bitmap is decoded anew on every bind. If BitmapFactory cannot decode the file it
        // returns null, which leaves the view empty.
        holder.image.setImageBitmap(decodeThumbnail(paths.get(position)));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /** Decodes the image scaled down by a power of two to about the thumbnail size. */
    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight; it does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles only while both halved sides stay at or above 256. For a 1000x800
        // image, 500 and 400 pass, so sample becomes 2; the next halving gives 250, below 256, so
        // the loop stops and the decoded bitmap is 500x400.
        while (options.outWidth / (sample * 2) >= THUMBNAIL_SIZE && options.outHeight / (sample * 2) >= THUMBNAIL_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.recent_image);
        }
    }
}
