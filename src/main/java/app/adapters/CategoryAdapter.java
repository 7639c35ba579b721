/*
 * Fills the sticker category strip from a fixed list of CategoryItems, one cell per category. Each
 * cell shows the item's drawable icon and its name. The adapter sets no click handlers of its own
 * and never changes its list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.bridalmakeupJewellery.stylishJewellery.cameraJewellery.R;

import java.util.List;

import app.data.CategoryItem;

/**
 * The sticker category strip: icon and name of each category.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private final Context context;
    private final List<CategoryItem> categories;

    public CategoryAdapter(Context context, List<CategoryItem> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        CategoryItem category = categories.get(position);
        // The icon comes straight from the drawable resource id in CategoryItem, so no decoding or
        // loading step is involved.
        holder.icon.setImageResource(category.getIconRes());
        holder.name.setText(category.getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up the cell's icon and name views once per holder; binds reuse them.
     */
    static class CategoryHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        CategoryHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.category_icon);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
