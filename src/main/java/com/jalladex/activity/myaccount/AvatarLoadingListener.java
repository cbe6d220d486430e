/*
 * Image-loading callbacks for the account avatar. A delivered bitmap is turned into a rounded
 * bitmap before it is shown. Each of the three other callbacks sets the same background resource
 * on the avatar view.
 */
package com.jalladex.activity.myaccount;

import android.graphics.Bitmap;

import com.b.a.b.f.a_2;
import com.jalladex.utils.ImageUtil;

final class AvatarLoadingListener
    implements a_2
{

    final MyAccountLeyingInfo info;

    AvatarLoadingListener(MyAccountLeyingInfo myaccountleyinginfo)
    {
        super();
        info = myaccountleyinginfo;
    }

    @Override
    public final void a()
    {
        info.avatarView.setBackgroundResource(0x7f06010f);
    }

    @Override
    public final void a(Bitmap bitmap)
    {
        Bitmap bitmap1 = ImageUtil.toRoundedBitmap(bitmap);
        info.avatarView.setImageBitmap(bitmap1);
    }

    @Override
    public final void b()
    {
        info.avatarView.setBackgroundResource(0x7f06010f);
    }

    @Override
    public final void c()
    {
        info.avatarView.setBackgroundResource(0x7f06010f);
    }
}
