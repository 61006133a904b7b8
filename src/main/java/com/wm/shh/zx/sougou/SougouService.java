package com.wm.shh.zx.sougou;

import android.app.Activity;

/**
 * Voice messages in Speex narrowband at 8 kbit/s: every 20 ms frame encodes to 20 bytes.
 */
public class SougouService {
    private static final int SPEEX_FRAME_BYTES = 20;
    private static final double SPEEX_FRAME_SECONDS = 0.02;

    /**
     * The last recorded Speex buffer; nothing in this build records, so it stays empty.
     */
    private static byte[] audioBuffer = new byte[0];

    public SougouService(Activity activity) {
    }

    public static byte[] GetAudioBuffer() {
        return audioBuffer;
    }

    /**
     * Seconds of speech in a Speex buffer of that many bytes.
     */
    public static double GetSpeexDuration(int length) {
        return (double) length / SPEEX_FRAME_BYTES * SPEEX_FRAME_SECONDS;
    }
}
