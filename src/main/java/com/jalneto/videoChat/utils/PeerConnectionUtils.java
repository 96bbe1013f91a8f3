/*
 * Rewrites WebRTC SDP session descriptions as plain strings. preferCodec moves the payload types
 * of a chosen codec to the front of the first audio or video m-line. limitBandWidth adds a video
 * bandwidth line. The public constants are codec names, a VP9 field-trial string and media
 * constraint keys.
 */
package com.jalneto.videoChat.utils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;


public class PeerConnectionUtils {
    private static final String TAG = "PeerConnectionUtils";

    public static final String FIELD_TRIAL_VP9 = "WebRTC-SupportVP9/Enabled/";

    public static final String VIDEO_CODEC_VP8 = "VP8";
    public static final String VIDEO_CODEC_VP9 = "VP9";
    public static final String VIDEO_CODEC_H264 = "H264";

    public static final String AUDIO_CODEC_OPUS = "opus";
    public static final String AUDIO_CODEC_ISAC = "ISAC";

    public static final String MIN_VIDEO_WIDTH_CONSTRAINT = "minWidth";
    public static final String MAX_VIDEO_WIDTH_CONSTRAINT = "maxWidth";
    public static final String MIN_VIDEO_HEIGHT_CONSTRAINT = "minHeight";
    public static final String MAX_VIDEO_HEIGHT_CONSTRAINT = "maxHeight";
    public static final String MIN_VIDEO_FPS_CONSTRAINT = "minFrameRate";
    public static final String MAX_VIDEO_FPS_CONSTRAINT = "maxFrameRate";
    public static final String AUDIO_ECHO_CANCELLATION_CONSTRAINT = "googEchoCancellation";
    public static final String AUDIO_AUTO_GAIN_CONTROL_CONSTRAINT = "googAutoGainControl";
    public static final String AUDIO_HIGH_PASS_FILTER_CONSTRAINT = "googHighpassFilter";
    public static final String AUDIO_NOISE_SUPPRESSION_CONSTRAINT = "googNoiseSuppression";
    public static final String DTLS_SRTP_KEY_AGREEMENT_CONSTRAINT = "DtlsSrtpKeyAgreement";
    /**
     * Mutable and read on each limitBandWidth call; an SDP b=AS value is in kilobits per second,
     * so 256 asks for about 256 kbps of video.
     */
    public static int LIMITED_BITRATE = 256;

    private static int findMediaDescriptionLine(boolean isAudio, String[] sdpLines) {
        // Returns the index of the first line with this prefix, or -1 when the SDP has no such
        // section.
        String mediaDescription = isAudio ? "m=audio " : "m=video ";
        for (int i = 0; i < sdpLines.length; ++i) {
            if (sdpLines[i].startsWith(mediaDescription)) {
                return i;
            }
        }
        return -1;
    }

    private static String joinString(
            Iterable<? extends CharSequence> s, String delimiter, boolean delimiterAtEnd) {
        Iterator<? extends CharSequence> iter = s.iterator();
        if (!iter.hasNext()) {
            return "";
        }
        StringBuilder buffer = new StringBuilder(iter.next());
        while (iter.hasNext()) {
            buffer.append(delimiter).append(iter.next());
        }
        // Adds one more delimiter after the last item; empty input gives an empty string with no
        // delimiter at all.
        if (delimiterAtEnd) {
            buffer.append(delimiter);
        }
        return buffer.toString();
    }


    public static String limitBandWidth(String sdpDescription) {
        // Puts a b=AS line right after every a=mid:video occurrence, since String.replace changes
        // all matches; SDP without that text comes back unchanged.
        return sdpDescription.replace("a=mid:video", "a=mid:video\r\n" + "b=AS:" + LIMITED_BITRATE);
    }

    @Nullable
    private static String movePayloadTypesToFront(
            List<String> preferredPayloadTypes, String mLine) {
        // The format of the media description line should be: m=<media> <port> <proto> <fmt>
        final List<String> origLineParts = Arrays.asList(mLine.split(" "));
        // A usable m-line needs media, port and protocol plus at least one payload type; with
        // three parts or fewer, null tells preferCodec to keep the SDP as it is.
        if (origLineParts.size() <= 3) {
            return null;
        }
        final List<String> header = origLineParts.subList(0, 3);
        final List<String> unpreferredPayloadTypes =
                new ArrayList<>(origLineParts.subList(3, origLineParts.size()));
        // Example: m=video 9 UDP/TLS/RTP/SAVPF 96 97 98 with preferred 98 becomes m=video 9
        // UDP/TLS/RTP/SAVPF 98 96 97; removeAll keeps a preferred type from appearing twice.
        unpreferredPayloadTypes.removeAll(preferredPayloadTypes);
        // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of the payload
        // types.
        final List<String> newMLineParts = new ArrayList<>();
        newMLineParts.addAll(header);
        newMLineParts.addAll(preferredPayloadTypes);
        newMLineParts.addAll(unpreferredPayloadTypes);
        return joinString(newMLineParts, " ", false /* delimiterAtEnd */);
    }

    public static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
        final String[] lines = sdpDescription.split("\r\n");
        final int mLineIndex = findMediaDescriptionLine(isAudio, lines);
        // Without the requested m-line or a matching rtpmap line, a warning is logged and the
        // input is returned unchanged.
        if (mLineIndex == -1) {
            Logger.warn(new Object[0]);
            return sdpDescription;
        }
        // A list with all the payload types with name |codec|, stored as strings.
        final List<String> codecPayloadTypes = new ArrayList<>();
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        final String pattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        // Group 1 captures the payload type, so a=rtpmap:111 opus/48000/2 yields 111; the optional
        // carriage return lets a line match even if it still carries one. The codec name goes into
        // the regex as given, and every line of the SDP is scanned, not only the chosen section.
        final Pattern p = Pattern.compile(pattern);
        for (String line : lines) {
            Matcher m = p.matcher(line);
            if (m.matches()) {
                codecPayloadTypes.add(m.group(1));
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            Logger.warn(new Object[0]);
            return sdpDescription;
        }
        final String newMLine = movePayloadTypesToFront(codecPayloadTypes, lines[mLineIndex]);
        if (newMLine == null) {
            return sdpDescription;
        }
        Logger.debug(new Object[0]);
        lines[mLineIndex] = newMLine;
        // The lines were split on CRLF and are rejoined with CRLF after every line, including the
        // last.
        return joinString(Arrays.asList(lines), "\r\n", true /* delimiterAtEnd */);
    }
}
