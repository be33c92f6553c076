/*
 * Starts the settings screen and checks that both checkboxes begin ticked. It then checks that one
 * tap on the "canales" row is saved where ListaCanalesTv reads it. Relaunching the list then shows
 * only the 10 favourites instead of 12.
 */
package com.example.reproductordelistasmultimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenciasTest {

	@Test
	public void desmarcarCanalesMuestraLosFavoritos() {
		Preferencias ajustes = Inicio.lanzar(Preferencias.class);
		CheckBoxPreference miracast = (CheckBoxPreference) ajustes.findPreference("miracast");
		CheckBoxPreference canales = (CheckBoxPreference) ajustes.findPreference("canales");
		assertTrue(miracast.isChecked() && canales.isChecked());

		// Toque del usuario sobre la casilla "canales"
		shadowOf(ajustes.getListView()).performItemClick(1);

		// A new launch reads the setting the tap just saved.
		assertEquals(10, Inicio.lanzar(ListaCanalesTv.class).getListAdapter().getCount());
	}
}
