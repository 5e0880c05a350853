package com.melnolin.core.play;

/**
 * Remote entry point; every call is a no-op or returns -1/false while service.urlTask is null.
 */
class ServiceBinder extends com.melnolin.core.ServiceStub {

    final OMService service;

    ServiceBinder(OMService omService) {
        this.service = omService;
    }

    @Override
    public long seekTo(long position) {
        return service.urlTask != null ? service.urlTask.seek(position) : -1;
    }

    @Override
    public void start() {
        if (service.urlTask != null) {
            service.urlTask.start();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (service.urlTask != null) {
            service.urlTask.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Only one client is kept; a new registration replaces the previous one.
     */
    @Override
    public void registerClient(com.melnolin.core.IClient client) {
        synchronized (service.lock) {
            service.playCallback = client;
        }
    }

    @Override
    public void play(String url) {
        if (service.urlTask != null) {
            service.urlTask.setDataSource(url);
        }
    }

    @Override
    public void playCached(String songId, String playUrl, boolean canCache) {
        if (service.urlTask != null) {
            service.urlTask.setNetworkDataSource(songId, playUrl, canCache);
        }
    }

    @Override
    public void stop() {
        if (service.urlTask != null) {
            service.urlTask.stop();
        }
    }

    /**
     * Message -1000 with no client makes ServiceHandler end the whole process, so unregistering
     * must not race a new registerClient.
     */
    @Override
    public void unregisterClient(com.melnolin.core.IClient client) {
        synchronized (service.lock) {
            service.playCallback = null;
            service.messageHandler.sendEmptyMessage(-1000);
        }
    }

    @Override
    public void pause() {
        if (service.urlTask != null) {
            service.urlTask.pause();
        }
    }

    @Override
    public void resume() {
        if (service.urlTask != null) {
            service.urlTask.start();
        }
    }

    @Override
    public boolean isPlaying() {
        return service.urlTask != null ? service.urlTask.isPlaying() : false;
    }

    @Override
    public boolean isPaused() {
        return service.urlTask != null ? service.urlTask.isPaused() : false;

    }

    @Override
    public boolean isPreparing() {
        return service.urlTask != null ? service.urlTask.isPreparing() : false;

    }

    @Override
    public boolean isSeeking() {
        // Answers from isPrepared.
        return service.urlTask != null ? service.urlTask.isPrepared() : false;

    }

    @Override
    public boolean isCaching() {
        // Answers from isPlaying.
        return service.urlTask != null ? service.urlTask.isPlaying() : false;
    }

    @Override
    public int getDuration() {
        return service.urlTask != null ? service.urlTask.getDuration() : -1;
    }

    @Override
    public int getPosition() {
        return service.urlTask != null ? service.urlTask.getCurrentPosition() : -1;
    }
}
