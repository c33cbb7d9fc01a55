/*
 * Adapts a Movie list to list_row views. It inflates a row only when none is recycled, then fills
 * the title, price and id, and starts a background ImageDownloaderTask for the thumbnail. The list
 * reference is kept as given, not copied, so the adapter shows whatever its owner has put in it by
 * the time the grid asks.
 */
package lannevex.lannevex.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lannevex.lannevex.R;

/** A row per product; its id goes to parking_id for the click handlers. */
public class HomeProductListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Movie> movieItems;

    public HomeProductListAdapter(Activity activity, List<Movie> movieItems) {
        this.activity = activity;
        this.movieItems = movieItems;
    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for its layout params but not attached, because the grid
            // adds the row itself.
            convertView = activity.getLayoutInflater().inflate(R.layout.list_row, parent, false);
        }
        Movie m = movieItems.get(position);
        ImageView thumbNail = convertView.findViewById(R.id.thumbnail);
        // The image is downloaded once per view and URL, not on every layout pass.
        if (!m.getThumbnailUrl().equals(thumbNail.getTag())) {
            // The tag records the URL this view last asked for; equals is called on the item's
            // URL, so it must not be null.
            thumbNail.setTag(m.getThumbnailUrl());
            new ImageDownloaderTask(thumbNail).execute(m.getThumbnailUrl());
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(m.getTitle());
        ((TextView) convertView.findViewById(R.id.price)).setText(m.getPrice());
        ((TextView) convertView.findViewById(R.id.parking_id)).setText(m.getId());
        return convertView;
    }
}
