package org.webrtc.voiceengine;

/** Stand-in for WebRTC's WebRtcAudioUtils (not available here): the device offers no acoustic echo canceler. */
public final class WebRtcAudioUtils {
    public static boolean isAcousticEchoCancelerSupported() {
        return false;
    }
}
