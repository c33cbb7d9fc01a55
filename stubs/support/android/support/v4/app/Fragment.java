// Stand-in for the support library's Fragment (not served): a platform fragment, Host, carries it.
package android.support.v4.app;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

public class Fragment {
    final Host host = new Host(this);

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDetach() {
    }

    public Bundle getArguments() {
        return host.getArguments();
    }

    public void setArguments(Bundle args) {
        host.setArguments(args);
    }

    public FragmentActivity getActivity() {
        return (FragmentActivity) host.getActivity();
    }

    public FragmentManager getFragmentManager() {
        return new FragmentManager(host.getFragmentManager());
    }

    public static class Host extends android.app.Fragment {
        private Fragment fragment;

        public Host() {
        }

        Host(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            fragment.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            fragment.onDetach();
        }

        // The given animations are view animations: the entering view runs its own.
        @Override
        public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
            if (nextAnim == 0) {
                return null;
            }
            // Unlike the support library, which plays the exit animation as well, the leaving view
            // here gets only an empty AnimatorSet and is not animated.
            if (enter) {
                getView().startAnimation(AnimationUtils.loadAnimation(getActivity(), nextAnim));
            }
            return new AnimatorSet();
        }
    }
}
