/*
 * Callbacks of a_2 handed over together with the avatar view when an avatar upload reply is empty.
 * The Bitmap variant shows a rounded copy in avatarView, and each of the three no-argument
 * variants sets the same background resource on it instead.
 */
package com.jalladex.activity.myaccount;

import android.graphics.Bitmap;

import com.b.a.b.f.a_2;
import com.jalladex.utils.ImageUtil;

final class InfoImageListener
    implements a_2
{

    final InfoUpdateTask task;

    InfoImageListener(InfoUpdateTask infoupdatetask)
    {
        super();
        task = infoupdatetask;
    }

    @Override
    public final void a()
    {
        task.info.avatarView.setBackgroundResource(0x7f06010f);
    }

    @Override
    public final void a(Bitmap bitmap)
    {
        Bitmap bitmap1 = ImageUtil.toRoundedBitmap(bitmap);
        task.info.avatarView.setImageBitmap(bitmap1);
    }

    @Override
    public final void b()
    {
        task.info.avatarView.setBackgroundResource(0x7f06010f);
    }

    @Override
    public final void c()
    {
        task.info.avatarView.setBackgroundResource(0x7f06010f);
    }
}
