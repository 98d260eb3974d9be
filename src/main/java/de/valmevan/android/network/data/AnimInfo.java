/*
 * Describes an animation: its width, height, frame rate, an image string, and a list of frames,
 * each with a frame number and a length.
 */
package de.valmevan.android.network.data;

import java.util.List;

public class AnimInfo {
    public int width;
    public int height;
    public int framerate;
    public String image;
    public List<Frame> frames;

    public static class Frame {
        public int frame;
        public long length;
    }
}
