/*
 * Shows a test screen with a rating bar, sizes the bar to the star image and attaches a
 * RatingChangeListener that logs user ratings.
 */
package com.jalladex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.RatingBar;

public class TextSizeTestActivity extends Activity{
	
	RatingBar ratingBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_size_test_cinema_details_edit);
		
		ratingBar = (RatingBar) findViewById(R.id.movie_details_ratingBar);
		
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.rating_star_small_full);
		
		// Uses the decoded bitmap's pixel height; the changed layout params take effect on the
		// next layout pass.
		ratingBar.getLayoutParams().height = thumb.getHeight();	//此处可以动态修改高度
		
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(TextSizeTestActivity.this));

	}
	
}
