/*
 * Defines message types for the event bus returned by getBus. Classes with fields carry one public
 * value set at construction. The empty classes carry no data and are told apart by their type
 * alone, since subscribers are matched on class.
 */
package com.brivatec.event;

import org.greenrobot.eventbus.EventBus;

public class AppEvents {

    public static class MirrorEvent {
        public boolean mirror;

        public MirrorEvent(boolean isMirror) {
            mirror = isMirror;
        }
    }

    public static class SlowEvent {
        public boolean slow;

        public SlowEvent(boolean isSlow) {
            slow = isSlow;
        }
    }

    public static class QualityEvent {
        public int quality;

        public QualityEvent(int quality) {
            this.quality = quality;
        }
    }

    public static class DownloadEvent {
        public boolean canDownload;

        public DownloadEvent(boolean isCanDownload) {
            canDownload = isCanDownload;
        }
    }

    public static class TitleEvent {
        public String title;

        public TitleEvent(String title) {
            this.title = title;
        }
    }

    public static class PlayEvent {
    }

    public static class PauseEvent {
    }

    public static class ResumeEvent {
    }

    public static class SeekEvent {
    }

    public static class StopEvent {
    }

    public static class FinishEvent {
    }

    public static class ErrorEvent {
    }

    /**
     * A separate bus from the one EventBusProvider holds, and from another library package, so an
     * event posted on one never reaches subscribers of the other.
     */
    private static final EventBus bus = new EventBus();

    public static EventBus getBus() {
        return bus;
    }
}
