package com.example.reproductordelistasmultimedia;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists videos from a JSON raw resource. A tap passes the video URL to Videoplayer_local both as
 * the "Video" extra and through the static enlace1.
 */
public class ListaVideosLocal extends ListActivity {
	// Tag JSON Nodes
	private static final String TAG_USER = "user";
	private static final String TAG_TITLE = "title";
	private static final String TAG_ID = "id";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_CATEGORY = "category";
	private static final String TAG_VIDEOURL = "videoUrl";
	private static String enlace;
	private static String enlace1; // Url-link ruta-path

	// JSON string
	private String jsonStr;

	// ListView Array de videos
	int[] imagenes = { R.drawable.gremlins, R.drawable.evildead2013,
			R.drawable.escapefromnewyork, R.drawable.manofsteel,
			R.drawable.carrie, R.drawable.armyofdarkness,
			R.drawable.planetoftheapes68, R.drawable.therockyhorror,
			R.drawable.cabinofthewoods, R.drawable.bbb };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listavideos);

		// Cargando listado de videos almacenado en la memoria del dispositivo
		jsonStr = loadJSONFromResource(ListaVideosLocal.this, R.raw.listavideos);

		// The resource is read on the main thread in onCreate; the task only parses it.
		new GetVideos().execute();

	}

	// Procesando JSON a ArryList

	private ArrayList<HashMap<String, String>> ParseJSON(String json) {

		// Returns null when json is null or when any entry fails to parse, so a partial list is
		// never returned.
		ArrayList<HashMap<String, String>> videoList = null; // Vacíando el
																// arraylist
		if (json != null) {
			try {
				videoList = new ArrayList<HashMap<String, String>>();
				JSONObject jsonObj = new JSONObject(json);

				// Array de Nodos de Usuario
				JSONArray videos = jsonObj.getJSONArray(TAG_USER);

				// Iterando todos los videos
				for (int i = 0; i < videos.length(); i++) {

					// Each entry needs title, description, category and videoUrl. A missing key
					// throws JSONException and drops the whole list.
					JSONObject c = videos.getJSONObject(i);

					String title = c.getString(TAG_TITLE);
					String description = c.getString(TAG_DESCRIPTION);
					String category = c.getString(TAG_CATEGORY);
					enlace = c.getString(TAG_VIDEOURL);

					// Añadiendo elementos del JSON a HashMap clave=>valor
					HashMap<String, String> video = new HashMap<String, String>();

					video.put(TAG_TITLE, title);
					// Entry i takes the i-th drawable, so the JSON may hold at most imagenes.length
					// (10) entries. The id is stored as a string, and SimpleAdapter turns a
					// numeric string into an image resource for the ImageView.
					video.put(TAG_ID, Integer.toString(imagenes[i]));
					video.put(TAG_DESCRIPTION, description);
					video.put(TAG_CATEGORY, category);
					video.put(TAG_VIDEOURL, enlace);

					// Añadiendo HashList a ArrayList
					videoList.add(video);

				}

			} catch (final JSONException e) {
				e.printStackTrace();
				videoList = null; // Vacíando el arraylist
			}
		} else {
			Log.e("Manejador de Servicio", "No se puede obtener datos de la url");
			videoList = null; // Vacíando el arraylist
		}

		return videoList;

	}

	// Obteniendo videos desde el recurso local
	private class GetVideos extends AsyncTask<Void, Void, Void> {
		ArrayList<HashMap<String, String>> videosList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			Log.d("Response: ", "> " + jsonStr);

			videosList = ParseJSON(jsonStr); // Procesak JSON str a ArrayList

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			/**
			 * Actualizando JSON parsed data into ListView
			 * */

			ListAdapter adapter = new SimpleAdapter(ListaVideosLocal.this,
					videosList, R.layout.list_item1, new String[] { TAG_TITLE,
							TAG_DESCRIPTION, TAG_CATEGORY, TAG_ID },
					new int[] { R.id.title, R.id.description, R.id.category,
							R.id.imagenurl });
			setListAdapter(adapter);

		}

	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		super.onListItemClick(parent, v, position, id);

		// Obteniendo ListView del menu
		ListView lst = getListView();
		// Seleccionando elemento del menu, obteniendo informacion del
		// seleccionado
		HashMap<String, String> video = (HashMap<String, String>) lst
				.getItemAtPosition(position);

		// Any connected network allows playback. With none, only a toast is shown.
		if (!compruebaConexion(this)) {
			Toast.makeText(ListaVideosLocal.this,
					"No hay acceso a internet para mostar el vídeo por streaming.",
					Toast.LENGTH_SHORT).show();

		} else {
			Intent intent = new Intent(ListaVideosLocal.this,
					Videoplayer_local.class);
			intent.putExtra("Video", video.get(TAG_VIDEOURL));
			// enlace1 must be set before startActivity, because Videoplayer_local reads it from
			// here rather than from the extra.
			enlace1 = intent.getExtras().getString("Video");

			Toast.makeText(
					this,
					"Selección: Vídeo nº " + Integer.toString(position + 1),
					Toast.LENGTH_LONG).show();

			startActivity(intent);
		}

	}

	/**
	 * Returns the URL of the last tapped video, or null before any tap.
	 */
	public static String setEnlaceLocal() {

		Log.d("Videoplayer_local", "setEnlaceLocal");
		return enlace1;

	}

	/**
	 * Reads a raw resource whole as UTF-8 text. Returns null for an id of 0 or less, or on
	 * IOException.
	 */
	public static String loadJSONFromResource(Context ctx, int resourceId) {
		String json = null;

		// si el resource no es válido, no hace nada.
		if (resourceId <= 0) {
			return null;
		}

		InputStream is = ctx.getResources().openRawResource(resourceId);

		if (is != null) {
			try {
				// The buffer is sized by available() and filled with a single read.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				json = new String(buffer, "UTF-8");

			}

			catch (IOException ex) {
				return null;
			}

			finally {
				// Runs on both success and failure; a close error is ignored.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}

			}

		}
		return json;
	}

	public static boolean compruebaConexion(Context context) {

		boolean connected = false;

		ConnectivityManager connec = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Recorre las redes (WIFI, etc..) y comprueba si algunas de ellas esta
		// conectada
		NetworkInfo[] redes = connec.getAllNetworkInfo();
		// Stops at the first network in the CONNECTED state. With no networks the result stays
		// false.
		for (int i = 0; i < redes.length; i++) {

			if (redes[i].getState() == NetworkInfo.State.CONNECTED) {

				connected = true;
				break;
			}

		}

		return connected;

	}

}
