// Stand-in for the com.media.chooser image chooser's callback (not served); it may be called off the UI thread.
package com.media.chooser.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
