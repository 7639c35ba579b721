/*
 * Binds saved album images, given as AlbumItems, into grid cells that are either cropped squares
 * or whole images. When the adapter is clickable, a tap opens ImageActionDialogFragment for that
 * image. The dialog gets the item's path and position, plus this adapter's removeListener. After
 * the file is deleted, the dialog calls removeListener, which removes the entry from the shared
 * list and animates the removal. The list passed in is the one this adapter mutates.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import java.io.File;
import java.util.List;

import album.AlbumItem;
import app.dialog.ImageActionDialogFragment;

/**
 * The album grid of saved images. Tapping an image opens ImageActionDialogFragment for it; the
 * dialog reports a deleted image back through onItemRemoved.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    /** Told by the image dialog when it has deleted the image at a position. */
    public interface ItemClickListener {
        void onItemRemoved(int position);
    }

    private final List<AlbumItem> albums;
    private final Context context;
    private final boolean clickable;
    private final boolean cropToSquare;

    /**
     * Defaults: taps open the dialog and images are shown whole.
     */
    public ImageAdapter(List<AlbumItem> albums, Context context) {
        this(albums, context, true, false);
    }

    /**
     * @param clickable    a tap opens the image dialog
     * @param cropToSquare images fill their cell cropped; otherwise they are shown whole
     */
    public ImageAdapter(List<AlbumItem> albums, Context context, boolean clickable, boolean cropToSquare) {
        this.albums = albums;
        this.context = context;
        this.clickable = clickable;
        this.cropToSquare = cropToSquare;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        String path = albums.get(position).getPath();
        // The scale type is set on every bind because recycled holders keep whatever they had
        // before.
        holder.image.setScaleType(cropToSquare ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // The image is loaded from a file Uri built from the stored path.
        holder.image.setImageURI(Uri.fromFile(new File(path)));
        // The clickable flag never changes for an adapter, so a recycled holder never carries a
        // stale listener when it returns here.
        if (!clickable) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since earlier removals may have shifted this
                // row.
                int current = holder.getAdapterPosition();
                if (current < 0) {
                    return;
                }
                // The position sent to the dialog is the one at tap time; onItemRemoved checks it
                // again before removing.
                ImageActionDialogFragment dialog = ImageActionDialogFragment.newInstance("Image",
                        removeListener, ImageAdapter.this, context, albums.get(current).getPath(), current);
                // The cast requires the adapter's context to be an AppCompatActivity; any other
                // context throws ClassCastException here.
                dialog.show(((androidx.appcompat.app.AppCompatActivity) context).getSupportFragmentManager(), "image_action");
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /** Drops the item the dialog has deleted. */
    private final ItemClickListener removeListener = new ItemClickListener() {
        @Override
        public void onItemRemoved(int position) {
            // An out-of-range position, for example after the list has shrunk, is ignored rather
            // than throwing.
            if (position >= 0 && position < albums.size()) {
                albums.remove(position);
                // notifyItemRemoved, not a full refresh, so the rows below shift up with an
                // animation and their positions update.
                notifyItemRemoved(position);
            }
        }
    };

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.album_image);
        }
    }
}
