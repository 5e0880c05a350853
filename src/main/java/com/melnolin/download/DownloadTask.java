/*
 * Base for download tasks that holds a status value and four listener references for subclasses to
 * fire. Each setter just replaces its reference, and null is accepted.
 */
package com.melnolin.download;

public abstract class DownloadTask implements Downloader {
	
	/**
	 * The initializer's -1 is overwritten by the constructor, so every constructed task starts at
	 * 0.
	 */
	protected int status = -1;
	protected StateListener stateListener = null;
	protected ChunkListener chunkListener = null;
	protected CompletionListener completionListener = null;
	protected ProgressListener progressListener = null;
	
	public DownloadTask(){
		status = 0;
	}
	
	/**
	 * Synchronized so status writes from download threads are seen consistently; subclasses may
	 * override it, and HttpDownloadTask does.
	 */
	protected synchronized void setStatus(int current){
		this.status = current;
	}
	
	public void setProgressListener(ProgressListener progressListener){
		this.progressListener = progressListener;
	}
	
	public void setStateListener(StateListener stateListener){
		this.stateListener = stateListener;
	}
	
	/**
	 * internal use
	 */
	protected void setChunkListener(ChunkListener chunkListener){
		// HttpDownloadTask uses this to attach a ChunkForwarder to its delegate.
		this.chunkListener = chunkListener;
	}
	
	public void setCompletionListener(CompletionListener completionListener){
		this.completionListener = completionListener;
	}
}
