package com.melnolin.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback through which the play service reports player events to its client (in the same
 * process).
 */
public interface IClient extends IInterface {

	public void sendMessage(int what, int arg1, int arg2) throws RemoteException;

	public static abstract class Stub extends Binder implements IClient {
		private static final String DESCRIPTOR = "com.melnolin.core.IClient";

		public Stub() {
			// attachInterface lets queryLocalInterface return this object, so calls stay plain
			// Java calls.
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
