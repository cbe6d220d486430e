/*
 * Checks a date picked in the birthday picker and submits it as a profile update. onPick compares
 * the picked year, month and day with today's, shows a message and stops for any future date, and
 * otherwise sends field code "4" through the presenter when the picked string differs from
 * LocationInfo.zipCode.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.view.pickview.OnPickListener;

import java.util.Calendar;
import java.util.Date;

final class BirthdayPickListener
    implements OnPickListener
{

    final MyAccountLeyingInfo info;

    BirthdayPickListener(MyAccountLeyingInfo myaccountleyinginfo)
    {
        super();
        info = myaccountleyinginfo;
    }

    @Override
    public final void onPick(int i, int j, int k, String s)
    {
        Date date = new Date(System.currentTimeMillis());
        int l = Calendar.getInstance().get(1);
        // Calendar months start at 0, so the sixth month reads 5 and becomes 6 to match the
        // picker's j; in the current year, a pick of month 7 is then rejected while month 4
        // passes.
        int i1 = 1 + Calendar.getInstance().get(2);
        int j1 = Calendar.getInstance().get(5);
        LogUtil.logError(info.TAG, (new StringBuilder("curYear=")).append(l).append("curMonth=").append(i1).append("curDay=").append(j1).append("syear=").append(i).append(" smonth=").append(j).append("sday = ").append(k).toString());
        // Reject dates in the future
        if(i == l)
        {
            if(j > i1)
            {
                MyAccountLeyingInfo.showMessage("\u60A8\u6765\u81EA\u54EA\u4E2A\u661F\u7403\u554A?");
                return;
            }
            if(j == i1 && k > j1)
            {
                MyAccountLeyingInfo.showMessage("\u60A8\u6765\u81EA\u54EA\u4E2A\u661F\u7403\u554A?");
                return;
            }
        } else
        if(i > l)
        {
            MyAccountLeyingInfo.showMessage("\u60A8\u6765\u81EA\u54EA\u4E2A\u661F\u7403\u554A?");
            return;
        }
        // A pick of today's date shows this message and still goes on to be submitted below.
        if(i == l && j == i1 && k == j1)
            MyAccountLeyingInfo.showMessage("\u751F\u65E5\u5FEB\u4E50!");
        // InfoUpdateTask sets LocationInfo.zipCode to the birthday after a successful update, so
        // picking the same birthday again sends nothing.
        if(!s.equals(LocationInfo.zipCode))
        {
            info.birthday = s;
            info.infoPresenter.updateUserInfo("4", info.birthday, null);
        }
    }
}
