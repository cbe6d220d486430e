// Stand-in for the obfuscated ZXing BitMatrix: hands on to the real one.
package com.google.a.a;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
    /** width */
    public final int a;
    /** height */
    public final int b;
    private final BitMatrix matrix;

    public b_2(BitMatrix matrix) {
        this.matrix = matrix;
        this.a = matrix.getWidth();
        this.b = matrix.getHeight();
    }

    /** get */
    public boolean a(int x, int y) {
        return matrix.get(x, y);
    }
}
