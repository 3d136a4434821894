/*
 * Dialog fragment that shows one image fetched through a file cache. onCreate reads the path from
 * the KEY_Image argument, and configure needs that path: it builds a vertical layout holding a
 * progress bar and a hidden image view, chooses a cache directory and starts the fetch with this
 * fragment as callback. onSuccess later swaps the progress bar for the decoded image, so it relies
 * on configure having created both views; onError does nothing, which leaves the progress bar
 * showing.
 */
package app.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.File;

import app.dialog.BaseDialogFragment;
import app.download.FileCache;
import app.download.ResultCallback;
import dialog.CustomDialog;

public abstract class NewsImageFragment extends BaseDialogFragment implements ResultCallback
{

	@Override
	public void configure(CustomDialog dialog)
	{
		// With no path, no custom view is set and nothing is fetched.
		if (!TextUtils.isEmpty(this.imagePath))
		{
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			progressBar = new ProgressBar(getActivity());
			progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.addView(progressBar);

			imageView = new ImageView(getActivity());
			imageView.setVisibility(View.GONE);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Converts 12 dp to pixels for the top padding; at a display density of 2.0 that is 24
			// px.
			int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
			imageView.setPadding(0, dp, 0, 0);
			layout.addView(imageView);

			dialog.customView = layout;
			Context context = getActivity();
			// Cache root: external cache, then internal cache, then fixed fallback paths
			String cacheRoot = "";
			// The external cache is tried only when storage is mounted or not removable, and only
			// if its path is non-empty.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
			{
				if (context.getExternalCacheDir() != null && !TextUtils.isEmpty(context.getExternalCacheDir().getPath()))
				{
					cacheRoot = context.getExternalCacheDir().getPath();
				}
			}
			if (TextUtils.isEmpty(cacheRoot))
			{
				if (context.getCacheDir() != null && !TextUtils.isEmpty(context.getCacheDir().getPath()))
				{
					cacheRoot = context.getCacheDir().getPath();
				}
			}
			if (TextUtils.isEmpty(cacheRoot))
			{
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
				{
					try
					{
						// Builds the per-package cache path on external storage; any exception is
						// printed and cacheRoot stays empty for the last fallback.
						cacheRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "cache";
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			if (TextUtils.isEmpty(cacheRoot))
			{
				cacheRoot = File.separator + "data" + File.separator + "data" + File.separator + context.getPackageName() + File.separator + "cache";
			}
			String cacheDir = cacheRoot + File.separator + "exampleNews";
			File cacheDirFile = new File(cacheDir);
			if (!cacheDirFile.exists())
			{
				cacheDirFile.mkdirs();
			}
			FileCache fileCache = new FileCache(cacheDirFile);
			// Results come back through onSuccess or onError of this fragment.
			fileCache.fetch(imagePath,this);
		}

	}

	public String imagePath;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Without arguments imagePath stays null, and configure skips the whole image setup.
		if (getArguments() != null)
		{
			imagePath = getArguments().getString("KEY_Image");
		}
		super.onCreate(savedInstanceState);
	}
	public ImageView imageView;
	public ProgressBar progressBar;
	@Override
	public void onSuccess(final File file)
	{
		// Drops the result once the activity is gone or finishing, or the fragment is being
		// removed or detached.
		if(getActivity()==null || getActivity().isFinishing() || isRemoving() || isDetached())
		{
			return;
		}
		// runOnUiThread makes the view changes run on the UI thread, whatever thread delivered the
		// file.
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				try {
					progressBar.setVisibility(View.GONE);
					imageView.setVisibility(View.VISIBLE);
					// decodeFile returns null for a file it cannot decode, which leaves the image
					// view empty rather than throwing.
					Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					imageView.setImageBitmap(myBitmap);
					imageView.setAdjustViewBounds(true);
					imageView.requestLayout();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onError(Exception e)
	{
	}
}
