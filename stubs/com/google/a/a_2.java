// Stand-in for the obfuscated ZXing BarcodeFormat: names the real value.
package com.google.a;

import com.google.zxing.BarcodeFormat;

public enum a_2 {
    a(BarcodeFormat.QR_CODE);

    final BarcodeFormat format;

    a_2(BarcodeFormat format) {
        this.format = format;
    }
}
