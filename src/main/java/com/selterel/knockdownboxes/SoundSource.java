package com.selterel.knockdownboxes;

/**
 * Stateless base type. MusicTrack extends it.
 */
public abstract class SoundSource {
	
    public SoundSource() {
    }
    
}
