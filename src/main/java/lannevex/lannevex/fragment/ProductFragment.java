/*
 * Loads a list from the server into a three-column grid. onCreateView starts itemlist, whose
 * background step sends each argument as a GET pair to url and turns the array named list into
 * Movie items. Its main-thread step then sets the adapter from newAdapter and toasts the message.
 * Subclasses change only url, list, prefix, price and newAdapter. The fields status, message and
 * movieList are written in the background and read once that step ends.
 */
package lannevex.lannevex.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lannevex.lannevex.other.HomeProductListAdapter;
import lannevex.lannevex.other.JSONParser;
import lannevex.lannevex.other.Movie;

/**
 * Shows the products that product_list.php gives for the arguments: "category_id" here, "search"
 * and "product_id" in the fragments that extend it.
 */
public class ProductFragment extends Fragment {
    JSONParser jParser = new JSONParser();
    String url = "http://www.grocer.example/android/product_list.php";
    /**
     * Items are read by key: prefix "product" means product_title, product_image and product_id,
     * with the shown value under the key held in price.
     */
    String list = "productlist", prefix = "product", price = "product_price";

    private GridView gridView;
    List<Movie> movieList = new ArrayList<Movie>();
    int status;
    String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        new itemlist().execute();
        return gridView;
    }

    BaseAdapter newAdapter() {
        return new HomeProductListAdapter(getActivity(), movieList);
    }

    class itemlist extends AsyncTask<String, String, String> {
        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Arguments must be set before the task runs; each key becomes one query pair, read
            // with getString.
            for (String key : getArguments().keySet()) {
                params.add(new BasicNameValuePair(key, getArguments().getString(key)));
            }
            JSONObject json = jParser.makeHttpRequest(url, "GET", params);
            try {
                // A failed request gives an empty object with no success key, so getInt throws and
                // the catch below reports status 0 with the exception's message.
                status = json.getInt("success");
                message = json.getString("message");
                if (status == 1) {
                    JSONArray items = json.getJSONArray(list);
                    // The list is cleared only once the answer says success, so a failed answer
                    // leaves earlier items in place; the adapter reads this same list object.
                    movieList.clear();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject c = items.getJSONObject(i);
                        Movie m = new Movie();
                        m.setTitle(c.getString(prefix + "_title"));
                        m.setThumbnailUrl(c.getString(prefix + "_image"));
                        m.setPrice(c.getString(price));
                        m.setId(c.getString(prefix + "_id"));
                        movieList.add(m);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                status = 0;
                message = e.getMessage();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            // The fragment may be detached by the time loading ends; with no activity there is no
            // view to fill and no context for the toast.
            if (getActivity() == null) {
                return;
            }
            if (status == 1) {
                gridView.setAdapter(newAdapter());
            }
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
