package lannevex.lannevex.fragment;

/** Shows the product named by the argument "product_id". */
public class ProductViewFragment extends ProductFragment {
}
