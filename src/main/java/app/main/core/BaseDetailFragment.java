/*
 * Subclasses supply the page. The base only makes the root clickable once view state has been
 * restored, which happens after onViewCreated.
 */
package app.main.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

// A detail page over a list: its root takes every touch so taps never reach the list below.
public abstract class BaseDetailFragment extends Fragment {
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        getView().setClickable(true);
    }
}
