package com.talrotor.base;

import android.content.Context;
import android.os.AsyncTask;

import org.andengine.util.debug.Debug;

import java.io.IOException;

/**
 * Writes the Stats given first to its file, through the Context given second, off the UI thread.
 */
public class StatsTask extends AsyncTask<Object, Void, Void> {

	@Override
	protected Void doInBackground(final Object... pParams) {
		try {
			((Stats) pParams[0]).writeObject((Context) pParams[1]);
		} catch (IOException e) {
			Debug.e(e);
		}
		return null;
	}
}
