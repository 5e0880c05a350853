/*
 * Holds the app's single play queue: a list of playable songs, a current position, a play mode and
 * the source that filled it. Callers load the queue through setPlaylist or setRadio. These keep
 * only songs whose status is "1", cap the list at 500 and rebuild a random permutation of indexes.
 * next and previous then ask moveIndex for the neighbouring song under the current mode and store
 * it as the new position. In shuffle mode moveIndex steps through shuffleOrder rather than through
 * the list, so that array must be rebuilt whenever songs is replaced. Fields are read and written
 * without locks, and only the creation of the instance is guarded.
 */
package com.melnolin.tv.data;

import com.web.bean.InfoRadio;
import com.web.bean.InfoSong;

import java.util.ArrayList;
import java.util.Random;

public class PlayQueue {

    /**
     * Marked volatile so the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private static volatile PlayQueue instance = null;

    // 当前播放位置
    private int position = 0;
    /**
     * A permutation of 0..size-1 giving the shuffle-mode play order; each entry is an index into
     * songs, and each rebuild gives it the same length as songs.
     */
    private int[] shuffleOrder = null;
    // 当前播放mode：0 随机、1 顺序、2 单曲
    private int playMode = 1;
    // 当前类型：1 radio, 2 歌曲
    private int sourceType = 2;
    // 当前播放电台
    private InfoRadio radio = null;

    // 播放循环队列，最多500首
    private ArrayList<InfoSong> songs = new ArrayList<InfoSong>();

    private PlayQueue() {
    }

    /**
     * Creates the shared queue on first use; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static PlayQueue getInstance() {
        if (instance == null) {
            synchronized (PlayQueue.class) {
                if (instance == null) {
                    instance = new PlayQueue();
                }
            }
        }
        return instance;
    }

    // 只保留可播放（status为"1"）的歌曲
    private ArrayList<InfoSong> filterPlayable(ArrayList<InfoSong> songs) {
        // Returns a new list, so the caller's list is left unchanged; null or empty input yields
        // an empty list.
        ArrayList<InfoSong> playable = new ArrayList<InfoSong>();
        if (songs != null && songs.size() > 0) {
            for (InfoSong item : songs) {
                // Each item and its status must be non-null, since status.equals is called
                // directly.
                if (item.status.equals("1")) {
                    playable.add(item);
                }
            }
        }
        return playable;
    }

    /**
     * Returns the song's index, or 0 when it is absent, so a start song that was filtered out
     * makes playback begin at the first playable song; indexOf uses equals, so with duplicates the
     * first match wins.
     */
    private int indexOfSong(ArrayList<InfoSong> songs, InfoSong song) {
        return songs.indexOf(song) < 0 ? 0 : songs.indexOf(song);
    }

