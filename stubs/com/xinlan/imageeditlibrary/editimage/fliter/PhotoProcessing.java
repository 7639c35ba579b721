// Stand-in for the image-edit library's PhotoProcessing (beauty filter), in Java:
// handleSmoothAndWhiteSkin smooths the bitmap (a box blur blended in) and whitens it (each channel
// moved toward 255), in place; higher values act more, 0 leaves the pixels as they are.
package com.xinlan.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

public class PhotoProcessing {

    /**
     * Here this is plain Java, whereas the library declares this method native and runs its own
     * bundled filter code.
     */
    public static void handleSmoothAndWhiteSkin(Bitmap bitmap, float smooth, float white) {
        if (smooth <= 0 && white <= 0) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] blurred = null;
        if (smooth > 0) {
            int radius = Math.max(1, Math.round(Math.min(w, h) * Math.min(smooth, 10f) / 1000f));
            blurred = boxBlur(boxBlur(pixels, w, h, radius, true), w, h, radius, false);
        }
        float smoothAmount = smooth / (smooth + 5f);
        float whiteAmount = white <= 0 ? 0 : 0.5f * white / (white + 5f);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int result = p & 0xff000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                float c = (p >> shift) & 0xff;
                if (blurred != null) {
                    c += (((blurred[i] >> shift) & 0xff) - c) * smoothAmount;
                }
                c += (255 - c) * whiteAmount;
                result |= Math.min(255, Math.round(c)) << shift;
            }
            pixels[i] = result;
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** One pass of a box blur of the given radius along rows (horizontal) or columns. */
    private static int[] boxBlur(int[] src, int w, int h, int radius, boolean horizontal) {
        int[] out = new int[src.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int step = horizontal ? 1 : w;
            int r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = src[base + clamp(k, length) * step];
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = (src[base + i * step] & 0xff000000)
                        | (r / window) << 16 | (g / window) << 8 | (b / window);
                int leaving = src[base + clamp(i - radius, length) * step];
                int entering = src[base + clamp(i + radius + 1, length) * step];
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
        return out;
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }
}
