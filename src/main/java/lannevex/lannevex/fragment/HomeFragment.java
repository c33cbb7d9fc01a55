/*
 * Builds the home screen: a search box, an image slider, a category grid and three product grids,
 * all filled from one JSON response. onCreateView binds the views, wires the click handlers and
 * starts the inner AsyncTask. Its doInBackground parses the response into fields and Movie lists,
 * and its onPostExecute later reads them on the UI thread to build slider images and adapters. The
 * search button and taps on the category grid or the first product grid replace the content of
 * R.id.frame with another fragment, kept on the back stack. The lists must exist before the task
 * runs, so onCreateView creates them first.
 */
package lannevex.lannevex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lannevex.lannevex.R;
import lannevex.lannevex.other.CategoryListAdapter;
import lannevex.lannevex.other.ExpandableHeightListView;
import lannevex.lannevex.other.HomeProductListAdapter;
import lannevex.lannevex.other.ImageDownloaderTask;
import lannevex.lannevex.other.JSONParser;
import lannevex.lannevex.other.Movie;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * One parser per fragment, used only from doInBackground to fetch the home data.
     */
    JSONParser jParser = new JSONParser();

    /**
     * Endpoint fetched with GET and an empty parameter list; its reply carries every section of
     * the screen.
     */
    private static String get_product = "http://www.grocer.example/android/home_product_list.php";

    private static final String TAG_SUCCESS = "success";
    private static final String TAG_MESSAGE = "message";

    /**
     * Created in onPreExecute and dismissed in onPostExecute or onDetach; stays null until the
     * first load starts.
     */
    private ProgressDialog pDialog;

    private OnFragmentInteractionListener mListener;
    /**
     * Header texts of the four sections, set from title1 to title4 in that order.
     */
    private TextView txt_title, txt_title1, txt_title2, txt_title3;
    /**
     * gridView shows categories, while gridView1 to gridView3 show the three product lists in the
     * order they are parsed.
     */
    private ExpandableHeightListView gridView;
    private GridView gridView1, gridView2, gridView3;
    private EditText txt_search;
    private ImageView img_search;
    private String[] statesList;
    /**
     * One image URL per slide, sized from the response's slidercount value.
     */
    private String[] slider;
    private CategoryListAdapter adapter;
    /**
     * Category entries; each Movie's price field carries the category status, not a price.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    /**
     * status and message are written on the background thread and read in onPostExecute.
     */
    int status;
    String id, title1, title2, title3, title4,message;
    ImageView slidingimage;
    TypedArray iconList;

    JSONArray category = null;
    JSONArray product = null;
    ArrayList<HashMap<String, String>> productList;
    ViewFlipper flipper;

    private static final String CATEGORY = "categorylist";
    private static final String CATEGORY_ID = "category_id";
    private static final String CATEGORY_TITLE = "category_title";
    private static final String CATEGORY_IMAGE = "category_image";
    private static final String CATEGORY_STATUS = "category_status";
    private static final String NEWPRODUCT = "newproductlist";
    private static final String PRODUCT = "productlist";
    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_TITLE = "product_title";
    private static final String PRODUCT_PRICE = "product_price";
    private static final String PRODUCT_IMAGE = "product_image";
    String category_id,category_title;

    /**
     * Product lists for the three product grids, filled from newproductlist, twoproductlist and
     * threeproductlist respectively.
     */
    private List<Movie> newmovieList,newmovieList1,newmovieList2;
    JSONArray newproduct = null;
    JSONArray newproduct1 = null;
    JSONArray newproduct2 = null;
    /**
     * A new adapter is built for each grid on every successful load.
     */
    private HomeProductListAdapter newadapter, newadapter1, newadapter2;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the plain constructor, and then both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Created here, before the task starts below, because doInBackground clears and fills
        // these lists; each new view therefore starts with empty lists.
        newmovieList = new ArrayList<Movie>();
        newmovieList1 = new ArrayList<Movie>();
        newmovieList2 = new ArrayList<Movie>();
        txt_title = rootView.findViewById(R.id.category_list_title);
        gridView = rootView.findViewById(R.id.category_list);
        txt_title1 = rootView.findViewById(R.id.category_list_title1);
        gridView1 = rootView.findViewById(R.id.category_list1);
        txt_title2 = rootView.findViewById(R.id.category_list_title2);
        gridView2 = rootView.findViewById(R.id.category_list2);
        txt_title3 = rootView.findViewById(R.id.category_list_title3);
        gridView3 = rootView.findViewById(R.id.category_list3);
        flipper = rootView.findViewById(R.id.flipper1);
        txt_search = rootView.findViewById(R.id.txt_search);
        img_search = rootView.findViewById(R.id.img_search);
        // The category grid is laid out in three columns.
        gridView.setNumColumns(3);
        gridView.setExpanded(true);

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty or only whitespace shows an error on the field instead of
                // opening a search; for example "  " trims to length 0.
                if (!isValidName(txt_search.getText().toString())) {
                    txt_search.setError("Enter product name");
                } else {
                    // The raw text, untrimmed, is passed to SearchFragment under the key "search".
                    final String str_search = txt_search.getText().toString();
                    Fragment fragment = new  SearchFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("search", str_search);
                    fragment.setArguments(bundle2);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Replacing the fragment in R.id.frame and adding it to the back stack lets
                    // Back return to this screen.
                    fragmentTransaction.replace(R.id.frame, fragment, "Search Item").addToBackStack(null).commit();
                }
            }
        });
        // Each time the view is created a fresh load starts; the grids and slider stay empty until
        // onPostExecute runs.
        new productlist().execute();
        // Flipping starts while the flipper is still empty; slide images are appended when the
        // load completes.
        flipper.startFlipping();
        flipper.showNext();
        flipper.showPrevious();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    int position, long id) {
                // The id and status are read from the tapped item's TextViews, so they are
                // whatever the category adapter wrote into those views for that row.
                final String pid = ((TextView) view.findViewById(R.id.parking_id)).getText().toString();
                final String pstatus = ((TextView) view.findViewById(R.id.parking_status)).getText().toString();
                // status "0" opens the product list, anything else the subcategories
                if (pstatus.equals("0")) {
                    Fragment fragment = new ProductFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("category_id", pid);
                    fragment.setArguments(bundle2);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.frame, fragment, "Order Cart").addToBackStack(null).commit();
                } else {
                    Fragment fragment = new  CategoryFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("category_id", pid);
                    fragment.setArguments(bundle2);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.frame, fragment, "Check Out").addToBackStack(null).commit();
                }
            }
        });
        // A tap in the first product grid opens the product view for the id shown in the tapped
        // item.
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                final String pid = ((TextView) view.findViewById(R.id.parking_id)).getText().toString();
                Fragment fragment = new ProductViewFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("product_id", pid);
                fragment.setArguments(bundle2);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, "Product").addToBackStack(null).commit();
            }
        });
        return rootView;
    }

    /**
     * Forwards the Uri only when a listener is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach so the fragment does not keep a reference to the old
        // host; onButtonPressed then does nothing. A running load's dialog is closed here.
        mListener = null;
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * True when the text holds any non-whitespace character; " a " gives true, "   " gives false.
     */
    private boolean isValidName(String name) {
        return name.trim().length() != 0;
    }

    /**
     * Loads the home data: onPreExecute shows a blocking dialog, doInBackground fetches and parses
     * off the UI thread, and onPostExecute fills the views.
     */
    class productlist extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user, so it stays up until onPostExecute or
            // onDetach dismisses it.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Connecting..\nPlease wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            JSONObject json = jParser.makeHttpRequest(
                    get_product, "GET", params);
            // Check your log cat for JSON reponse
            Log.d("All Jobs: ", json.toString());

            try {
                // A JSONException anywhere below stops parsing at that point and makes the load a
                // failure: onPostExecute then shows only the error.
                status = json.getInt(TAG_SUCCESS);
                message = json.getString(TAG_MESSAGE);
                if (status == 1) {
                    // slider is sized from slidercount and filled by position from the slider
                    // array; with a count of 3 and three objects, slider[0] to slider[2] each hold
                    // an image URL.
                    int count = json.getInt("slidercount");
                    JSONArray slides = json.getJSONArray("slider");
                    slider = new String[count];
                    for (int i = 0; i < slides.length(); i++) {
                        JSONObject c = slides.getJSONObject(i);
                        slider[i] = c.getString("slider_image");
                    }
                    // These four strings become the section headers in onPostExecute.
                    title1 = json.getString("title1");
                    title2 = json.getString("title2");
                    title3 = json.getString("title3");
                    title4 = json.getString("title4");
                    newproduct = json.getJSONArray("newproductlist");
                    // Each list is cleared before it is refilled, so a repeated load replaces
                    // entries instead of adding duplicates.
                    newmovieList.clear();
                    for (int i = 0; i < newproduct.length(); i++) {
                        JSONObject c = newproduct.getJSONObject(i);
                        Movie pl = new Movie();
                        pl.setTitle(c.getString("product_title"));
                        pl.setThumbnailUrl(c.getString("product_image"));
                        pl.setPrice(c.getString("product_price"));
                        pl.setId(c.getString("product_id"));
                        newmovieList.add(pl);
                    }
                    newproduct1 = json.getJSONArray("twoproductlist");
                    newmovieList1.clear();
                    for (int i = 0; i < newproduct1.length(); i++) {
                        JSONObject c = newproduct1.getJSONObject(i);
                        Movie pl = new Movie();
                        pl.setTitle(c.getString("product_title"));
                        pl.setThumbnailUrl(c.getString("product_image"));
                        pl.setPrice(c.getString("product_price"));
                        pl.setId(c.getString("product_id"));
                        newmovieList1.add(pl);
                    }
                    newproduct2 = json.getJSONArray("threeproductlist");
                    newmovieList2.clear();
                    for (int i = 0; i < newproduct2.length(); i++) {
                        JSONObject c = newproduct2.getJSONObject(i);
                        Movie pl = new Movie();
                        pl.setTitle(c.getString("product_title"));
                        pl.setThumbnailUrl(c.getString("product_image"));
                        pl.setPrice(c.getString("product_price"));
                        pl.setId(c.getString("product_id"));
                        newmovieList2.add(pl);
                    }
                    // Categories are parsed last; a parse error in an earlier section leaves this
                    // list unchanged, but the failed status keeps it from being shown.
                    category = json.getJSONArray("categorylist");
                    movieList.clear();
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject c = category.getJSONObject(i);
                        Movie m = new Movie();
                        m.setTitle(c.getString("category_title"));
                        m.setThumbnailUrl(c.getString("category_image"));
                        // The category status is stored in the price field so the grid's click
                        // handler can read it back as pstatus.
                        m.setPrice(c.getString("category_status"));
                        m.setId(c.getString("category_id"));
                        movieList.add(m);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Forcing status to 0 sends onPostExecute to its error branch, and the exception
                // text becomes the message shown to the user.
                status = 0;
                message = e.getMessage();
            }
            // The return value is unused; onPostExecute reads the fields set above instead.
            return null;
        }

        protected void onPostExecute(String result) {
            // The dialog is dismissed before the activity check so it never stays on screen, even
            // when the fragment has gone.
            pDialog.dismiss();
            // Once the fragment has left its activity there is no screen to fill.
            if (getActivity() == null) {
                return;
            }
            // status is written by doInBackground and read here; AsyncTask runs onPostExecute
            // after doInBackground returns, so the value seen is the one set by this request.
            if (status == 1) {
                // One ImageView per slider URL shows the placeholder drawable until its
                // ImageDownloaderTask replaces the image; views are appended, so each successful
                // load adds more slides to the flipper.
                for (int i = 0; i < slider.length; i++) {
                    ImageView image = new ImageView(getActivity());
                    image.setImageResource(R.drawable.slider);
                    new ImageDownloaderTask(image)
                            .execute(slider[i]);
                    image.setAdjustViewBounds(true);
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    flipper.addView(image);
                }

                txt_title.setText(title1);
                txt_title1.setText(title2);
                txt_title2.setText(title3);
                txt_title3.setText(title4);
                // The adapters wrap the same list objects that doInBackground filled.
                adapter = new CategoryListAdapter(getActivity(),movieList);
                gridView.setAdapter(adapter);

                newadapter = new HomeProductListAdapter(getActivity(), newmovieList);
                gridView1.setAdapter(newadapter);
                newadapter1 = new HomeProductListAdapter(getActivity(), newmovieList1);
                gridView2.setAdapter(newadapter1);
                newadapter2 = new HomeProductListAdapter(getActivity(), newmovieList2);
                gridView3.setAdapter(newadapter2);
                // The server's message is shown as a toast on success as well as on failure.
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

            } else {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

}
