/*
 * Shows the main layout and puts a home fragment, made with two null arguments, into its frame,
 * but only on a fresh start, because on a restore the fragment manager brings back the one already
 * added.
 */
package lannevex.lannevex;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import lannevex.lannevex.fragment.HomeFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, HomeFragment.newInstance(null, null)).commit();
        }
    }
}
