/*
 * Builds a screen with one image view and three buttons, each given a listener that holds this
 * activity, and reads back picker results in onActivityResult. The request code of a result is
 * stored as the mode: 1 lists "file" extras, 2 lists "dir" extras, and either list is shown in a
 * toast. Any result other than RESULT_OK is passed on as this activity's own result and the screen
 * closes. toMediaStoreUri turns a file URI into a media-store content URI by looking up the image
 * row whose data column holds the decoded path.
 */
package com.example.myphoto;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralralia.myphoto.R;
import com.ralralia.photo.app.AppLog;

public class MyActivity extends Activity
{
	private static final String LOG_TAG = "myactivity";
	private static final String MIME_TYPE_IMAGE = "image/*";

	private static final int MODE_NONE = 0;
	private static final int MODE_FILE = 1;
	private static final int MODE_DIR = 2;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private int mode = MODE_NONE;
	private Uri pickedUri;
	private ImageView photoView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_main);

		photoView = (ImageView) findViewById(R.id.imageView2);
		firstButton = (Button) findViewById(R.id.button);
		secondButton = (Button) findViewById(R.id.button2);
		thirdButton = (Button) findViewById(R.id.button3);

		firstButton.setOnClickListener(new PickImageListener(this));
		secondButton.setOnClickListener(new PickFilesListener(this));
		thirdButton.setOnClickListener(new PickDirsListener(this));
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data)
	{
		String output = "";
		if (resultCode == Activity.RESULT_OK) {
			// The request code becomes the mode, so a result only shows anything when it was
			// requested with MODE_FILE (1) or MODE_DIR (2); any other code leaves output empty.
			mode = requestCode;
			if (mode == MODE_DIR) {
				// Extras are read as "count" plus "dir0" up to "dir{count-1}"; for count 2 with
				// values "a" and "b" the toast reads "count:2ab". With no count, it shows just
				// "count:0".
				int count=data.getIntExtra("count", 0);
				for (int i = 0; i < count; i++) {
					output += data.getStringExtra("dir" + i);
				}
				
				output="count:"+count+output;
				Toast.makeText(this, output, Toast.LENGTH_LONG).show();
				
			} else if (mode == MODE_FILE) {
				int count=data.getIntExtra("count", 0);
				for (int i = 0; i < count; i++) {
					output += data.getStringExtra("file" + i);
				}
				output="count:"+count+output;
				Toast.makeText(this, output, Toast.LENGTH_LONG).show();
			}
		} else {
			// A cancel or any other non-OK code is forwarded unchanged to the caller before
			// finishing.
			setResult(resultCode);
			finish();
		}
	}

	private Uri toMediaStoreUri(Uri uri)
	{
		AppLog.log(LOG_TAG, "uri is " + uri);
		// Only file-scheme URIs are looked up; any other URI is returned as given.
		if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
			String path1 = uri.getEncodedPath();
			AppLog.log(LOG_TAG, "path1 is " + path1);
			if (path1 != null) {
				// The encoded path is decoded to match the plain path stored in the media data
				// column, so "%20" becomes a space.
				String path = Uri.decode(path1);
				AppLog.log(LOG_TAG, "path2 is " + path);
				final ContentResolver resolver = getContentResolver();
				Cursor cursor = null;
				StringBuffer buff = new StringBuffer();
				// The path goes in as a bound argument for the single "?" rather than being pasted
				// into the selection.
				buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
						.append("=").append("?").append(")");
				cursor = resolver.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { "_id" }, buff.toString(),
						new String[] { path }, null);
				// Keeps the id of the last matching row; 0 means nothing matched, and then the
				// input URI is returned.
				int index = 0;
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					index = cursor.getInt(cursor
							.getColumnIndex(MediaStore.MediaColumns._ID));
				}
				cursor.close();
				if (index != 0) {
					Uri uri_temp1 = Uri
							.parse("content://media/external/images/media/"
									+ index);

					AppLog.log(LOG_TAG, "uri_temp is " + uri_temp1);
					if (uri_temp1 != null) {
						uri = uri_temp1;
					}
				}
			}
		}
		return uri;
	}

}
