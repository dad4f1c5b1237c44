// A stand-in (Robolectric shadow) for the device's RenderScript engine, used only on the host:
// it does the 3x3 convolution of ScriptIntrinsicConvolve3x3 in Java.
package stubs.renderscript;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * forEach convolves the input set by setInput with the coefficients set by setCoefficients (both
 * kept by the real class) into the bitmap behind aout, as a bitmap-backed allocation shares its
 * bitmap's pixels. Red, green and blue are each the weighted sum, rounded half up and clamped to
 * 0..255; alpha is kept from the source pixel; beyond the edges the nearest edge pixel is used.
 */
@Implements(ScriptIntrinsicConvolve3x3.class)
public class ShadowScriptIntrinsicConvolve3x3 {

    @RealObject
    private ScriptIntrinsicConvolve3x3 real;

    @Implementation
    protected void forEach(Allocation aout) {
        float[] k = ReflectionHelpers.getField(real, "mValues");
        Allocation ain = ReflectionHelpers.getField(real, "mInput");
        Bitmap in = ReflectionHelpers.getField(ain, "mBitmap");
        Bitmap out = ReflectionHelpers.getField(aout, "mBitmap");
        int w = in.getWidth(), h = in.getHeight();
        int[] src = new int[w * h], dst = new int[w * h];
        in.getPixels(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int pixel = src[y * w + x] & 0xff000000;
                for (int shift = 0; shift < 24; shift += 8) {
                    float sum = 0;
                    for (int i = 0; i < 9; i++) {
                        int sx = Math.max(0, Math.min(w - 1, x + i % 3 - 1));
                        int sy = Math.max(0, Math.min(h - 1, y + i / 3 - 1));
                        sum += k[i] * ((src[sy * w + sx] >> shift) & 0xff);
                    }
                    pixel |= (int) Math.max(0, Math.min(255, sum + 0.5f)) << shift;
                }
                dst[y * w + x] = pixel;
            }
        }
        out.setPixels(dst, 0, w, 0, 0, w, h);
    }
}
