package com.example.reproductordelistasmultimedia;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video last chosen in ListaVideosLocal. The URL comes from that class's static field,
 * not from the intent extra.
 */
public class Videoplayer_local extends Activity {

	private VideoView reproductor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoplayer);

		// Obtener el Videoview del layout
		reproductor = findViewById(R.id.video);

		// ListaVideosLocal sets this value just before it starts this activity.
		String video = ListaVideosLocal.setEnlaceLocal();

		// Asignar la URI al VideoView
		reproductor.setVideoURI(Uri.parse(video));

		// Creamos un objeto de MediaController
		MediaController media = new MediaController(this);

		// Indicamos el Reproductor Multimedia al VideoView
		reproductor.setMediaController(media);
		// Iniciamos el video
		reproductor.start();

		reproductor.requestFocus();

	}
}
