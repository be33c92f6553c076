/*
 * Runs a local HTTP server for the online list and points the activity at it, one file per path.
 * abrir sets the list's static url field before launching, waits for the progress dialog to close
 * and for the adapter to exist, then returns the list. The tests cover a normal file, a list
 * longer than its images, an unreachable server, a 404 and an entry missing imageUrl; each failure
 * case must end in an empty adapter rather than a crash.
 */
package com.example.reproductordelistasmultimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListaVideosOnlineTest {

	private HttpServer servidor;
	private String base;

	/** Serves stubs/listavideos.json, as the list's server would, on a local port. */
	@Before
	public void arrancarServidor() throws Exception {
		// Port 0 lets the system choose a free port; base is built from the real port only after
		// start.
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servir("/listavideos.json", Files.readAllBytes(Paths.get("stubs/listavideos.json")));
		// Its one entry lacks imageUrl.
		servir("/sinimagen.json", "{\"user\":[{\"title\":\"a\",\"description\":\"b\",\"category\":\"c\",\"videoUrl\":\"d\"}]}"
				.getBytes(StandardCharsets.UTF_8));
		// Builds 11 entries whose titles are v1 to v11, with a comma before every entry but the
		// first.
		StringBuilder once = new StringBuilder("{\"user\":[");
		for (int i = 1; i <= 11; i++) {
			once.append(i > 1 ? "," : "").append("{\"title\":\"v").append(i)
					.append("\",\"description\":\"d\",\"category\":\"c\",\"imageUrl\":\"i\",\"videoUrl\":\"u\"}");
		}
		servir("/once.json", once.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		servidor.start();
		base = "http://127.0.0.1:" + servidor.getAddress().getPort();
	}

	private void servir(String ruta, byte[] cuerpo) {
		servidor.createContext(ruta, e -> {
			// The exact length is sent, so the client reads a fixed-length body.
			e.sendResponseHeaders(200, cuerpo.length);
			try (OutputStream os = e.getResponseBody()) {
				os.write(cuerpo);
			}
		});
	}

	@After
	public void parar() {
		servidor.stop(0);
	}

	private ListaVideosOnline abrir(String url) throws Exception {
		// The field must be set before launch, because the activity's startup reads it.
		ReflectionHelpers.setStaticField(ListaVideosOnline.class, "url", url);
		ListaVideosOnline lista = Inicio.lanzar(ListaVideosOnline.class);
		Dialog dialogo = ShadowDialog.getLatestDialog();
		assertTrue(dialogo instanceof ProgressDialog);
		Inicio.esperarLista(lista);
		// Fails if the load completed but left the progress dialog covering the screen.
		assertFalse("La pantalla sigue bloqueada por el diálogo", dialogo.isShowing());
		return lista;
	}

	@Test
	public void muestraLasEntradasDelServidor() throws Exception {
		ListaVideosOnline lista = abrir(base + "/listavideos.json");

		assertEquals(3, lista.getListAdapter().getCount());
		TextView titulo = lista.getListAdapter().getView(0, null, lista.getListView())
				.findViewById(R.id.title);
		assertEquals("Big Buck Bunny", titulo.getText().toString());

		// Más entradas que imágenes: la lista se carga entera
		assertEquals(11, abrir(base + "/once.json").getListAdapter().getCount());
	}

	@Test
	public void sinRespuestaValidaLaListaQuedaVacia() throws Exception {
		// With the server stopped, the request cannot connect, yet the list must still end up with
		// an adapter of size 0.
		servidor.stop(0);
		assertEquals(0, abrir(base + "/listavideos.json").getListAdapter().getCount());
		// Starting again creates a new server on a new port and reassigns base, so the URLs below
		// reach it.
		arrancarServidor();
		// Respuesta 404, y una entrada sin imageUrl que descarta toda la lista
		assertEquals(0, abrir(base + "/noexiste.json").getListAdapter().getCount());
		assertEquals(0, abrir(base + "/sinimagen.json").getListAdapter().getCount());
	}

	@Test
	public void unToqueReproduceElVideo() throws Exception {
		ListaVideosOnline lista = abrir(base + "/listavideos.json");

		// Position 1 is the second entry, so the toast reads "Vídeo nº 2".
		shadowOf(lista.getListView()).performItemClick(1);
		assertEquals("Selección: Vídeo nº 2", ShadowToast.getTextOfLatestToast());
		Videoplayer_online reproductor = (Videoplayer_online) Inicio.siguiente(lista);
		Inicio.reproduce(reproductor.findViewById(R.id.video),
				"http://listas.example/video/gremlins.mp4");
	}
}
