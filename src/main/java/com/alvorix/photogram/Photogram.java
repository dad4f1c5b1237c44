/*
 * Keeps the application object in a static field so that code without a Context can reach it.
 */
package com.alvorix.photogram;

import android.app.Application;
import android.content.Context;

public class Photogram extends Application {
	private static Photogram instance;

	public Photogram() {
		instance = this;
	}

	public static Context getContext() {
		return instance;
	}
}
