package com.example.libfaceauth;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

import camera.Size;

/**
 * Immutable value object for an aspect ratio.
 */
public class AspectRatio implements Comparable<AspectRatio>,Parcelable {

    // Cache of instances, keyed by numerator and then by denominator.
    private static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> ratioCache = new SparseArrayCompat<>(16);
    /**
     * It reads the numerator before the denominator, the same order writeToParcel writes them, and
     * goes through of() to return the cached instance.
     */
    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            return AspectRatio.of(in.readInt(),in.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };
    /**
     * Both values are always stored already reduced by of(), so 16:9 and 32:18 never coexist.
     */
    private final int numerator;
    private final int denominator;

    /**
     * @param numerator The numerator of the ratio, e.g. 4 in 4:3
     * @param denominator The denominator of the ratio, e.g. 3 in 4:3
     */
    private AspectRatio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * This is Euclid's algorithm, e.g. gcd(1920, 1080) goes 1920%1080=840, 1080%840=240,
     * 840%240=120, 240%120=0, giving 120; gcd(x, 0) is x.
     */
    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }


    /**
     * Returns the AspectRatio holding the reduced ratio for a pair.
     *
     * @param x The x value
     * @param y The y value
     * @return The AspectRatio instance
     */
    public static AspectRatio of(int x, int y) {
        // Reduce by greatest common divisor
        int gcd = gcd(x, y);
        // of(0, 0) divides by a gcd of 0 and throws ArithmeticException, and of(5, 0) reduces to
        // 1:0.
        x /= gcd;
        y /= gcd;

        // Cache the object for later.
        // No lock guards the cache; equal reduced pairs return the same object, e.g. of(1920,
        // 1080) and of(16, 9).
        SparseArrayCompat<AspectRatio> innerSparseArray = ratioCache.get(x);
        if (innerSparseArray == null) {
            AspectRatio ratio = new AspectRatio(x, y);
            innerSparseArray = new SparseArrayCompat<>();
            innerSparseArray.put(y, ratio);
            ratioCache.put(x, innerSparseArray);
            return ratio;
        } else {
            AspectRatio ratio = innerSparseArray.get(y);
            if (ratio == null) {
                ratio = new AspectRatio(x, y);
                innerSparseArray.put(y, ratio);
            }
            return ratio;
        }
    }


    @Override
    public int compareTo(AspectRatio other) {
        if (equals(other)) {
            return 0;
        } else if (getRatio() - other.getRatio() > 0) {
            return 1;
        } else {
            return -1;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        } else if (o instanceof AspectRatio) {
            AspectRatio other = (AspectRatio) o;
            return this.numerator == other.numerator && this.denominator == other.denominator;
        } else {
            return false;
        }
    }

    /**
     * This stays consistent with equals because both use only the pair, e.g. 4:3 gives (4<<16)^3 =
     * 262147.
     */
    @Override
    public int hashCode() {
        // rotate the numerator by 16 bits and combine it with the denominator
        return denominator ^ ((numerator << 16) | (numerator >>> 16));
    }

    /**
     * Checks whether a given size matches this ratio.
     *
     * @param size The Size instance
     * @return Whether the given Size matches this ratio
     */
    public boolean matches(Size size) {
        // The size is reduced the same way as in of(), e.g. 1280x720 has gcd 80 and becomes 16:9,
        // and a 0x0 size throws.
        int gcd = gcd(size.getWidth(), size.getHeight());
        int x = size.getWidth() / gcd;
        int y = size.getHeight() / gcd;
        return numerator == x && denominator == y;
    }

    /**
     * Returns the float value of this aspect ratio.
     *
     * @return The float value of this ratio, numerator / denominator
     */
    public float getRatio() {
        // The numerator is cast before dividing, so a zero denominator yields Infinity instead of
        // throwing.
        return (float) numerator / denominator;
    }

    @Override
    public String toString() {
        return numerator + ":" + denominator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numerator);
        dest.writeInt(denominator);
    }
}
