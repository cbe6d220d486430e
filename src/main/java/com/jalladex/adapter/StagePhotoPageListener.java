/*
 * Implements b_2 but declares no methods of its own, keeping only a reference to its
 * StagePhotoPagerAdapter.
 */
package com.jalladex.adapter;

import com.b.a.b.f.b_2;

final class StagePhotoPageListener implements b_2 {
    final StagePhotoPagerAdapter adapter;

    StagePhotoPageListener(StagePhotoPagerAdapter stagePhotoPagerAdapter) {
        this.adapter = stagePhotoPagerAdapter;
    }
}
