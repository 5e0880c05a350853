package com.melnolin.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of IService: the play service extends it, clients turn its binder back into an
 * IService with asInterface (the object itself in the same process, a proxy across processes).
 */
public abstract class ServiceStub extends Binder implements IService {
	private static final String DESCRIPTOR = "com.melnolin.core.IService";
	static final int TRANSACTION_seekTo = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_playCached = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_unregisterClient = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final int TRANSACTION_isPlaying = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final int TRANSACTION_isPaused = IBinder.FIRST_CALL_TRANSACTION + 11;
	static final int TRANSACTION_isPreparing = IBinder.FIRST_CALL_TRANSACTION + 12;
	static final int TRANSACTION_isSeeking = IBinder.FIRST_CALL_TRANSACTION + 13;
	static final int TRANSACTION_isCaching = IBinder.FIRST_CALL_TRANSACTION + 14;
	static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 15;
	static final int TRANSACTION_getPosition = IBinder.FIRST_CALL_TRANSACTION + 16;

	public ServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof IService) {
			return (IService) iin;
		}
		return new Proxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code < TRANSACTION_seekTo || code > TRANSACTION_getPosition) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface(DESCRIPTOR);
		switch (code) {
		case TRANSACTION_seekTo: {
			long result = seekTo(data.readLong());
			reply.writeNoException();
			reply.writeLong(result);
			return true;
		}
		case TRANSACTION_start:
			start();
			break;
		case TRANSACTION_setVolume:
			setVolume(data.readFloat(), data.readFloat());
			break;
		case TRANSACTION_registerClient:
			registerClient(IClient.Stub.asInterface(data.readStrongBinder()));
			break;
		case TRANSACTION_play:
			play(data.readString());
			break;
		case TRANSACTION_playCached:
			playCached(data.readString(), data.readString(), data.readInt() != 0);
			break;
		case TRANSACTION_stop:
			stop();
			break;
		case TRANSACTION_unregisterClient:
			unregisterClient(IClient.Stub.asInterface(data.readStrongBinder()));
			break;
		case TRANSACTION_pause:
			pause();
			break;
		case TRANSACTION_resume:
			resume();
			break;
		case TRANSACTION_getDuration:
		case TRANSACTION_getPosition: {
			int result = code == TRANSACTION_getDuration ? getDuration() : getPosition();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		default: {
			boolean result;
			if (code == TRANSACTION_isPlaying) {
				result = isPlaying();
			} else if (code == TRANSACTION_isPaused) {
				result = isPaused();
			} else if (code == TRANSACTION_isPreparing) {
				result = isPreparing();
			} else if (code == TRANSACTION_isSeeking) {
				result = isSeeking();
			} else {
				result = isCaching();
			}
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			return true;
		}
		}
		reply.writeNoException();
		return true;
	}

	private static class Proxy implements IService {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		/** Sends one call and returns its reply, positioned at the result. */
		private Parcel call(int code, Parcel data) throws RemoteException {
			Parcel reply = Parcel.obtain();
			boolean done = false;
			try {
				remote.transact(code, data, reply, 0);
				reply.readException();
				done = true;
				return reply;
			} finally {
				data.recycle();
				if (!done) {
					reply.recycle();
				}
			}
		}

		private Parcel obtain() {
			Parcel data = Parcel.obtain();
			data.writeInterfaceToken(DESCRIPTOR);
			return data;
		}

		private void callVoid(int code, Parcel data) throws RemoteException {
			call(code, data).recycle();
		}

		private boolean callBoolean(int code) throws RemoteException {
			Parcel reply = call(code, obtain());
			boolean result = reply.readInt() != 0;
			reply.recycle();
			return result;
		}

		private int callInt(int code) throws RemoteException {
			Parcel reply = call(code, obtain());
			int result = reply.readInt();
			reply.recycle();
			return result;
		}

		@Override
		public long seekTo(long position) throws RemoteException {
			Parcel data = obtain();
			data.writeLong(position);
			Parcel reply = call(TRANSACTION_seekTo, data);
			long result = reply.readLong();
			reply.recycle();
			return result;
		}

		@Override
		public void start() throws RemoteException {
			callVoid(TRANSACTION_start, obtain());
		}

		@Override
		public void setVolume(float leftVolume, float rightVolume) throws RemoteException {
			Parcel data = obtain();
			data.writeFloat(leftVolume);
			data.writeFloat(rightVolume);
			callVoid(TRANSACTION_setVolume, data);
		}

		@Override
		public void registerClient(IClient client) throws RemoteException {
			Parcel data = obtain();
			data.writeStrongBinder(client != null ? client.asBinder() : null);
			callVoid(TRANSACTION_registerClient, data);
		}

		@Override
		public void play(String url) throws RemoteException {
			Parcel data = obtain();
			data.writeString(url);
			callVoid(TRANSACTION_play, data);
		}

		@Override
		public void playCached(String url, String path, boolean canCache) throws RemoteException {
			Parcel data = obtain();
			data.writeString(url);
			data.writeString(path);
			data.writeInt(canCache ? 1 : 0);
			callVoid(TRANSACTION_playCached, data);
		}

		@Override
		public void stop() throws RemoteException {
			callVoid(TRANSACTION_stop, obtain());
		}

		@Override
		public void unregisterClient(IClient client) throws RemoteException {
			Parcel data = obtain();
			data.writeStrongBinder(client != null ? client.asBinder() : null);
			callVoid(TRANSACTION_unregisterClient, data);
		}

		@Override
		public void pause() throws RemoteException {
			callVoid(TRANSACTION_pause, obtain());
		}

		@Override
		public void resume() throws RemoteException {
			callVoid(TRANSACTION_resume, obtain());
		}

		@Override
		public boolean isPlaying() throws RemoteException {
			return callBoolean(TRANSACTION_isPlaying);
		}

		@Override
		public boolean isPaused() throws RemoteException {
			return callBoolean(TRANSACTION_isPaused);
		}

		@Override
		public boolean isPreparing() throws RemoteException {
			return callBoolean(TRANSACTION_isPreparing);
		}

		@Override
		public boolean isSeeking() throws RemoteException {
			return callBoolean(TRANSACTION_isSeeking);
		}

		@Override
		public boolean isCaching() throws RemoteException {
			return callBoolean(TRANSACTION_isCaching);
		}

		@Override
		public int getDuration() throws RemoteException {
			return callInt(TRANSACTION_getDuration);
		}

		@Override
		public int getPosition() throws RemoteException {
			return callInt(TRANSACTION_getPosition);
		}
	}
}
