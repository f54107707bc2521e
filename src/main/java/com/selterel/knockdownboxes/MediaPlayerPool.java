/*
 * Grows a pool of MediaPlayers in parallel arrays indexed together: player, owning track and file
 * descriptor. Indices up to count are valid.
 */
package com.selterel.knockdownboxes;

import android.media.MediaPlayer;

import java.io.FileDescriptor;

class MediaPlayerPool {
    public MediaPlayer[] players = new MediaPlayer[1];
    public MusicTrack[] owners = new MusicTrack[1];
    public FileDescriptor[] descriptors = new FileDescriptor[1];
    public int count = 0;
    int cursor = 0;

    /**
     * Scans each player once in round-robin order, starting after the last slot handed out. With
     * count 3 and cursor 2 it checks 0, 1, then 2. A stopped player counts as free if it sits at
     * position 0 or within 50 ms of its end. Otherwise, including when the pool is empty, a new
     * player is added and its index returned.
     */
    public int acquire(MusicTrack track) {
        // Try to find an unused player
        for (int i = 0; i < count; i++) {
            cursor = (cursor + 1) % count;
            if (!players[cursor].isPlaying()) {
                int position = players[cursor].getCurrentPosition();
                if (position == 0 || players[cursor].getDuration() - position <= 50) {
                    owners[cursor] = track;
                    return cursor;
                }
            }
        }

        // All players are busy; create another one
        addPlayer(new MediaPlayer(), track, null);
        return count - 1;
    }

    public MediaPlayer getPlayer(int index) {
        // A negative index, such as indexOf's -1, gives null.
        return index < 0 ? null : players[index];
    }

    public void setDescriptor(int index, FileDescriptor fd) {
        descriptors[index] = fd;
    }

    public void addPlayer(MediaPlayer player, MusicTrack track, FileDescriptor fd) {
        // When full, the pool doubles all three arrays together, for example 1 to 2 to 4, so
        // indices stay aligned.
        if (count == players.length) {
            MediaPlayer[] newPlayers = new MediaPlayer[players.length << 1];
            MusicTrack[] newOwners = new MusicTrack[players.length << 1];
            FileDescriptor[] newDescriptors = new FileDescriptor[players.length << 1];

            for (int i = 0; i < players.length; i++) {
                newPlayers[i] = players[i];
                newOwners[i] = owners[i];
                newDescriptors[i] = descriptors[i];
            }

            players = newPlayers;
            owners = newOwners;
            descriptors = newDescriptors;
        }

        players[count] = player;
        owners[count] = track;
        descriptors[count] = fd;
        ++count;
    }

    /**
     * Returns the first slot owned by track, or -1 if none.
     */
    public int indexOf(MusicTrack track) {
        for (int i = 0; i < count; i++)
            if (owners[i] == track)
                return i;
        return -1;
    }
}
