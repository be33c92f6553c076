package com.example.reproductordelistasmultimedia;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like ListaVideosLocal, but fetches the JSON over the network. A tap passes the video URL to
 * Videoplayer_online through the static enlace1.
 */
public class ListaVideosOnline extends ListActivity {
	// Tag JSON Nodes
	private static final String TAG_USER = "user";
	private static final String TAG_TITLE = "title";
	private static final String TAG_ID = "id";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_CATEGORY = "category";
	private static final String TAG_IMAGEURL = "imageUrl";
	private static final String TAG_VIDEOURL = "videoUrl";
	private static String enlace;
	private static String enlace1; // Url-link ruta-path

	// URL JSON lista videos
	private static String url = "http://listas.example/listavideos.json";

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

		new GetVideos().execute();

	}

	// Procesando JSON a ArryList
	private ArrayList<HashMap<String, String>> ParseJSON(String json) {

		// Returns null when json is null or when any entry fails to parse; a partial list is
		// dropped.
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

					// Each entry needs title, description, category, imageUrl and videoUrl. A
					// missing key throws JSONException and drops the whole list.
					JSONObject c = videos.getJSONObject(i);

					String title = c.getString(TAG_TITLE);
					String description = c.getString(TAG_DESCRIPTION);
					String category = c.getString(TAG_CATEGORY);
					String imageurl = c.getString(TAG_IMAGEURL);
					enlace = c.getString(TAG_VIDEOURL);

					// Añadiendo elementos del JSON a HashMap clave=>valor
					HashMap<String, String> video = new HashMap<String, String>();

					video.put(TAG_TITLE, title);
					// Entry i takes imagenes[i], starting over after the last image.
					video.put(TAG_ID, Integer.toString(imagenes[i % imagenes.length]));
					video.put(TAG_DESCRIPTION, description);
					video.put(TAG_CATEGORY, category);
					video.put(TAG_IMAGEURL, imageurl);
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

	// Obteniendo videos desde la url
	private class GetVideos extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		ArrayList<HashMap<String, String>> videosList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Mostrando dialogo, para cuando accedan a la clase
			pDialog = new ProgressDialog(ListaVideosOnline.this);
			pDialog.setMessage("Espera, por favor...");
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Instancia WebRequest
			WebRequest webreq = new WebRequest();

			// Realizando solicitud de servicio por url y obteniendo respuesta
			String jsonStr = webreq.makeWebServiceCall(url, 1);

			// A null response reaches ParseJSON, which logs it and returns null.
			Log.d("Response: ", "> " + jsonStr);

			videosList = ParseJSON(jsonStr); // Procesak JSON str a ArrayList

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Escondiendo Dialogo
			if (pDialog.isShowing())
				pDialog.dismiss();

			// Lista vacía si no se pudieron obtener los datos
			if (videosList == null)
				videosList = new ArrayList<HashMap<String, String>>();

			/**
			 * Actualizando JSON parsed data into ListView
			 * */

			ListAdapter adapter = new SimpleAdapter(ListaVideosOnline.this,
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

		Intent intent = new Intent(ListaVideosOnline.this,
				Videoplayer_online.class);
		intent.putExtra("Video", video.get(TAG_VIDEOURL));
		// enlace1 must be set before startActivity, because Videoplayer_online reads it instead of
		// the extra.
		enlace1 = intent.getExtras().getString("Video");

		Toast.makeText(this,
				"Selección: Vídeo nº " + Integer.toString(position + 1),
				Toast.LENGTH_LONG).show();

		startActivity(intent);

	}

	/**
	 * Returns the URL of the last tapped video, or null before any tap.
	 */
	public static String setEnlaceOnline() {

		Log.d("Videoplayer_online", "setEnlaceOnline");
		return enlace1;

	}

}
