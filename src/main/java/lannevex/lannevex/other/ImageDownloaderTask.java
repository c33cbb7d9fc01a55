/*
 * Fetches the first URL given on a background thread and decodes it to a bitmap, then sets it on
 * the view held since construction, on the main thread; any exception, or data that does not
 * decode, leaves the view unchanged.
 */
package lannevex.lannevex.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Downloads an image and sets it on the view. */
public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;

    public ImageDownloaderTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream in = new URL(params[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
