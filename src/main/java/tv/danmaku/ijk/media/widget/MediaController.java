/*
 * Declares the six calls a controller makes on a player, with times as int milliseconds, so the
 * controls work with any view that implements them.
 */
package tv.danmaku.ijk.media.widget;

/**
 * The player widgets name this class for its nested interface only: what a controller
 * (IDMediaController) drives on a video view.
 */
public class MediaController {

    public interface MediaPlayerControl {

        void start();

        void pause();

        boolean isPlaying();

        /**
         * Milliseconds; 0 while nothing is prepared or the stream has no end.
         */
        int getDuration();

        int getCurrentPosition();

        void seekTo(int msec);
    }
}
