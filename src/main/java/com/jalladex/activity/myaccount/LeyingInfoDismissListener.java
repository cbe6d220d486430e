/*
 * Click handler that only closes the dialog it was built with; the clicked view is ignored.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.view.View;

final class LeyingInfoDismissListener
    implements android.view.View.OnClickListener
{

    final MyAccountLeyingInfo info;
    final Dialog dialog;

    LeyingInfoDismissListener(MyAccountLeyingInfo myaccountleyinginfo, Dialog dialog1)
    {
        super();
        info = myaccountleyinginfo;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
