/*
 * Supplies inline images to Html.fromHtml without blocking: getDrawable returns an empty
 * ProxyDrawable at once and starts an AsyncTask that downloads the source URL in the background.
 * When the task finishes on the main thread, it sizes the placeholder to the downloaded image,
 * makes that image its delegate and invalidates the held view so it redraws. A failed download
 * leaves the placeholder empty with zero bounds.
 */
package cn.com.beldenor.pro.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * HTML 图片异步加载 <br/>
 * Html.fromHtml(xx,<b>this</b>,xx)
 *
 */
public class HtmlImageGetter implements Html.ImageGetter {

	Context context;

	View view;

	public HtmlImageGetter(View view, Context context) {
		this.context = context;
		this.view = view;
	}

	@Override
	public Drawable getDrawable(String source) {
		ProxyDrawable urlDrawable = new ProxyDrawable();

		ImageDownloadTask asyncTask = new ImageDownloadTask(urlDrawable);
		asyncTask.execute(source);

		return urlDrawable;
	}

	public class ImageDownloadTask extends AsyncTask<String, Object, Drawable> {
		ProxyDrawable drawable;
		public ImageDownloadTask(ProxyDrawable d) {
			drawable = d;
		}

		@Override
		protected Drawable doInBackground(String... strings) {
			return doLoad(strings);
		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			applyResult(drawable);
		}

		protected Drawable doLoad(String... params) {
			String source = params[0];
			return loadDrawable(source);
		}

		protected void applyResult(Drawable result) {
			// the download failed, keep the empty placeholder
			if (result == null) {
				return;
			}
			// Bounds go on the placeholder because that is the object the text layout measures;
			// the delegate was already sized in loadDrawable.
			drawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());
			drawable.delegate = result;

			// refresh the view
			view.invalidate();
		}

		/**
		 * Any exception is caught and turned into null, including setBounds on a null result from
		 * createFromStream when the data can't be decoded.
		 */
		public Drawable loadDrawable(String urlString) {
			Drawable drawable;
			try {
				InputStream is = openStream(urlString);
				drawable = Drawable.createFromStream(is, "src");
				drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
				return drawable;
			} catch (Exception e) {
			}
			return null;
		}

		private InputStream openStream(String urlString) throws MalformedURLException, IOException {
			URL url = new URL(urlString);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			return urlConnection.getInputStream();
		}

	}
}
