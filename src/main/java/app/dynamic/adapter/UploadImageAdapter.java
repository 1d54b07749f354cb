/*
 * Drives a picker grid of up to MAX_COUNT local image files plus a trailing add tile. The files
 * and their names sit in two parallel lists that are appended and removed by the same position.
 * Removing a file from its delete button updates both lists and animates that row out. Tapping the
 * add tile calls Listener.onAddImageClick, and new files arrive through addImages or
 * addImagesWithNames.
 */
package app.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Upper bound on both rows shown and files accepted.
     */
    public static final int MAX_COUNT = 9;
    private static final int TYPE_INSERT = 1;
    private static final int TYPE_IMAGE = 2;
    /**
     * Kept index-aligned with imageNames; getImages and getImageNames return these lists
     * themselves.
     */
    private List<File> imageFiles = new ArrayList<>();
    private List<String> imageNames = new ArrayList<>();
    private Listener listener;

    @Override
    public int getItemCount() {
        // One extra row for the add tile, capped at MAX_COUNT. With 3 files that is 4 rows; with 9
        // files it is 9 rows and no add tile.
        return Math.min(MAX_COUNT, imageFiles.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 (insert) for the only row when there are no files, or for the last row while
        // fewer than 9 files exist; otherwise 2 (image). With 3 files, position 3 is the add tile.
        return imageFiles.size() == 0 || (position == getItemCount() - 1 && imageFiles.size() < 9) ? 1 : 2;
    }

    public void addImages(@NonNull List<File> images) {
        // The whole batch is rejected when it would go past MAX_COUNT: with 7 files, adding 3 adds
        // nothing, while adding 2 fills all 9 slots.
        if (imageFiles.size() + images.size() > MAX_COUNT) {
            return;
        }
        imageFiles.addAll(images);
        for (File image : images) {
            imageNames.add(image.getName());
        }
        notifyDataSetChanged();
    }

    /**
     * Same capacity check as addImages, but names come from the caller, so the caller keeps names
     * aligned with the files.
     */
    public void addImagesWithNames(@NonNull List<File> images, List<String> names) {
        if (imageFiles.size() + images.size() > MAX_COUNT) {
            return;
        }
        imageFiles.addAll(images);
        imageNames.addAll(names);
        notifyDataSetChanged();
    }

    public List<File> getImages() {
        return imageFiles;
    }

    public List<String> getImageNames() {
        return imageNames;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Dispatches on the holder's view type, which getItemViewType sets from the file count.
        switch (holder.getItemViewType()) {
            case TYPE_IMAGE:
                holder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time, since earlier removals can shift this
                        // row after it was bound.
                        int adapterPostion = holder.getAdapterPosition();
                        imageFiles.remove(adapterPostion);
                        if (imageNames != null) {
                            // imageNames holds an entry for every file, so both lists drop the
                            // same position.
                            imageNames.remove(adapterPostion);
                        }
                        // Only the removed row is notified. The add tile reappears through the
                        // item count once fewer than MAX_COUNT files remain.
                        notifyItemRemoved(adapterPostion);
                    }
                }).loadImageFile(R.id.image, imageFiles.get(position));
                break;
            case TYPE_INSERT:
                // Without a listener set at bind time, the add tile gets no click handler.
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAddImageClick();
                        }
                    });
                }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated into the parent without attaching, with the layout chosen by getLayoutRes.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutRes(viewType), parent, false));

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getLayoutRes(int viewType) {
        if (TYPE_INSERT == viewType) {
            return R.layout.item_dynamic_upload_image_insert;
        } else if (TYPE_IMAGE == viewType) {
            return R.layout.item_dynamic_upload_image;
        } else {
            // Any view type other than the two constants yields 0.
            return 0;
        }
    }

    public interface Listener {
        void onAddImageClick();
    }
}
