/*
 * Shows a setup for the XTAD walls that skips loading them at start, and shows the XTAD dialog
 * once they finish loading. The load callback may run off the main thread, so it posts a message
 * to mHandler, which opens the dialog on the UI thread.
 */
package com.prirarel.myadssf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prirarel.myads.gaqz.R;
import com.prirarel.myads.gaqz.XTAD;

public class Text extends Activity {
	
	
	

	
 String jfnew="http://wall.example";//设置默认积分墙
 String jfall="http://wall.example";//设置所有积分墙主链接
 String jfexit="http://wall.example";//设置退出积分墙主链接
 String jfads="http://ads.example";//设置广告墙主链接
XTAD xtad;
 
 @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.begin);
	
	// The four URL fields are passed straight to the constructor, so they must hold their values
	// before onCreate runs.
	xtad=new XTAD(Text.this,jfnew,jfall,jfexit,jfads);
	
	xtad.setDownAllAtStart(false);//启动时不全部加载积分墙
	
	
	
	// Rather than touching the UI here, the callback sends a what=0 message so that the dialog is
	// opened from handleMessage.
	xtad.setResultForDown(new XTAD.resultForDown() {
		
		@Override
		public void loadFinsh() {
			Message message=mHandler.obtainMessage();
			message.what=0;
			message.sendToTarget();
			
			
		}
	});
	
	
	xtad.start();
}
 
 /**
  * Built while the activity is being created, so it is bound to the main looper and runs
  * handleMessage on the UI thread.
  */
 public Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
		super.handleMessage(msg);
			
		if(msg.what==0)
		{
			
			xtad.showDialog();
			
			
			
		}
		}
	};
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy(); xtad is assumed non-null because onCreate always sets
		// it.
		xtad.stop();
	}
}
