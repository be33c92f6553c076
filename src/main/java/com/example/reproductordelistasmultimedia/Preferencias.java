/*
 * Builds a settings screen from one XML resource; PreferenceActivity saves each checkbox in the
 * default SharedPreferences as soon as the user toggles it, so other screens see the new value the
 * next time they start.
 */
package com.example.reproductordelistasmultimedia;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen for the "miracast" and "canales" preferences that ListaCanalesTv reads from the
 * default SharedPreferences.
 */
public class Preferencias extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferencias);
	}
}
