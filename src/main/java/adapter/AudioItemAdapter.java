package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmedex.a2000yearslater.AudioItem;
import com.selmedex.a2000yearslater.LayoutRes;

import java.util.List;

/**
 * Rows for the other-apps spinner: name, the "Free On Google Play" line and the icon whose drawable
 * id AudioItem keeps. Every row of the open drop-down, the selected one included,
 * reports its item to the listener.
 */
public class AudioItemAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onSpinnerClick();

        void onItemSelected(AudioItem item);
    }

    private final Context context;
    private final List<AudioItem> items;
    private OnItemClickListener listener;

    public AudioItemAdapter(Context context, List<AudioItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AudioItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutRes.itemAudio, parent, false));
        AudioItem item = items.get(position);
        row.setText(item.getName() + "\n" + item.getSubtitle());
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = getView(position, convertView, parent);
        row.setOnClickListener(v -> {
            // The row's own click listener keeps the list from closing the drop-down, so pass the
            // click on to it first.
            ((AdapterView<?>) parent).performItemClick(v, position, position);
            listener.onItemSelected(items.get(position));
        });
        return row;
    }
}
