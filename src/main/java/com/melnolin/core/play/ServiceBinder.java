/*
 * Implements the remote service interface by forwarding each call to the service's PlayController
 * and storing the single client that receives playback messages. Registering and unregistering
 * take service.lock, the same lock ServiceHandler holds while delivering, so no message goes out
 * while the client is being swapped. Unregistering also posts -1000, which makes ServiceHandler
 * shut the service down.
 */
package com.melnolin.core.play;

/**
 * Remote entry point; every call is a no-op or returns -1/false while service.playController is null.
 */
class ServiceBinder extends com.melnolin.core.ServiceStub {

    final OMService service;

    ServiceBinder(OMService omService) {
        this.service = omService;
    }

    @Override
    public long seekTo(long position) {
        return service.playController != null ? service.playController.seek(position) : -1;
    }

    @Override
    public void start() {
        if (service.playController != null) {
            service.playController.start();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (service.playController != null) {
            service.playController.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void registerClient(com.melnolin.core.IClient client) {
        synchronized (service.lock) {
            // Only one client is kept; registering another replaces the previous one.
            service.playCallback = client;
        }
    }

    @Override
    public void play(String url) {
        if (service.playController != null) {
            // Loads through setDataSource, which switches the controller to its AudioPlayer and
            // resets the MediaPlayerImpl.
            service.playController.setDataSource(url);
        }
    }

    @Override
    public void playCached(String songId, String playUrl, boolean canCache) {
        if (service.playController != null) {
            service.playController.setNetworkDataSource(songId, playUrl, canCache);
        }
    }

    @Override
    public void stop() {
        if (service.playController != null) {
            service.playController.stop();
        }
    }

    @Override
    public void unregisterClient(com.melnolin.core.IClient client) {
        synchronized (service.lock) {
            // The client argument is not compared, so any unregister clears whichever client is
            // registered.
            service.playCallback = null;
            // Posted while the lock is held; ServiceHandler acts on -1000 only if no client has
            // registered again before the message runs.
            service.messageHandler.sendEmptyMessage(-1000);
        }
    }

    @Override
    public void pause() {
        if (service.playController != null) {
            service.playController.pause();
        }
    }

    @Override
    public void resume() {
        if (service.playController != null) {
            // resume is the same as start, so it can also begin playback from the prepared or
            // completed states.
            service.playController.start();
        }
    }

    @Override
    public boolean isPlaying() {
        return service.playController != null ? service.playController.isPlaying() : false;
    }

    @Override
    public boolean isPaused() {
        return service.playController != null ? service.playController.isPaused() : false;

    }

    @Override
    public boolean isPreparing() {
        return service.playController != null ? service.playController.isPreparing() : false;

    }

    @Override
    public boolean isSeeking() {
        return service.playController != null ? service.playController.isPrepared() : false;

    }

    @Override
    public boolean isCaching() {
        return service.playController != null ? service.playController.isPlaying() : false;
    }

    @Override
    public int getDuration() {
        return service.playController != null ? service.playController.getDuration() : -1;
    }

    /**
     * Returns -1 while the controller is missing or its player is in a state without a position.
     */
    @Override
    public int getPosition() {
        return service.playController != null ? service.playController.getCurrentPosition() : -1;
    }
}
