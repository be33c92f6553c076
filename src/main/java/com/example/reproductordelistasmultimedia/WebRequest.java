/*
 * Sends one request per call on a fresh HttpURLConnection and reads the whole body into memory
 * before decoding it. Every failure, whether a bad URL, a timeout, a refused connection or a
 * status other than 200, becomes a logged null. Callers therefore only need a null check. The
 * finally block disconnects in every case, including the early return for a non-200 status.
 */
package com.example.reproductordelistasmultimedia;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes an HTTP request and returns the body of the answer as text.
 */
public class WebRequest {

	/**
	 * Requests url with GET when requestmethod is 1, else with POST. Returns the body as UTF-8
	 * text, or null when the server can't be reached or does not answer 200.
	 */
	public String makeWebServiceCall(String urladdress, int requestmethod) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urladdress).openConnection();
			// 15 seconds for connecting and 15 more for each read; hitting either limit throws an
			// IOException, which ends in the catch and returns null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any value but 1 (0, 2, -1) selects POST, and no request body is ever written.
			conn.setRequestMethod(requestmethod == 1 ? "GET" : "POST");

			// Only 200 counts; for example, 204 or 404 is logged with its code and returns null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("WebRequest", "Respuesta " + conn.getResponseCode() + " de " + urladdress);
				return null;
			}

			// Leyendo la respuesta completa
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream respuesta = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int leidos;
			// read returns -1 only at end of stream; each pass copies only the bytes actually
			// read, so a short final chunk adds no padding.
			while ((leidos = is.read(buffer)) != -1) {
				respuesta.write(buffer, 0, leidos);
			}
			is.close();
			// Decoding once at the end keeps a multibyte UTF-8 character intact even when it was
			// split across two 4096-byte reads.
			return respuesta.toString("UTF-8");

		} catch (IOException e) {
			Log.e("WebRequest", "No se puede acceder a " + urladdress, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
