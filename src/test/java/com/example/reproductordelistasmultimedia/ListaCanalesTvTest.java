/*
 * Checks the channel list end to end. Checks the entry count under the "canales" setting, and
 * checks which player opens for a tap under the "miracast" setting and the displays present. It
 * checks that the chosen link reaches that player's VideoView or WebView. Each test writes
 * preferences before launching, and Robolectric gives each test fresh storage, so unset keys take
 * the defaults ListaCanalesTv applies.
 */
package com.example.reproductordelistasmultimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Presentation;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.internal.DisplayConfig;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ListaCanalesTvTest {

	private static final String CANAL_1 = "rtsp://mek2.mekstream.com:1935/noticias16/live3";

	/**
	 * commit writes synchronously, so the very next launch already reads the new value.
	 */
	private static void preferencia(String clave, boolean valor) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(clave, valor).commit();
	}

	/**
	 * Taps a row, then starts whatever activity the list fired for it.
	 */
	private static Activity tocar(ListaCanalesTv lista, int posicion) throws Exception {
		shadowOf(lista.getListView()).performItemClick(posicion);
		return Inicio.siguiente(lista);
	}

	@Test
	public void muestraTodosOLosFavoritos() {
		// With "canales" never set, the list shows 12 entries; once it is false, only the 10
		// favourites remain.
		assertEquals(12, Inicio.lanzar(ListaCanalesTv.class).getListAdapter().getCount());
		preferencia("canales", false);
		assertEquals(10, Inicio.lanzar(ListaCanalesTv.class).getListAdapter().getCount());
	}

	@Test
	public void canalEnDirectoEnLaPantallaDelDispositivo() throws Exception {
		Activity reproductor = tocar(Inicio.lanzar(ListaCanalesTv.class), 0);

		assertEquals("Selección: Canal nº 1", ShadowToast.getTextOfLatestToast());
		// With "miracast" at its default, the Miracast player is chosen even with no second
		// screen, and it falls back to the device screen.
		assertEquals(Streamingtv_miracast.class, reproductor.getClass());
		Inicio.reproduce(reproductor.findViewById(R.id.video), CANAL_1);
	}

	@Test
	public void canalEnDirectoEnLaPantallaMiracast() throws Exception {
		// Robolectric's added display is not a presentation display until its flags are changed.
		// changeDisplay is reached by reflection to set FLAG_PRESENTATION, so that DisplayManager
		// lists the display in DISPLAY_CATEGORY_PRESENTATION.
		int id = ShadowDisplayManager.addDisplay("w480dp-h800dp", Display.TYPE_WIFI);
		Consumer<DisplayConfig> presentacion = c -> c.flags = Display.FLAG_PRESENTATION;
		ReflectionHelpers.callStaticMethod(ShadowDisplayManager.class, "changeDisplay",
				ClassParameter.from(int.class, id), ClassParameter.from(Consumer.class, presentacion));

		Activity reproductor = tocar(Inicio.lanzar(ListaCanalesTv.class), 0);

		assertEquals(Streamingtv_miracast.class, reproductor.getClass());
		Presentation pantalla = (Presentation) ShadowDialog.getLatestDialog();
		assertTrue(pantalla.isShowing());
		// The video must land on the display just added, the first and only presentation display.
		assertEquals(id, pantalla.getDisplay().getDisplayId());
		Inicio.reproduce(pantalla.findViewById(R.id.video), CANAL_1);
		// The activity's own window was never given the player layout.
		assertNull(reproductor.findViewById(R.id.video));
	}

	@Test
	public void sinMiracastReproduceEnElVisorSimple() throws Exception {
		preferencia("miracast", false);
		Activity reproductor = tocar(Inicio.lanzar(ListaCanalesTv.class), 3);

		// The toast number is the row position plus one: position 3 shows "Canal nº 4".
		assertEquals("Selección: Canal nº 4", ShadowToast.getTextOfLatestToast());
		assertEquals(Streamingtv_simple.class, reproductor.getClass());
		Inicio.reproduce(reproductor.findViewById(R.id.video),
				"rtsp://live-edge01.telecentro.net.ar:80/live/26hd-720");
	}

	@Test
	public void canalesWebEnElVisorWeb() throws Exception {
		ListaCanalesTv lista = Inicio.lanzar(ListaCanalesTv.class);
		String[] enlaces = { "http://www.vercanalestv.com/category/canales-de-espana/",
				"file:///android_asset/EjemploFicheroWeb.html" };
		for (int i = 0; i < enlaces.length; i++) {
			// Positions 10 and 11 are the last two of the 12 entries, and both are web channels.
			Activity visor = tocar(lista, 10 + i);
			assertEquals("Visor canales tv, solo pantalla única", ShadowToast.getTextOfLatestToast());
			assertEquals(StreamingWebView.class, visor.getClass());
			// setContentView(visor) makes the WebView the only child of the content frame.
			WebView web = (WebView) ((ViewGroup) visor.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(enlaces[i], shadowOf(web).getLastLoadedUrl());
		}
		// La página local del canal 12 viaja con la aplicación
		try (InputStream pagina = lista.getAssets().open("EjemploFicheroWeb.html")) {
			// Reads the bundled page to confirm it ships in the assets.
			assertTrue(new String(pagina.readAllBytes(), StandardCharsets.UTF_8).contains("Eurosport"));
		}
	}
}
