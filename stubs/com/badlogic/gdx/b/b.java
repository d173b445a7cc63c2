// Stand-in for the libGDX engine: written from this game's calls, not libGDX's source.
// Sound.
package com.badlogic.gdx.b;

public interface b {
    /** play: returns the sound id */
    long a();
    /** setVolume(id, volume) */
    void a(long id, float volume);

    /** Silent sound: counts plays; the volume changes nothing. */
    class Plain implements b {
        public int plays;
        public long a() { return ++plays; }
        public void a(long id, float volume) {}
    }
}
