/*
 * Loads an image from a URL in the background, shrinks it to a width near 300 pixels and shows it
 * in the given ImageView. Both cache files are named after the URL's last path segment. The full
 * download is kept as "original_" plus that name, and a resized JPEG goes under the plain name,
 * which later runs decode directly. copyToCache and copyFile write the download, and
 * saveResizedBitmap writes the shrunk copy. onPostExecute hands the original file to
 * DataShareSingleton.
 */
package de.landera.dilapp.rss.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import de.landera.dilapp.DataShareSingleton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    
    private static final String CACHE_DIR_IMAGES = "images";
    
    /**
     * Set in doInBackground before either branch and read in onPostExecute, so it points at the
     * original-size copy even when the resized file came from the cache.
     */
    private File originalImageInCache;
    private final ImageView bmImage;
    private final Context context;
    
    public DownloadImageTask(ImageView bmImage, Context context) {
        this.bmImage = bmImage;
        this.context = context;
    }
    
    @Override
    protected Bitmap doInBackground(String... urls) {
        File cachedir = context.getCacheDir();
        final String urldisplay = urls[0];
        // Takes everything after the last '/': a URL ending in /a/pic.jpg gives pic.jpg, while one
        // ending in '/' gives an empty name, which skips all work and returns null.
        String fileName = urldisplay.substring(urldisplay.lastIndexOf("/") + 1);
        
        Bitmap bitmap = null;
        if (fileName.length() > 0) {
            final File toPath = new File(cachedir + File.separator + CACHE_DIR_IMAGES + File.separator);
            final File resizedImageInCache = new File(cachedir + File.separator + CACHE_DIR_IMAGES + File.separator + fileName);
            originalImageInCache = new File(cachedir + File.separator + CACHE_DIR_IMAGES
                    + File.separator + "original_" + fileName);
            
            if (resizedImageInCache.exists()) {
                try {
                    bitmap = BitmapFactory.decodeFile(resizedImageInCache.getAbsolutePath());
                } catch (final Throwable e) {
                    Log.e("DownloadImageTask", e.getMessage());
                }
            } else {
                try {
                    final InputStream in = new URL(urldisplay).openStream();
                    // Writes the original only if "original_" + name is not there yet. An existing
                    // file is reused as is. A failed copy leaves no original and shows nothing.
                    if (!copyToCache(in, toPath, originalImageInCache)) {
                        return null;
                    }
                    
                    // read only the dimensions first to compute the sample size
                    final BitmapFactory.Options optionsIn = new BitmapFactory.Options();
                    optionsIn.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(originalImageInCache.getAbsolutePath(), optionsIn);
                    
                    final BitmapFactory.Options optionsOut = new BitmapFactory.Options();
                    final int requiredWidth = 300;
                    final float bitmapWidth = optionsIn.outWidth;
                    // The sample size is the width ratio rounded. A 1200-pixel-wide original gives
                    // 1200 / 300 = 4, so the bitmap is about 300 wide. Anything under 450 wide
                    // rounds to 0 or 1, which the decoder treats as no subsampling.
                    final int scale = Math.round(bitmapWidth / requiredWidth);
                    optionsOut.inSampleSize = scale;
                    optionsOut.inPurgeable = true;
                    bitmap = BitmapFactory.decodeFile(originalImageInCache.getAbsolutePath(), optionsOut);
                    
                    // If decoding returned null, compress inside saveResizedBitmap throws, the
                    // catch below logs it and null is returned.
                    saveResizedBitmap(bitmap, resizedImageInCache);
                } catch (final Throwable e) {
                    Log.e("DownloadImageTask", e.getMessage());
                }
            }
        }
        return bitmap;
    }
    
    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the UI thread; a null result leaves both the ImageView and the shared
        // full-screen picture unchanged.
        if (result != null) {
            DataShareSingleton.getInstance().setFullscreenPicture(originalImageInCache);
            bmImage.setImageBitmap(result);
        }
    }
    
    /**
     * An existing target file is left untouched. The stream is closed either way. Exceptions are
     * logged, not rethrown; they delete the partly written file and turn the result to false.
     */
    private boolean copyToCache(InputStream in, File toPath, File toImage) {
        boolean copied = true;
        try {
            try {
                // The result of mkdirs is not checked; a missing directory makes the file calls
                // throw into the catch.
                toPath.mkdirs();
                if (!toImage.exists()) {
                    toImage.createNewFile();
                    OutputStream out = new FileOutputStream(toImage);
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
            Log.e("DownloadImageTask", e.getMessage());
            toImage.delete();
            copied = false;
        }
        return copied;
    }
    
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[1024];
        int read;
        // Writes only the count read, since the last chunk may only partly fill the buffer; the
        // loop stops when read returns -1.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    
    /**
     * Encodes the whole bitmap as JPEG at quality 95 into memory, then writes it in one call,
     * replacing earlier content; exceptions go to the caller.
     */
    private void saveResizedBitmap(Bitmap bitmapToSave, File imageInCache) throws IOException {
        if (!imageInCache.exists()) {
            imageInCache.createNewFile();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
        FileOutputStream fo = new FileOutputStream(imageInCache);
        try {
            fo.write(bytes.toByteArray());
        } finally {
            fo.close();
        }
    }
    
}
