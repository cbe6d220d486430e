// Stand-in for the obfuscated Universal Image Loader displayer of the circle options: the real CircleBitmapDisplayer.
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public final class b_2 extends CircleBitmapDisplayer {
}