    /**
     * 获取歌曲列表中指定id的Song位置
     *
     * @param id
     *            歌曲id
     * @return int
     */
    public int indexOfSongId(String id) {

        // Linear scan by songId that returns the first match or -1; id must be non-null.
        for (int i = 0, len = songs.size(); i < len; i++) {
            if (id.equals(songs.get(i).songId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the value only when it is below the current queue size; larger values leave the
     * position unchanged.
     */
    public void setPosition(int pos) {
        if(pos < songs.size()) {
            this.position = pos;
        }
    }

    // 传入歌曲列表，并制定播放歌曲
    public void setPlaylist(ArrayList<InfoSong> songs, int startIndex) {

        // 播放源：歌曲列表
        sourceType = 2;
        radio = null;

        // startIndex indexes the caller's unfiltered list, so the chosen song is fetched from it
        // and then looked up again in the filtered list.
        ArrayList<InfoSong> playable = filterPlayable(songs);
        // an empty list (e.g. a radio without playable songs) leaves an empty queue
        startIndex = songs.isEmpty() ? 0 : indexOfSong(playable, songs.get(startIndex));
        if (playable.size() <= 500) {
            this.songs = playable;
        } else if (playable.size() > 500) {
            // the kept 500 end at the chosen song when it lies beyond the 500th
            int from = Math.max(0, startIndex - 499);
            // Example: 800 playable songs with the chosen one at 650 gives from = 151; dropping
            // 151 songs leaves 649, startIndex becomes 499, and takeFirst keeps indexes 0..499
            // with the chosen song last. With startIndex 100, from is 0 and the first 500 are
            // kept.
            playable.subList(0, from).clear();
            startIndex -= from;
            this.songs = takeFirst(playable, 500);
        }
        this.position = startIndex;
        // Rebuilt after songs is replaced so that shuffle-mode lookups in moveIndex index the new
        // list.
        rebuildShuffleOrder();
    }

    public void setRadio(ArrayList<InfoSong> songs, InfoRadio radio) {

        // Radio songs are filtered and put in random order before loading, and playback always
        // starts at the first of them.
        songs = filterPlayable(songs);
        songs = shuffleList(songs);
        // setPlaylist resets sourceType to 2 and radio to null, so the radio fields must be set
        // after this call, not before it.
        this.setPlaylist(songs, 0);

        // 播放源： radio
        sourceType = 1;
        this.radio = radio;
    }

    /**
     * Returns null for any index outside the queue instead of throwing, and leaves position
     * unchanged.
     */
    public InfoSong getSongAt(int position) {
        if (position > -1 && position < songs.size()) {
            return songs.get(position);
        } else {
            return null;
        }
    }

    /**
     * Returns the field itself, so changes made through the returned list change the queue.
     */
    public ArrayList<InfoSong> getSongs() {
        return songs;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stores any value; only 0 builds a new shuffle permutation, and moveIndex returns -1 for
     * modes other than 0, 1 and 2.
     */
    public void setPlayMode(int mode) {
        this.playMode = mode;
        if (mode == 0) {
            rebuildShuffleOrder();
        }

    }

    // 获取上一曲
    public InfoSong previous() {

        InfoSong song = null;
        // -1 means the queue is empty or no song could be chosen, and null is then returned.
        int nextPosition = moveIndex(-1);

        if (nextPosition != -1) {
            position = nextPosition;
            song = songs.get(nextPosition);
        }

        return song;
    }

    public InfoSong getCurrentSong() {
        if (songs != null && songs.size() > 0) {
            // The modulo keeps the index in range if position is not below the size; for example,
            // position 5 in a 3-song queue returns song 2.
            return songs.get(position % songs.size());
        }
        return null;
    }

    // 获取下一曲
    public InfoSong next() {

        InfoSong song = null;
        // Moves forward one step under the current mode, wrapping from the last song to the first
        // in order mode.
        int nextPosition = moveIndex(1);

        if (nextPosition != -1) {
            position = nextPosition;
            song = songs.get(nextPosition);
        }

        return song;
    }

    private ArrayList<InfoSong> shuffleList(ArrayList<InfoSong> songs) {
        // 随机播放，打乱歌曲列表
        ArrayList<InfoSong> shuffleSongs = new ArrayList<InfoSong>();

        // Builds a random ordering by drawing indexes until an unused one comes up and marking it
        // used, so every song appears exactly once; later draws repeat more often as the unused
        // slots run out.
        if (songs != null && songs.size() > 0) {
            int size = songs.size();
            boolean visited[] = new boolean[size];
            Random random = new Random();
            for (int i = 0; i < size; ++i) {
                int randomIndex;
                do {
                    randomIndex = random.nextInt(size);
                } while (visited[randomIndex]);

                visited[randomIndex] = true;

                shuffleSongs.add(songs.get(randomIndex));
            }
        }

        return shuffleSongs;
    }

    private ArrayList<InfoSong> takeFirst(ArrayList<InfoSong> songs, int count) {

        // Copies the first count elements into a new list; songs must hold at least count items.
        ArrayList<InfoSong> newSongs = new ArrayList<InfoSong>(count);
        for (int i = 0; i < count; i++) {
            newSongs.add(songs.get(i));
        }
        return newSongs;
    }

    /**
     * Returns the index reached by moving step songs, or -1 when there is none; in order and
     * shuffle modes it also writes position itself.
     */
    private int moveIndex(int step) {
        int newPosition = -1;
        int length      = songs.size();

        if (length == 0) {
            return newPosition;
        }

        switch (playMode) {
        case 1:
            // order
            position += step;
            // Wraps around: in a 4-song queue, previous from 0 gives 3 and next from 3 gives 0.
            if (position < 0) {
                position = length - 1;
            } else if (position >= length) {
                position = 0;
            }
            newPosition = position;
            break;
        case 2:
            // single
            if(position < songs.size()) {
                newPosition = position;
            }
            break;
        case 0:
            // shuffle
            if (shuffleOrder == null || shuffleOrder.length == 0) {
                break;
            }

            int current = -1;
            // Finds where the current song sits in the shuffle order; if it is absent, current
            // stays -1, so a step of 1 lands on the first shuffled entry and a step of -1 wraps to
            // the last.
            for (int j = 0; j < length; ++j) {
                if (shuffleOrder[j] == position) {
                    current = j;
                    break;
                }
            }
            current += step;
            // Example with shuffleOrder {2,0,3,1} and position 3: current is 2, so next picks
            // index 3 and plays song 1; calling next again wraps to index 0 and plays song 2.
            if (current < 0) {
                current = length - 1;
            } else if (current >= length) {
                current = 0;
            }
            position    = shuffleOrder[current];
            newPosition = position;
            break;
        default:
            break;
        }

        return newPosition;
    }

    private void rebuildShuffleOrder() {
        // Uses the same drawing scheme as shuffleList; an empty queue gets an empty array, which
        // moveIndex reads as having no song.
        int size        = songs.size();
        shuffleOrder    = new int[size];
        boolean visited[] = new boolean[size];
        Random random     = new Random();
        for (int i = 0; i < size; ++i) {
            int randomInt;
            do {
                randomInt = random.nextInt(size);
            } while(visited[randomInt]);

            visited[randomInt] = true;
            shuffleOrder[i] = randomInt;
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getSourceType() {
        return sourceType;
    }

    public InfoRadio getRadio() {
        return radio;
    }
}
