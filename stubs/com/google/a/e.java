// Stand-in for the obfuscated ZXing WriterException: carries the real one.
package com.google.a;

public final class e extends Exception {
    e(Throwable cause) {
        super(cause);
    }
}
