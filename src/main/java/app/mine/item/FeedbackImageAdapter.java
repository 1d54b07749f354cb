/*
 * RecyclerView adapter for up to MAX_IMAGES feedback images followed by an add cell while the list
 * is not full. getItemCount is min(3, size + 1): 0 images gives one add cell, 2 give two images
 * plus add, 3 give three images. Images occupy positions 0 to size - 1 and the add cell is always
 * last, so positions index the list directly. getImages exposes the same list the adapter edits.
 */
package app.mine.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.meditation.R;

import app.adapter.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_IMAGE = 2;

    public static final int MAX_IMAGES = 3;
    private List<File> images = new ArrayList<>();

    private FeedbackListener listener;

    public interface FeedbackListener {
        void onAddClicked();//添加图片
        void onImageRemoved(int index);//移除图片
    }

    public void addImage(@NonNull File file) {
        // Adding to a full list is ignored.
        if (images.size() == MAX_IMAGES) return;
        images.add(file);
        if (MAX_IMAGES == images.size()) {
            // When the third image arrives the count stays 3 and position 2 (the value of
            // TYPE_IMAGE, equal to MAX_IMAGES - 1) turns from add cell to image, so it is changed,
            // not inserted.
            notifyItemChanged(TYPE_IMAGE);
        } else {
            // Below the limit the new image is inserted at its index and the add cell moves down
            // one.
            notifyItemInserted(images.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return Math.min(MAX_IMAGES, images.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add cell only while fewer than MAX_IMAGES images exist.
        if (images.size() == 0 || (position == getItemCount() - 1 && images.size() < MAX_IMAGES)) {
            return TYPE_ADD;
        } else {
            return TYPE_IMAGE;
        }
    }

    public List<File> getImages() {
        return images;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_ADD) {
            // The add cell is clickable only if a listener was set when it was bound.
            if (null != listener) {
                holder.setOnClickListener(R.id.container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddClicked();
                    }
                });
            }
        } else if (type == TYPE_IMAGE) {
            holder.loadImageFile(R.id.img_show, images.get(position));

            holder.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier removals shift rows;
                    // NO_POSITION means the row is already being removed.
                    int index = holder.getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return;
                    boolean wasFull = images.size() == MAX_IMAGES;
                    images.remove(index);
                    notifyItemRemoved(index);
                    // A full list had no add cell; after removal the count stays 3, so one is
                    // inserted at the end. Example: removing index 0 from 3 images removes row 0
                    // and inserts the add cell at row 2.
                    if (wasFull) {
                        notifyItemInserted(images.size());
                    }
                    // Reports the index after the list and rows have been updated.
                    listener.onImageRemoved(index);
                }
            });
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /**
     * 根据类型获取布局
     */
    public int getLayoutResId(int viewType) {
        // Any type other than the two known ones gives 0.
        int layoutId = 0;
        if (TYPE_ADD == viewType) {
            layoutId = R.layout.item_feedback_insert;
        } else if (TYPE_IMAGE == viewType) {
            layoutId = R.layout.item_feedback_item;
        }
        return layoutId;
    }
}
