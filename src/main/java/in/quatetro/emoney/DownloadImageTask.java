package in.quatetro.emoney;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image at the given URL off the main thread and sets it on the view.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	ImageView bmImage;

	public DownloadImageTask(ImageView bmImage) {
		this.bmImage = bmImage;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			// Only the first URL is read. Data that does not decode gives a null bitmap, and the
			// view then keeps its current image.
			InputStream in = new URL(urls[0]).openStream();
			Bitmap image = BitmapFactory.decodeStream(in);
			in.close();
			return image;
		} catch (Exception e) {
			Log.e("DownloadImageTask", "image failed: " + urls[0], e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			bmImage.setImageBitmap(result);
		}
	}
}
