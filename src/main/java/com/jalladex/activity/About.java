/*
 * Builds the About screen from the current theme and shows it. ThemeColors.themeIndex picks the
 * bottom message, the site URL, the names used in the intro, and the text and link colours. The
 * intro is then assembled as prefix + site URL + suffix, and only the URL part is coloured with a
 * span. Theme 4 skips the intro and shows a fixed text instead. The version line shows
 * Messages.androidVersion, followed by a manifest meta-data value when AppState.statsEnabled is
 * set.
 */
package com.jalladex.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.common.AppState;
import com.jalladex.net.Messages;
import com.jalladex.util.ThemeColors;

public class About extends NetworkActiviy
{
	private TextView versionText;
	
	private TextView contentText;
	
	/**
	 * Both intro parts are rebuilt in onCreate. Their initial empty values only matter until then.
	 */
	private String introPrefix = "";
	
	/**
	 * The default here is overwritten by every theme branch from 0 to 7. It survives only for
	 * other index values.
	 */
	private String siteUrl = "www.brand-a.example";
	
	private String introSuffix = "";
	
    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about2);
        
        versionText = (TextView)findViewById(R.id.aboutAndroid);
        contentText = (TextView)findViewById(R.id.aboutContent);
        
	    TextView message = (TextView)findViewById(R.id.about_bottom);
	    
	    String name = getString(R.string.app_name);
	    String appName = name;
	    
	    // These are opaque ARGB colours. Theme 2 switches the body text to black, and themes 5 to
	    // 7 switch the link to white.
	    int textColor = 0xFFB8B8B8;
	    int linkColor = 0xFFF3A705;
	    
	    // Stays empty unless stats are enabled and the meta-data lookup succeeds, so nothing extra
	    // is appended to the version line.
	    String statsInfo = new String();
	    if(AppState.statsEnabled) {
    		try {
    			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
    			PackageManager.GET_META_DATA);

    			statsInfo = appInfo.metaData.getString("BaiduMobAd_STAT_ID");

    			} catch (PackageManager.NameNotFoundException e) {
    			e.printStackTrace();
    		}
	    }

	    // Unmatched indices keep the layout's bottom message, the default URL and the app_name
	    // string for both names.
	    if (ThemeColors.themeIndex == 0)
	    {
	    	message.setText(getString(R.string.about_leying));
	    	siteUrl = "www.ticketing.example";
	    }
	    else if (ThemeColors.themeIndex == 1)
	    {
	    	siteUrl = "www.brand-a.example";
	    	message.setText(getString(R.string.about_hengdian));
	    }
	    else if (ThemeColors.themeIndex == 2)
	    {
	    	textColor = 0xFF000000;
	    	message.setText(getString(R.string.about_xingmei));
		    siteUrl = "www.brand-b.example";
	    }
	    else if (ThemeColors.themeIndex == 3)
	    {
	    	message.setText(getString(R.string.about_bailaohui));
		    siteUrl = "www.brand-c.example";
	    }
	    else if (ThemeColors.themeIndex == 4)
	    {
	    	message.setText(getString(R.string.about_yiheng));
		    siteUrl ="www.brand-d.example";
		    appName = new String("示例甲剧场");
	    }
	    else if (ThemeColors.themeIndex == 5)
	    {
	        name = new String("示例乙剧场");
	    	message.setText(getString(R.string.about_tianhe));
		    siteUrl = "www.brand-e.example";
		    appName = new String("示例乙剧场");
		    linkColor = 0xFFFFFFFF;
	    }
	    else if (ThemeColors.themeIndex == 6)
	    {
            name = new String("示例丙机构");
	    	message.setText(getString(R.string.about_hefei));
		    siteUrl = "www.ticketing.example";
			appName = new String("示例票务平台");
			linkColor = 0xFFFFFFFF;
	    }
	    else if (ThemeColors.themeIndex == 7)
	    {
            name = new String("示例丁机构");
	    	message.setText(getString(R.string.about_meiya));
		    siteUrl = "www.brand-f.example";
			appName = new String("示例票务平台");
			linkColor = 0xFFFFFFFF;
	    }
	    
    	// The meta-data value is appended with no separator.
    	versionText.setText("Android  " + Messages.androidVersion + statsInfo);
	    
	    // Returns before the span code runs, so theme 4 never shows a coloured URL.
	    if (ThemeColors.themeIndex == 4)
	    {
	    	contentText.setTextColor(textColor);
	    	contentText.setText("    示例甲票务平台是示例甲公司打造的多影城专属手机客户端，以服务会员、便利观影为宗旨的手机网站。\n    示例甲公司一直致力于打造高端、专业电影城，坚持以顶尖的放映技术、高端的环绕音系统及优质的客户服务，满足各类消费人群的要求，长期名列当地电影票房前茅位置，为观众提供了绝佳的休闲娱乐选择。\n    未来几年内，将有更多示例甲品牌豪华影城成立，让示例甲的品质电影融入影迷的生活。");
	    	return;
	    }
	    
	    // The seven leading spaces indent the first paragraph. The suffix's embedded newline
	    // starts a second paragraph with the same indent.
	    introPrefix = "       " + getString(R.string.app_name) + "（";
	    introSuffix = "）旨在将互联网科技融入平常百姓生活中，为观影带来高品质的便捷服务。依托雄厚的技术实力，" +
			   "紧密充满热情的团队，在全心全意为用户提供贴心服务的经营理念指导下，推出基于B2C的电子商务售票网站—"
			   + appName + "，为网民、手机用户提供便捷、可靠、优质、安全的在线售票服务和影讯查询服务！\n" +
			   "       伴随着中国电影产业的蓬勃发展，" + name + "愿意与广大电影爱好者一起成长！";
	    
	    SpannableStringBuilder builder = new SpannableStringBuilder(introPrefix + siteUrl + introSuffix);

	    // 设置文字的前景色
	    int spanStart = introPrefix.length();
	    // The span runs from the end of the prefix to the end of the URL. For example, a
	    // 12-character prefix and a 19-character URL colour characters 12 to 30, ending before
	    // index 31. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge is not coloured.
	    int urlLength = siteUrl.length();
	    builder.setSpan(new ForegroundColorSpan(linkColor), spanStart, spanStart + urlLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    
	    contentText.setTextColor(textColor);
	    contentText.setText(builder);
    }
    
}
