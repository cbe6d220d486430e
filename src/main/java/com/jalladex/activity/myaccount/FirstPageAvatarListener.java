/*
 * Callbacks of a_2 for the first page's avatar: the Bitmap variant rounds the image with
 * ImageUtil.toRoundedBitmap and shows it in avatarImage, while the three no-argument callbacks do
 * nothing.
 */
package com.jalladex.activity.myaccount;

import android.graphics.Bitmap;

import com.b.a.b.f.a_2;
import com.jalladex.utils.ImageUtil;

final class FirstPageAvatarListener
    implements a_2
{

    final MyAccountFirstPage page;

    FirstPageAvatarListener(MyAccountFirstPage myaccountfirstpage)
    {
        super();
        page = myaccountfirstpage;
    }

    @Override
    public final void a()
    {
    }

    @Override
    public final void a(Bitmap bitmap)
    {
        Bitmap bitmap1 = ImageUtil.toRoundedBitmap(bitmap);
        page.avatarImage.setImageBitmap(bitmap1);
    }

    @Override
    public final void b()
    {
    }

    @Override
    public final void c()
    {
    }
}
