/*
 * Shows a list of TV channel names and, on a tap, stores the matching stream or web address in the
 * static LINK and opens a viewer activity. onCreate loads the default SharedPreferences into prefs
 * before RellenarListView, which reads the "canales" flag to choose the full list of twelve names
 * or the ten favourites. onListItemClick maps the tapped position to LINK, then starts a streaming
 * activity for positions 0 to 9 or StreamingWebView for 10 and above. setEnlaceTv returns LINK to
 * any caller.
 */
package com.example.reproductordelistasmultimedia;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class ListaCanalesTv extends ListActivity {

	// Listado de canales favoritos.
	private String[] listaCanales = new String[] { "Canal 16 Tv",
			"Canal Oasis Tv", "Canal Magazine", "Canal 26 Tv",
			"Canal Todonoticias TN", "Canal Vale Tv", "Canal HCH Tv",
			"Canal Rural", "Canal 13 Digital", "Alfa Tv"

	};

	// Listado global de canales.
	private String[] listaCanalesGlobal = new String[] { "Canal 16 Tv",
			"Canal Oasis Tv", "Canal Magazine", "Canal 26 Tv",
			"Canal Todonoticias TN", "Canal Vale Tv", "Canal HCH Tv",
			"Canal Rural", "Canal 13 Digital", "Alfa Tv", "vercanalestv.com",
			"Eurosport"

	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listacanales);
		// prefs must be assigned here, before RellenarListView reads it, or that call would fail
		// on a null reference.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		RellenarListView();
	}

	/**
	 * Static, so it holds the last chosen link across activity instances, and it is null until the
	 * first click.
	 */
	private static String LINK; // Url-link ruta-path
	SharedPreferences prefs;

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {
		super.onListItemClick(parent, v, position, id);

		Intent intent;
		
		// Positions follow listaCanalesGlobal. Its first ten names are the same as listaCanales in
		// the same order, so positions 0 to 9 give the same link with either list. Cases 10 and 11
		// are reached only when the full list is shown.
		switch (position) {
		case 0:
			LINK="rtsp://mek2.mekstream.com:1935/noticias16/live3";

			break;

		case 1:
			LINK = "rtsp://edge.wms28.lorini.net/oasistv/oasistv";
			break;
		case 2:

			LINK = "rtsp://stream.mgzn.tv/live/mgzntv/mgzntv";
			break;

		case 3:
			LINK = "rtsp://live-edge01.telecentro.net.ar:80/live/26hd-720";
			break;
		case 4:

			LINK = "rtsp://stream.tn.com.ar/live/tnhd1";
			break;
		case 5:
			LINK = "rtsp://edge.wms28.lorini.net/valetv/valetv";

			break;

		case 6:
			
			LINK = "rtsp://4.31.30.140:1935/live/hchtvdigital";

			break;

		case 7:
			 LINK = "rtsp://streamrural.cmd.com.ar:554/liverural/crural/rural3";

			break;

		case 8:
			 LINK="rtsp://stream.eltrecetv.com.ar/live13/13tv/13tv1";

			
			break;

		case 9:
			LINK = "rtsp://streamer1.streamhost.org:1935/salive/GMIalfah";

			break;
			
			

		case 10:
			LINK = "http://www.vercanalestv.com/category/canales-de-espana/";

			break;

		case 11:
			
			LINK = "file:///android_asset/EjemploFicheroWeb.html";
			break;

		}
		// Canales de streaming directo
		if (position>=0 & position<=9)
		{	

			// Comprobar si está marcada la casilla miracast
			if (prefs.getBoolean("miracast", true)) {
				// "miracast" defaults to true, so an unset preference selects
				// Streamingtv_miracast. The toast numbers channels from one, so position 3 shows
				// "Canal nº 4".
				intent = new Intent(ListaCanalesTv.this,
						Streamingtv_miracast.class);
				startActivity(intent);
				Toast.makeText(this,
						"Selección: Canal nº " + Integer.toString(position + 1),
						Toast.LENGTH_LONG).show();

			}

			else {

				intent = new Intent(ListaCanalesTv.this,
						Streamingtv_simple.class);
				startActivity(intent);
				Toast.makeText(this,
						"Selección: Canal nº " + Integer.toString(position + 1),
						Toast.LENGTH_LONG).show();
			}
		}
		
		// Canales mostrados en el visor web
		if (position>=10)
		{	
	
	
			// Positions 10 and 11 go to the web viewer instead of a stream player.
			intent = new Intent(ListaCanalesTv.this,StreamingWebView.class);
			
			startActivity(intent);
			
			Toast.makeText(
					this,
					"Visor canales tv, solo pantalla única",
					Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Returns LINK as set by the latest onListItemClick, or null if no channel has been tapped
	 * yet.
	 */
	public static String setEnlaceTv() {

		Log.d("Videoplayer_tvOnline", "setEnlaceTv");
		return LINK;
	}

	private void RellenarListView() {

		// "canales" defaults to true, so the full twelve-name list is shown unless the preference
		// is set to false.
		if (prefs.getBoolean("canales", true))

		{
			// Añadir lista de url global, con todos los canales.
			setListAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, listaCanalesGlobal));

		} else {
			// Añadir lista de url con los canales favoritos.
			setListAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, listaCanales));
		}

	}

}
