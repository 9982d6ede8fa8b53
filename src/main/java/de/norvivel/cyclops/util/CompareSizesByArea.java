package de.norvivel.cyclops.util;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by pixel area, smallest first. Different shapes with equal area compare as 0, e.g.
 * 400×300 and 300×400.
 */
public class CompareSizesByArea implements Comparator<Size> {
    @Override
    public int compare(Size lhs, Size rhs) {
        // We cast here to ensure the multiplications won't overflow
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                (long) rhs.getWidth() * rhs.getHeight());
    }
}
