// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Sound.
package com.badlogic.gdx.b;

public interface b {
    /** play: returns the sound id */
    long a();
    /** setVolume(id, volume) */
    void a(long id, float volume);

    /** Silent sound: counts plays and keeps the last volume set. */
    class Plain implements b {
        public int plays;
        public float volume = 1;
        public long a() { return ++plays; }
        public void a(long id, float volume) { this.volume = volume; }
    }
}
