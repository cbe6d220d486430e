// Stand-in for the obfuscated ZXing MultiFormatWriter: hands on to the real one.
package com.google.a;

import java.util.EnumMap;
import java.util.Hashtable;
import java.util.Map;

import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

public final class c_2 {
    /** encode */
    public com.google.a.a.b_2 a(String contents, a_2 format, int width, int height, Hashtable<b_2, String> hints)
            throws e {
        Map<EncodeHintType, Object> realHints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        // Null hints fail here, while ZXing's encode accepts null.
        for (Map.Entry<b_2, String> hint : hints.entrySet()) {
            realHints.put(hint.getKey().type, hint.getValue());
        }
        try {
            return new com.google.a.a.b_2(new MultiFormatWriter().encode(contents, format.format, width, height,
                    realHints));
        } catch (WriterException ex) {
            throw new e(ex);
        }
    }
}
