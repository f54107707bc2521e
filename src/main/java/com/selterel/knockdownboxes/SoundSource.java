package com.selterel.knockdownboxes;

/**
 * Stateless base type. MusicTrack and SoundEffect extend it.
 */
public abstract class SoundSource {
	
    public SoundSource() {
    }
    
}
