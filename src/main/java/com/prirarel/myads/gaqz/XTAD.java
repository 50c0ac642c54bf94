/*
 * Downloads several app lists as JSON over HTTP on one background thread, decodes each app's
 * image, and shows the lists in platform dialogs. start copies its flags and loads the default
 * wall, optionally adding the all-walls list and the exit wall, and then loads the ads wall. After
 * each stage it fires a callback under the object's lock; stop takes the same lock, so no callback
 * begins after stop returns. The lists sit in volatile fields that are replaced whole, and
 * showDialog and showBigImageExit read them through open, which tracks one dialog at a time. fetch
 * can keep each URL's bytes in a shared map.
 */
package com.prirarel.myads.gaqz;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The offer-wall library: loads the walls, each a JSON array of apps ({"name", "image", "link"}),
 * in the background and shows them in its dialogs.
 */
public class XTAD {

	/** Told when the walls have loaded. */
	public interface resultForDown {
		void loadFinsh();
	}

	/** Told when the ads wall has loaded. */
	public interface resultForDownads {
		void loadFinshads();
	}

	/** One app on a wall. */
	static class App {
		String name;
		String link;
		Bitmap image;
	}

	private final Activity activity;
	private final String jfnew, jfall, jfexit, jfads;
	/**
	 * Raw bytes per URL, filled only while cacheMemory is on. The map is concurrent because fetch
	 * runs on the loading thread of each start.
	 */
	private final Map<String, byte[]> cache = new ConcurrentHashMap<String, byte[]>();
	/**
	 * Volatile because the setters and stop run on the caller's thread, while cacheMemory and
	 * stopped are read on the loading thread.
	 */
	private volatile boolean cacheMemory, downAllAtStart, jfq, stopped;
	private resultForDown resultForDown;
	private resultForDownads resultForDownads;
	/**
	 * Each list is built in full before it is assigned and is not changed afterwards, so a reader
	 * that copies the reference sees a complete list. All three start empty, so the show methods
	 * work before any load.
	 */
	private volatile List<App> apps = new ArrayList<App>(), exitApps = new ArrayList<App>(),
			adsApps = new ArrayList<App>();
	/**
	 * The last dialog that open made; stop and the next call to open dismiss it.
	 */
	private Dialog dialog;

	public XTAD(Activity activity, String jfnew, String jfall, String jfexit, String jfads) {
		this.activity = activity;
		this.jfnew = jfnew;
		this.jfall = jfall;
		this.jfexit = jfexit;
		this.jfads = jfads;
	}

	/** The all-walls list joins the wall dialog, after the default wall's apps. */
	public void addJFQ() {
		jfq = true;
	}

	/** Fetches each URL once and keeps it in memory for later loads. */
	public void setCacheMemory(boolean cacheMemory) {
		this.cacheMemory = cacheMemory;
	}

	/** Loads the exit and ads walls too at each start. */
	public void setDownAllAtStart(boolean downAllAtStart) {
		this.downAllAtStart = downAllAtStart;
	}

	public synchronized void setResultForDown(resultForDown resultForDown) {
		this.resultForDown = resultForDown;
	}

	public synchronized void setResultForDownads(resultForDownads resultForDownads) {
		this.resultForDownads = resultForDownads;
	}

	/** How many apps the ads wall holds. */
	public int getads() {
		return adsApps.size();
	}

