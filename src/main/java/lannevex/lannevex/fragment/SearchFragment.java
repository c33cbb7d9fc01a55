package lannevex.lannevex.fragment;

/** Shows the products whose title holds the argument "search". */
public class SearchFragment extends ProductFragment {
}
