/*
 * Declares what PlaybackController sends to the play service. PlaybackController wraps each call
 * and turns a RemoteException or an absent service into false, -1 or no action.
 */
package com.melnolin.core;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The play service's remote interface: player commands, state queries and client registration.
 */
public interface IService extends IInterface {

	public long seekTo(long position) throws RemoteException;

	public void start() throws RemoteException;

	public void setVolume(float leftVolume, float rightVolume) throws RemoteException;

	/**
	 * PlaybackController registers its IClient in attach and unregisters it in disconnect, and
	 * player events then arrive through IClient.sendMessage.
	 */
	public void registerClient(IClient client) throws RemoteException;

	public void play(String url) throws RemoteException;

	/**
	 * PlaybackController passes canCache as true only for source type 2, while play takes the path
	 * of a complete cached file instead.
	 */
	public void playCached(String songId, String playUrl, boolean canCache) throws RemoteException;

	public void stop() throws RemoteException;

	public void unregisterClient(IClient client) throws RemoteException;

	public void pause() throws RemoteException;

	public void resume() throws RemoteException;

	public boolean isPlaying() throws RemoteException;

	public boolean isPaused() throws RemoteException;

	public boolean isPreparing() throws RemoteException;

	public boolean isSeeking() throws RemoteException;

	public boolean isCaching() throws RemoteException;

	public int getDuration() throws RemoteException;

	public int getPosition() throws RemoteException;
}
