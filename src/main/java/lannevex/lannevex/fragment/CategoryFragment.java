/*
 * Loads subcategories through the same loader as the product grid, but from category_list.php: it
 * reads the categorylist array with category_ keys, takes category_status as the shown value, and
 * builds rows with CategoryListAdapter.
 */
package lannevex.lannevex.fragment;

import android.widget.BaseAdapter;

import lannevex.lannevex.other.CategoryListAdapter;

/** Shows the subcategories of the argument "category_id". */
public class CategoryFragment extends ProductFragment {

    public CategoryFragment() {
        url = "http://www.grocer.example/android/category_list.php";
        list = "categorylist";
        prefix = "category";
        price = "category_status";
    }

    @Override
    BaseAdapter newAdapter() {
        return new CategoryListAdapter(getActivity(), movieList);
    }
}
