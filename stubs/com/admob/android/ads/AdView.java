// Stand-in for the AdMob ad SDK's AdView, which no registry serves: a plain, empty View that the
// layouts inflate. It shows no ad and calls nobody.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRequestInterval(int seconds) {
	}

	public void requestFreshAd() {
	}
}
