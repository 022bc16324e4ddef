/*
 * Downloads a PDF from a URL in the background into a folder under the public Downloads directory,
 * then opens it through ExternalApps.openPDF. The file is named after the URL's last path segment,
 * and if it already exists it is opened as is, without network. copyToCache writes the stream
 * through copyFile. A null result from doInBackground means nothing is opened.
 */
package de.landera.dilapp.rss.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import de.landera.dilapp.helper.ExternalApps;
import de.landera.dilapp.helper.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadPdfTask extends AsyncTask<String, Void, File> {
    private final Context context;
    
    public DownloadPdfTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... urls) {
        File cachedir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final String urldisplay = urls[0];
        String fileName = urldisplay.substring(urldisplay.lastIndexOf("/") + 1);
        
        final File toPath = new File(cachedir + File.separator
                + Strings.CACHE_DIR_PDFS + File.separator);
        File pdfFile = new File(cachedir + File.separator
                + Strings.CACHE_DIR_PDFS + File.separator + fileName);
        
        // Only a missing file triggers a download; a URL whose name matches an existing file
        // reuses that file's content.
        if (!pdfFile.exists()) {
            try {
                final InputStream in = new URL(urldisplay)
                        .openStream();
                // A failed copy leaves no file, and nothing is opened.
                if (!copyToCache(in, toPath, pdfFile)) {
                    pdfFile = null;
                }
            } catch (final Exception e) {
                Log.e("DownloadPdfTask", e.getMessage());
                pdfFile = null;
            }
        }
        return pdfFile;
    }
    
    @Override
    protected void onPostExecute(File result) {
        if (result != null) {
            ExternalApps.openPDF(result, context);
        }
    }
    
    /**
     * Leaves an existing file untouched. The stream is closed either way. It returns false on an
     * exception instead of throwing, and deletes the partly written file.
     */
    private boolean copyToCache(InputStream in, File toPath, File toPdfFile) {
        boolean copied = true;
        try {
            try {
                toPath.mkdirs();
                // A file that appeared since the check in doInBackground is kept and reported as
                // copied.
                if (!toPdfFile.exists()) {
                    toPdfFile.createNewFile();
                    OutputStream out = new FileOutputStream(toPdfFile);
                    try {
                        copyFile(in, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("DownloadPdfTask", e.getMessage());
            toPdfFile.delete();
            copied = false;
        }
        return copied;
    }
    
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[1024];
        int read;
        // Copies in 1024-byte chunks, writing only the bytes read each pass, until read returns
        // -1.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
