// Stand-in for the obfuscated ZXing EncodeHintType: names the real value.
package com.google.a;

import com.google.zxing.EncodeHintType;

public enum b_2 {
    b(EncodeHintType.CHARACTER_SET);

    final EncodeHintType type;

    b_2(EncodeHintType type) {
        this.type = type;
    }
}
