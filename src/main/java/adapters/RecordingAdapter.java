/*
 * Shows recordings in a RecyclerView, one row per AudioEntity with its display name, and routes
 * each row's delete, share, play and rename buttons to the RecordingActionListener. The button
 * listeners are attached once per view holder when it is created, not on every bind. They pass the
 * holder's binding-adapter position read at click time, so a recycled or moved row reports its
 * current index. setItems and clear both replace the list reference and redraw all rows.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selmedex.a2000yearslater.R;

import java.util.ArrayList;
import java.util.List;

import listeners.RecordingActionListener;
import model.AudioEntity;

/**
 * One row a recording: its name (the file name while it has none) and four actions handed to the
 * listener by position.
 */
public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.ViewHolder> {

    /**
     * Not final, because setItems and clear swap the reference; getItemCount and onBindViewHolder
     * always read the list held at that moment.
     */
    private List<AudioEntity> items;
    private final Context context;
    private final RecordingActionListener listener;

    public RecordingAdapter(List<AudioEntity> items, Context context, RecordingActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public void setItems(List<AudioEntity> items) {
        this.items = items;
        // Rebinds every visible row at once, with no per-item diffing.
        notifyDataSetChanged();
    }

    /**
     * Drops the rows without emptying the list that was handed in.
     */
    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recording, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.findViewById(R.id.recording_delete).setOnClickListener(v -> listener.onDelete(holder.getBindingAdapterPosition()));
        view.findViewById(R.id.recording_share).setOnClickListener(v -> listener.onShare(holder.getBindingAdapterPosition()));
        view.findViewById(R.id.recording_play).setOnClickListener(v -> listener.onPlay(holder.getBindingAdapterPosition()));
        view.findViewById(R.id.recording_rename).setOnClickListener(v -> listener.onRename(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioEntity item = items.get(position);
        holder.name.setText(item.getDisplayName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.recording_name);
        }
    }
}
