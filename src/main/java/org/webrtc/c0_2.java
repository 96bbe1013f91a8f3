/*
 * Applies frame adaptation parameters. b returns null for a frame that should be dropped;
 * otherwise it returns a new frame cropped and scaled from the input buffer, keeping its rotation
 * but taking the parameters' timestamp. a passes any adapted frame on to the processor.
 */
package org.webrtc;

/** Adapts a VideoFrame according to FrameAdaptationParameters. */
public abstract class c0_2 {

  public static void a(VideoProcessor videoProcessor, VideoFrame videoFrame, VideoProcessor.FrameAdaptationParameters parameters) {
      VideoFrame adaptFrame = b(videoFrame, parameters);
      if (adaptFrame != null) {
          videoProcessor.onFrameCaptured(adaptFrame);
          // The adapted frame wraps the new buffer from cropAndScale, so it is released once the
          // processor has seen it. The input frame is left for the caller to release.
          adaptFrame.release();
      }
  }

  public static VideoFrame b(VideoFrame videoFrame, VideoProcessor.FrameAdaptationParameters frameAdaptationParameters) {
      if (frameAdaptationParameters.drop) {
          return null;
      }
      VideoFrame.Buffer buffer = videoFrame.getBuffer().cropAndScale(frameAdaptationParameters.cropX, frameAdaptationParameters.cropY, frameAdaptationParameters.cropWidth, frameAdaptationParameters.cropHeight, frameAdaptationParameters.scaleWidth, frameAdaptationParameters.scaleHeight);
      return new VideoFrame(buffer, videoFrame.getRotation(), frameAdaptationParameters.timestampNs);
  }
}
