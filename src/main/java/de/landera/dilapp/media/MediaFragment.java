/*
 * Shows one category's media items in a list and, when a row is tapped, opens or downloads that
 * item's file. Subclasses set mediaCategoryList in their constructors; onCreateView builds the
 * list view, and every resume fills it. A tap first checks for write access to external storage
 * and asks for it if it is missing. The download step then runs either at once or from the
 * permission result callback.
 */
package de.landera.dilapp.media;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import de.landera.dilapp.R;
import de.landera.dilapp.adapter.MediaAllAdapter;
import de.landera.dilapp.helper.ExternalApps;
import de.landera.dilapp.helper.Utils;
import de.landera.dilapp.rss.items.MediaItem;

import java.util.List;

public class MediaFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Request code that lets onRequestPermissionsResult recognize the answer to this fragment's
     * own request.
     */
    private static final int MEDIA_FRAGMENT_MY_PERMISSIONS_REQUEST_DOWNLOAD = 2;

    protected List<MediaItem> mediaCategoryList;
    private ListView mediaTable;

    /**
     * Position of the last tapped row, kept because the permission answer arrives later in a
     * separate callback.
     */
    private int miPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.media_table_fragment, container, false);
        mediaTable = (ListView) v.findViewById(R.id.media_table);
        mediaTable.setOnItemClickListener(this);
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter on each resume, so the list shows whatever mediaCategoryList holds
        // at that moment.
        fillList();
    }

    private void fillList() {
        MediaAllAdapter adapter = new MediaAllAdapter(getActivity(), R.layout.media_list_item, this.mediaCategoryList);
        mediaTable.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        miPosition = position;

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            	Toast.makeText(getActivity(),R.string.download_permission_toast,Toast.LENGTH_LONG).show();

            }

            // The download does not start here; it continues in onRequestPermissionsResult if the
            // user grants access.
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MEDIA_FRAGMENT_MY_PERMISSIONS_REQUEST_DOWNLOAD);
        } else {
            allowedDownload();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MEDIA_FRAGMENT_MY_PERMISSIONS_REQUEST_DOWNLOAD: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Reads the row saved in miPosition by the tap that triggered the request.
                    allowedDownload();

                }
                return;
            }
        }
    }

    private void allowedDownload() {
        MediaItem mi = mediaCategoryList.get(miPosition);
        String url = mi.getDatei();

        // A file already on the device is opened by its MIME type rather than fetched again.
        if (Utils.fileAlreadyLoaded(url, getActivity())) {
            ExternalApps.openDownloadedFileByMimeType(url, getActivity());
        } else {
            ExternalApps.startDownload(url, getActivity());
        }

    }
}
