// Stand-in for ijkplayer's native-library loader hook (ijkplayer is not served and its FFmpeg libraries cannot load on the JVM); the app passes null.
package tv.danmaku.ijk.media.player;

/**
 * Empty here, whereas ijkplayer's loader declares loadLibrary(String libName).
 */
public interface IjkLibLoader {
}
