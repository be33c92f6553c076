/*
 * Plays one stream: onCreate asks mostrarVideo for a VideoView, gives it the stored channel link,
 * attaches a MediaController and starts playback. mostrarVideo is the only hook, and
 * Streamingtv_miracast overrides it to place the view on another display. So onCreate must not
 * assume the view lives in this activity's window; it only uses the returned view and its context.
 */
package com.example.reproductordelistasmultimedia;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the channel last chosen in ListaCanalesTv on the device's own screen. The link comes from
 * that class's static field.
 */
public class Streamingtv_simple extends Activity {

	/**
	 * Set once in onCreate; it may belong to a Presentation rather than to this activity's layout.
	 */
	private VideoView reproductor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Obtener el Videoview de la pantalla elegida
		reproductor = mostrarVideo();

		// ListaCanalesTv sets this value just before it starts this activity.
		String canal = ListaCanalesTv.setEnlaceTv();

		// Asignar la URI al VideoView
		reproductor.setVideoURI(Uri.parse(canal));

		// Creamos un objeto de MediaController, en la misma pantalla que el video
		MediaController media = new MediaController(reproductor.getContext());

		// Indicamos el Reproductor Multimedia al VideoView
		reproductor.setMediaController(media);
		// Iniciamos el video
		reproductor.start();

		reproductor.requestFocus();

	}

	/** Shows the player layout on the device's screen and returns its VideoView. */
	protected VideoView mostrarVideo() {
		setContentView(R.layout.activity_videoplayer);
		// The generic findViewById is inferred as VideoView from the return type, so R.id.video in
		// activity_videoplayer has to be a VideoView or this throws a ClassCastException.
		return findViewById(R.id.video);
	}
}
