package com.melnolin.tv;

import com.melnolin.stub.StubServer;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric with the replacement server running and real bound services, both set before
 * Robolectric creates the application (whose onCreate binds the play service).
 */
public class ShellTestRunner extends RobolectricTestRunner {

	public ShellTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		// The server is started and real services are switched on here in the constructor, before
		// Robolectric builds the application, so its onCreate can bind the play service.
		StubServer.startForTests();
		System.setProperty("robolectric.bindRealServices", "true");
	}
}
