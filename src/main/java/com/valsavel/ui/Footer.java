/*
 * Footer bar inflated from the footer layout, whose two image buttons each open a fixed
 * social-media web page through an ACTION_VIEW intent. The view is its own click listener, so both
 * buttons share one onClick that picks the URL by view id.
 */
package com.valsavel.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valsavel.client.R;

public class Footer extends RelativeLayout implements View.OnClickListener{

	public Footer(Context context, AttributeSet attrs) {
		super(context);
		initialize(context);
	}

	private void initialize(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children to it, which is why
		// findViewById below can find the buttons.
		inflater.inflate(R.layout.footer, this);
		
		ImageView imgFB = (ImageView) findViewById(R.id.imgFB);
		ImageView imgTwitter = (ImageView) findViewById(R.id.imgTwitter);
		
		imgFB.setOnClickListener(this);
		imgTwitter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Log.d("onClick", String.valueOf(v.getId()));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Context context= v.getContext();
		switch (v.getId()) {
		case R.id.imgFB:
			intent.setData(Uri.parse("https://www.facebook.com/examplecompany"));
			break;

		case R.id.imgTwitter:
			intent.setData(Uri.parse("https://twitter.com/examplecompany"));
			break;
			
		default:
			break;
		
		}
		context.startActivity(intent);
	}
}
