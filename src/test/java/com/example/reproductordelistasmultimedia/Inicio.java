/*
 * Test helpers that start activities through Robolectric in the way the platform would. lanzar
 * resolves a class through the manifest's launcher entries, so an activity that is not declared as
 * a launcher fails the test. siguiente takes the intent the previous activity fired and runs the
 * target with that intent, so extras and statics set on the way are honoured. esperarLista polls
 * until a background load has delivered an adapter, and reproduce checks a VideoView's recorded
 * state.
 */
package com.example.reproductordelistasmultimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** Starts activities as Android does: from the manifest's launcher entries, or from an intent. */
final class Inicio {

	/** Starts the launcher entry of the manifest that names clase. */
	static <T extends Activity> T lanzar(Class<T> clase) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Only entries in this app's own package are returned, because setPackage limits the
		// query.
		for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0)) {
			if (r.activityInfo.name.equals(clase.getName())) {
				// Setting the component makes the launch intent name the exact class, as a real
				// launcher tap would.
				return Robolectric.buildActivity(clase,
						main.setClassName(r.activityInfo.packageName, r.activityInfo.name)).setup().get();
			}
		}
		// Reached when the class is absent from the manifest or has no MAIN/LAUNCHER filter.
		throw new AssertionError("Sin entrada de lanzador: " + clase.getName());
	}

	/** Starts the activity that origen asked for last, with its intent. */
	static Activity siguiente(Activity origen) throws ClassNotFoundException {
		// Robolectric removes the intent from the queue as it hands it over, so a second call sees
		// only activities started later.
		Intent intent = shadowOf(origen).getNextStartedActivity();
		assertNotNull("No se inició ninguna actividad", intent);
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** Waits for the AsyncTask of a list to finish and hand its adapter on. */
	static void esperarLista(ListActivity lista) throws InterruptedException {
		// Up to 500 polls of 20 ms, which is about 10 seconds. Idling the main looper on each pass
		// lets the task's completion callback run and set the adapter.
		for (int i = 0; i < 500 && lista.getListAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (lista.getListAdapter() == null) {
			fail("La lista no se ha rellenado");
		}
	}

	/** Asserts that reproductor has started to play enlace. */
	static void reproduce(VideoView reproductor, String enlace) {
		assertEquals(enlace, shadowOf(reproductor).getVideoURIString());
		// START means start() was called on the view; it does not prove that any media was
		// decoded.
		assertEquals(ShadowVideoView.START,
				shadowOf(reproductor).getCurrentVideoState());
	}
}
