package com.talrotor.base;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Per-level record of won levels, kept in the app's private file named from a base name and an
 * extra suffix (for example "stats_data" and "_chapter2").
 */
public class Stats implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mFileName;
	// level -> attempts and time of its last win
	private final HashMap<Integer, long[]> mLevels = new HashMap<Integer, long[]>();

	public Stats(final Context pContext, final String pName, final String pExtra) {
		setFile(pName, pExtra);
	}

	public void setFile(final String pName, final String pExtra) {
		mFileName = pName + pExtra;
	}

	/**
	 * Returns the Stats saved in this one's file, or null when there is none or it cannot be read.
	 */
	public Stats readObject(final Context pContext) {
		try (ObjectInputStream in = new ObjectInputStream(pContext.openFileInput(mFileName))) {
			return (Stats) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	public synchronized void writeObject(final Context pContext) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(
				pContext.openFileOutput(mFileName, Context.MODE_PRIVATE))) {
			out.writeObject(this);
		}
	}

	public synchronized void saveLevel(final int pLevel, final int pAttempts, final long pTime) {
		mLevels.put(pLevel, new long[] { pAttempts, pTime });
	}
}
