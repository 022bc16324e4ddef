/*
 * Shows the all-products layout and, on each resume, highlights the All tab in the host activity.
 */
package de.landera.dilapp.lca;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.landera.dilapp.R;

public class LcaAllProductsFragment extends Fragment {

    public LcaAllProductsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lca_all_fragment, container, false);
    }

    @Override
    public void onResume() {
        // The cast requires an LcaActivity host; any other host throws ClassCastException.
        super.onResume();
        ((LcaActivity) getActivity()).selectTabAll();
    }

}
