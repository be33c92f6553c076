/*
 * Changes only where the player goes: Streamingtv_simple.onCreate calls mostrarVideo, then sets
 * the link, the controller and playback on whatever VideoView comes back. When the system reports
 * a presentation display, the player layout is inflated into a Presentation dialog on the first
 * one, and the activity's own window gets no content view. The dialog is kept in a field so that
 * onDestroy can close it. With no such display, the parent's on-device layout is used unchanged.
 */
package com.example.reproductordelistasmultimedia;

import android.app.Presentation;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.widget.VideoView;

/**
 * Plays the channel last chosen in ListaCanalesTv on a presentation display (such as a Miracast
 * screen) when one is connected, else on the device's own screen, as Streamingtv_simple does.
 */
public class Streamingtv_miracast extends Streamingtv_simple {

	/**
	 * Stays null when the video went to the device screen, which is why onDestroy checks it.
	 */
	private Presentation presentacion;

	@Override
	protected VideoView mostrarVideo() {
		// Buscar una pantalla secundaria (Miracast, HDMI...)
		DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
		Display[] pantallas = displayManager
				.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

		// An empty array is the normal case on a phone with nothing connected, not an error.
		if (pantallas.length == 0) {
			// Sin pantalla secundaria, en la del dispositivo
			return super.mostrarVideo();
		}

		// El video se muestra en la pantalla secundaria
		presentacion = new Presentation(this, pantallas[0]);
		presentacion.setContentView(R.layout.activity_videoplayer);
		presentacion.show();
		// onCreate builds its MediaController from this view's context, so the controls appear on
		// the same secondary screen as the video.
		return presentacion.findViewById(R.id.video);
	}

	@Override
	protected void onDestroy() {
		// Cerrar la pantalla secundaria junto con la actividad
		if (presentacion != null) {
			presentacion.dismiss();
		}
		super.onDestroy();
	}
}
