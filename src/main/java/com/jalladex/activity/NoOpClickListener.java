/*
 * Dialog button handler with an empty onClick, so a click runs no code here; it only holds a
 * DialogOwner.
 */
package com.jalladex.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final DialogOwner owner;

    NoOpClickListener(DialogOwner owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
