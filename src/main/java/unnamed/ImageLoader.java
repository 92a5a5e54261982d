/*
 * Fetches an image from a URL on the background executor and shows it in an ImageView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

    /** Loads the image off the main thread; on failure the view keeps what it shows. */
    public static void load(ImageView view, String url) {
        // A null or empty URL returns before any work is queued.
        if (TextUtils.isEmpty(url))
            return;
        AppExecutors.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, so the old image stays.
                // Setting the bitmap is posted because a view may only be changed on its UI
                // thread.
                if (bitmap != null)
                    view.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                Logger.log("load " + url + " " + e);
            }
        });
    }
}
