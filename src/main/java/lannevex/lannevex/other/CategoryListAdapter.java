/*
 * Builds each row through HomeProductListAdapter, then copies the price view's text into
 * parking_status and hides the price view; the copy relies on the parent having set the price text
 * first.
 */
package lannevex.lannevex.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import lannevex.lannevex.R;

/** A row per category; its status, kept in price, goes to parking_status. */
public class CategoryListAdapter extends HomeProductListAdapter {

    public CategoryListAdapter(Activity activity, List<Movie> movieItems) {
        super(activity, movieItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView price = view.findViewById(R.id.price);
        ((TextView) view.findViewById(R.id.parking_status)).setText(price.getText());
        // GONE also takes the view out of layout, so Launch.screen skips it and category rows
        // print no price line.
        price.setVisibility(View.GONE);
        return view;
    }
}
