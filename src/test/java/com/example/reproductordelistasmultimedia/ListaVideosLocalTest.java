/*
 * Checks the local video list. Once the background load has filled it, there are 10 rows with the
 * expected image, title and category. A tap starts Videoplayer_local on that row's link. When
 * every network reports disconnected, a tap only shows a toast and starts nothing.
 */
package com.example.reproductordelistasmultimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListaVideosLocalTest {

	/**
	 * Expected image resources in row order; index i must match row i.
	 */
	private final int[] imagenes = { R.drawable.gremlins, R.drawable.evildead2013,
			R.drawable.escapefromnewyork, R.drawable.manofsteel, R.drawable.carrie,
			R.drawable.armyofdarkness, R.drawable.planetoftheapes68, R.drawable.therockyhorror,
			R.drawable.cabinofthewoods, R.drawable.bbb };

	@Test
	public void muestraLasDiezEntradasConSuImagen() throws Exception {
		ListaVideosLocal lista = Inicio.lanzar(ListaVideosLocal.class);
		// The adapter is set asynchronously, so reading it before this wait would find null.
		Inicio.esperarLista(lista);
		ListView lv = lista.getListView();

		assertEquals(10, lv.getAdapter().getCount());
		for (int i = 0; i < 10; i++) {
			// A null convertView forces a fresh row, so each check sees only that row's own
			// bindings.
			View fila = lv.getAdapter().getView(i, null, lv);
			ImageView imagen = fila.findViewById(R.id.imagenurl);
			assertEquals(imagenes[i], shadowOf(imagen.getDrawable()).getCreatedFromResId());
		}
		View primera = lv.getAdapter().getView(0, null, lv);
		assertEquals("Gremlins", ((TextView) primera.findViewById(R.id.title)).getText().toString());
		assertEquals("Comedia de terror",
				((TextView) primera.findViewById(R.id.category)).getText().toString());
	}

	@Test
	public void unToqueReproduceElVideoSoloConRed() throws Exception {
		ListaVideosLocal lista = Inicio.lanzar(ListaVideosLocal.class);
		Inicio.esperarLista(lista);

		// Position 2 is the third row, hence "Vídeo nº 3".
		shadowOf(lista.getListView()).performItemClick(2);
		assertEquals("Selección: Vídeo nº 3", ShadowToast.getTextOfLatestToast());
		Videoplayer_local reproductor = (Videoplayer_local) Inicio.siguiente(lista);
		Inicio.reproduce(reproductor.findViewById(R.id.video),
				"http://videos.example/escapefromnewyork.mp4");

		// Sin ninguna red conectada solo se avisa
		ConnectivityManager redes = (ConnectivityManager) lista
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network the manager reports is replaced with a disconnected one, so no active
		// connection remains.
		for (NetworkInfo red : redes.getAllNetworkInfo()) {
			shadowOf(redes).setNetworkInfo(red.getType(), ShadowNetworkInfo.newInstance(
					DetailedState.DISCONNECTED, red.getType(), 0, true, State.DISCONNECTED));
		}
		shadowOf(lista.getListView()).performItemClick(0);
		assertEquals("No hay acceso a internet para mostar el vídeo por streaming.",
				ShadowToast.getTextOfLatestToast());
		// siguiente already took the earlier intent from the queue, so null here means the second
		// tap started nothing.
		assertNull(shadowOf(lista).getNextStartedActivity());
	}
}
