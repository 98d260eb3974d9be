/*
 * Builds a looping frame animation from a horizontal sprite sheet described by AnimInfo. Each
 * frame entry is cropped from the sheet by its index and given a duration scaled from the frame
 * rate, and repeated indices reuse one cropped bitmap.
 */
package de.valmevan.android.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;

import de.valmevan.android.network.data.AnimInfo;

import java.util.Map;

public class SpriteSheetAnimationDrawable extends AnimationDrawable {

    public SpriteSheetAnimationDrawable(Resources resources, Bitmap spriteSheet, AnimInfo info, int scaling){

        // AnimInfo sizes are multiplied by scaling, so a sheet is expected at that scale: width 32
        // with scaling 2 gives 64-pixel frames.
        int frameWidth = info.width * scaling;
        int frameHeight = info.height * scaling;

        int frameTimeMS = 1000 / info.framerate;

        Map<Integer,Bitmap> bitmapBuffers = new ArrayMap<>();

        for(AnimInfo.Frame frame : info.frames){

            int frameIndex = frame.frame;
            if(!bitmapBuffers.containsKey(frameIndex)){
                // Frames lie side by side in one row, so index 3 with 64-pixel frames is cut at x
                // = 192, y = 0.
                Bitmap frameBitmap = Bitmap.createBitmap(spriteSheet, frameIndex * frameWidth, 0, frameWidth, frameHeight);
                bitmapBuffers.put(frameIndex, frameBitmap);
            }
            BitmapDrawable frameDrawable = new BitmapDrawable(resources, bitmapBuffers.get(frameIndex));
            // At framerate 12 the base time is 1000 / 12 = 83 ms, so a length of 2 gives 166 ms,
            // truncated to int.
            addFrame(frameDrawable, (int)(frameTimeMS * frame.length));
        }
        setOneShot(false);
    }
}
