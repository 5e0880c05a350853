package com.melnolin.core;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of IService: the play service extends it, clients turn its binder back into an
 * IService with asInterface. The service runs in the app's own process, so the binder is the
 * service object itself.
 */
public abstract class ServiceStub extends Binder implements IService {
	private static final String DESCRIPTOR = "com.melnolin.core.IService";

	public ServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// queryLocalInterface gives the service object only in this process. For a binder from
		// another process it returns null.
		return (IService) obj.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
