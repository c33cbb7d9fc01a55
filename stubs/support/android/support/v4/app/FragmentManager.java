// Stand-in for the support library's FragmentManager: hands on to the platform's.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public boolean popBackStackImmediate() {
        return manager.popBackStackImmediate();
    }
}
