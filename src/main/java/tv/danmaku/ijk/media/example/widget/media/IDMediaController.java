/*
 * Contract for a media controller overlay: show it once or with a timeout, hide it, anchor it to a
 * view, enable it and bind a MediaController.MediaPlayerControl.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.view.View;

import tv.danmaku.ijk.media.widget.MediaController;

public interface IDMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show();

    void show(int timeout);

    void showOnce(View view);

}
