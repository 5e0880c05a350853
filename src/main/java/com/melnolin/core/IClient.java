package com.melnolin.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which the play service reports player events to its client.
 */
public interface IClient extends IInterface {

	public void sendMessage(int what, int arg1, int arg2) throws RemoteException;

	public static abstract class Stub extends Binder implements IClient {
		private static final String DESCRIPTOR = "com.melnolin.core.IClient";
		static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IClient asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IClient) {
				return (IClient) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code == TRANSACTION_sendMessage) {
				data.enforceInterface(DESCRIPTOR);
				sendMessage(data.readInt(), data.readInt(), data.readInt());
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IClient {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void sendMessage(int what, int arg1, int arg2) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(what);
					data.writeInt(arg1);
					data.writeInt(arg2);
					remote.transact(TRANSACTION_sendMessage, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
