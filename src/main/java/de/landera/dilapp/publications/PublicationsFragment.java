/*
 * Each resume registers the fragment as PublicationsActivity's current one, so the host must be a
 * PublicationsActivity.
 */
package de.landera.dilapp.publications;

import android.support.v4.app.Fragment;

public class PublicationsFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        ((PublicationsActivity) this.getActivity()).setCurrentPublicationsFragment(this);
    }
}