	public void start() {
		// The flags are copied here, so setter calls made after start only affect a later start;
		// cacheMemory is instead read on each fetch.
		final boolean all = downAllAtStart;
		final boolean withJfall = jfq;
		new Thread(new Runnable() {
			public void run() {
				try {
					// Any failure in this block, such as a 404 on the exit wall, skips the
					// assignment below, so apps keeps its previous list and loadFinsh does not
					// fire.
					List<App> wall = loadWall(jfnew);
					if (withJfall) {
						wall.addAll(loadWall(jfall));
					}
					if (all) {
						exitApps = loadWall(jfexit);
					}
					// Published only once every requested list has loaded. Example: with the
					// all-walls list on and walls of 2 and 1 apps, apps holds 3 entries in that
					// order.
					apps = wall;
					// Shares its lock with stop, so checking stopped and making the callback
					// cannot interleave with stop; the callback runs on this loading thread.
					synchronized (XTAD.this) {
						if (!stopped && resultForDown != null) {
							resultForDown.loadFinsh();
						}
					}
				} catch (Exception e) {
					Log.e("XTAD", "the walls failed to load", e);
				}
				// Without downAllAtStart the ads wall is never loaded, and getads keeps its last
				// value, which is 0 on a fresh object.
				if (!all) {
					return;
				}
				// A separate try, so the ads wall still loads when the first block failed.
				try {
					adsApps = loadWall(jfads);
					synchronized (XTAD.this) {
						if (!stopped && resultForDownads != null) {
							resultForDownads.loadFinshads();
						}
					}
				} catch (Exception e) {
					Log.e("XTAD", "the ads wall failed to load", e);
				}
			}
		}).start();
	}

	/** No callback fires after this, and an open dialog closes. */
	public synchronized void stop() {
		stopped = true;
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/** Shows the loaded apps; tapping one opens its link. Shows nothing when none has loaded. */
	public void showDialog() {
		// The reference is copied once, so the adapter and the click handler keep the same list
		// even if a later start replaces apps.
		final List<App> wall = apps;
		if (wall.isEmpty()) {
			return;
		}
		final Dialog d = open(R.layout.diaxxx);
		GridView grid = d.findViewById(R.id.gridview);
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return wall.size();
			}

			public Object getItem(int position) {
				return wall.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View view, ViewGroup parent) {
				// A recycled row is reused, and only a fresh row is inflated.
				if (view == null) {
					view = activity.getLayoutInflater().inflate(R.layout.icon_item, parent, false);
				}
				((ImageView) view.findViewById(R.id.icon)).setImageBitmap(wall.get(position).image);
				((TextView) view.findViewById(R.id.appname)).setText(wall.get(position).name);
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				d.dismiss();
				openLink(wall.get(position).link);
			}
		});
		d.show();
	}

	/** Shows the exit wall's big image; yes closes the dialog and, when asked, the activity. */
	public void showBigImageExit(final boolean finishActivity) {
		// Only the first exit app is shown. With an empty exit list, as when downAllAtStart was
		// off, the dialog still opens with just its yes and no buttons.
		final Dialog d = open(R.layout.bigdiaxxx);
		if (!exitApps.isEmpty()) {
			final App app = exitApps.get(0);
			ImageView image = d.findViewById(R.id.imageView1);
			image.setImageBitmap(app.image);
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openLink(app.link);
				}
			});
		}
		d.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
				if (finishActivity) {
					activity.finish();
				}
			}
		});
		d.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				d.dismiss();
			}
		});
		d.show();
	}

	/**
	 * Dismisses the previous dialog so that only one dialog is tracked and stop can close it.
	 */
	private Dialog open(int layout) {
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(activity);
		dialog.setContentView(layout);
		return dialog;
	}

	private void openLink(String link) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	/**
	 * Every app needs the name, link and image keys. A missing key, bad JSON or a failed image
	 * fetch throws and drops the whole wall. An image that cannot be decoded gives a null bitmap
	 * rather than an error.
	 */
	private List<App> loadWall(String url) throws Exception {
		JSONArray list = new JSONArray(new String(fetch(url), "UTF-8"));
		List<App> wall = new ArrayList<App>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			App app = new App();
			app.name = item.getString("name");
			app.link = item.getString("link");
			byte[] image = fetch(item.getString("image"));
			app.image = BitmapFactory.decodeByteArray(image, 0, image.length);
			wall.add(app);
		}
		return wall;
	}

	/**
	 * With cacheMemory on, a URL already in the map is not fetched again, so two apps sharing one
	 * image URL cost one request. With it off nothing is stored. A 404 answer makes openStream
	 * throw; otherwise the loop reads 8 KiB at a time until the stream ends.
	 */
	private byte[] fetch(String url) throws IOException {
		byte[] data = cacheMemory ? cache.get(url) : null;
		if (data == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = new URL(url).openStream();
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			data = out.toByteArray();
			if (cacheMemory) {
				cache.put(url, data);
			}
		}
		return data;
	}
}
