/*
 * Hosts the Unity player full screen and shows ads when the game reports events. onCreate builds
 * the UnityPlayer, sets up the StartAppAd fallback, and configures and starts XTAD with two load
 * callbacks. Unity scripts call UnitySendToAndroidWithItemInfo with an item code, and that code
 * picks a Play Store page, a toast, an XTAD exit screen or an interstitial. Each UI action is
 * wrapped in runOnUiThread, and every interstitial path falls back to startAppAd.showAd() when its
 * ad is not loaded or fails to load. Lifecycle, focus, key and touch events are forwarded to
 * mUnityPlayer.
 */
package eldaria.ninja.king.battle;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prirarel.myads.gaqz.XTAD;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity{
    protected UnityPlayer mUnityPlayer;

    /**
     * Set to this in onCreate and used as the Context inside the Runnables below. It must be
     * assigned before any UI method runs.
     */
    UnityPlayerNativeActivity activity;

    //Item codes sent from the Unity scripts
	
public int MainMenuScene=0;
/**
 * Only documents the codes. The switch in UnitySendToAndroidWithItemInfo compares literal numbers,
 * so editing these fields does not change dispatch.
 */
public int IntroScene=1;
public int LevelSelectScene=2;
public int SkillScene=3;
public int ArchiveScene=4;
public int StatusScene=5;
public int ForgeScene=6;
public int PetScene=7;
public int PlayerSelectScene=8;
public int ShopScene=9;
public int GameScene=11;
public int GamePauseScene=12;
public int GameLoseScene=13;
public int GameWinScene=14;
public int StatisticScene=15;

public int StoryBtn=16;
public int ExtremeBtn=17;
public int PauseBtn=18;
public int SkillBtn=19;
public int ArchiveBtn=20;
public int StatusBtn=21;
public int ForgeBtn=22;
public int PetBtn=23;
public int PlayerBtn=24;
public int ShopBtn=25;
public int StartBattleBtn=26;
public int ResumeGameBtn=27;
public int QuitBtn=28;
public int WorldMapBtn=29;
public int RetryBtn=30;

public int Pay_1=31;
public int Pay_2=32;
public int Pay_3=33;
public int Pay_4=34;
public int Pay_5=35;

public int RankBtn=36;
public int ShareBtn=37;
public int NoCoins=38;
public int BuyJadeBtn=39;
public int BuyCoinBtn=40;
public int GetEscape=41;

 
    
   
    
    
    String jfall="http://promo.example";//设置所有积分墙主链接
	String jfexit="http://promo.example";//设置退出积分墙主链接
	String jfnew="http://promo.example";//设置默认积分墙
	String jfads="http://ads.example";//设置广告墙主链接

	XTAD xtad;//声明变量
	

	/**
	 * Makes sure the wall dialog message is sent at most once, even if loadFinsh fires several
	 * times.
	 */
	private boolean wallDialogPosted=false;
	/**
	 * Holds whatever xtad.getads() returns. It changes only when the ads-load callback fires.
	 */
	private int adsproperty=0;
	
	
	/**
	 * Built when the field is initialised, with this as its context. It is the shared fallback
	 * whenever a Google interstitial is not ready or fails to load.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	private boolean xtadshowed=false;

	/**
	 * Created on the main thread during construction, so xtad.showDialog() runs on the UI thread.
	 * Messages with any other what are ignored.
	 */
	public Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.what==0)
			{
				xtad.showDialog();
			}
		}
	};
  
    @Override protected void onCreate(Bundle savedInstanceState)
    {
    	// Window features must be requested before any content view is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	// Releases the window surface from NativeActivity's native callbacks so that the
    	// UnityPlayer view set below can draw into it.
    	getWindow().takeSurface(null);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        // Reads the player setting, defaulting to true when it is absent, so the status bar is
        // hidden unless the project turns this off.
        if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
            getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                   WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        
        // Must happen before any runOnUiThread Runnable reads activity.
        activity=this;
        
       
        
  StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
  // Preloads an ad so that the first fallback showAd() has one ready. Every fallback path below
  // reloads after showing.
  startAppAd.loadAd();
        
      //初始化积分墙
      	xtad=new XTAD(UnityPlayerNativeActivity.this,jfnew,jfall,jfexit,jfads);
      	
  		// These setters run before xtad.start() so that loading uses this configuration.
  		xtad.addJFQ();//添加免费积分接口
      
      	
      	xtad.setCacheMemory(true);//设置全部缓存
      	xtad.setDownAllAtStart(true);//设置启动时全部加载积分墙或广告墙
      	xtad.setResultForDown(new XTAD.resultForDown() {
      		
      		@Override
      		public void loadFinsh() {
      			Message message=mHandler.obtainMessage();
      			message.what=0;
      			// The check-then-set means a second loadFinsh leaves the obtained message unsent.
      			if(!wallDialogPosted)
      			{message.sendToTarget();
      			wallDialogPosted=true;}
      		}
      	});
      	
      	xtad.setResultForDownads(new XTAD.resultForDownads() {
    		
    		@Override
    		public void loadFinshads() {
    		
    			adsproperty=xtad.getads();
    			
    		}
    	});
      	// Called last, after both callbacks are registered, so completions that arrive during
      	// loading can reach them.
      	xtad.start();
        
    }
  
	/**
	 * Codes 0, 2, 11, 13, 14 and 15 (main menu, level select, game, lose, win and statistic
	 * scenes) show an interstitial. Code 36 opens the rating page, 37 the publisher search, 38 the
	 * low-coins toast and 41 the XTAD exit screen. Any other code does nothing.
	 */
	protected void UnitySendToAndroidWithItemInfo(int item)
  {
  switch (item)
  {
  	case 0:
  	showadmobadsUI();//显示商业广告
  		break;
  	case 2:
  	showadmobadsUI();//显示商业广告
  		break;
  	case 11:
  	showadmobadsUI();//显示商业广告
  		break;
  	case 13:
  	showadmobadsUI();//显示商业广告
  		break;
  	case 14:
  	showadmobadsUI();//显示商业广告
  		break;
  	case 15:
  	showadmobadsUI();//显示商业广告
  		break;
  	case 36:
  	RateUI();//评价游戏
  		break;
  	case 37:
  	MoreUI();//更多游戏
  		break;
  	case 38:
  	showstatetoastUI(0);//金币不足提示
  		break;
  	case 41:
  	showxtadadsUI();//显示退出广告
  		break;
  	}
  }
  /////////////////////////////////
  private void RateUI()
  {
	  // The try catches failures only while posting, or inside run() when the caller is already on
	  // the UI thread, because runOnUiThread then runs the Runnable at once.
	  try{
	    	
	    	runOnUiThread(new Runnable() {
	            public void run() {
	            	// Builds a market URI from this app's package name. setClassName sends the
	            	// intent only to the Play Store activity, not to any other handler of market
	            	// links.
	            	Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
	            	Intent it = new Intent(Intent.ACTION_VIEW, uri);
	            	it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
	            	it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	activity.startActivity(it);    
				 }
			 });
			 }catch(Exception e){
			 Log.e("djjd", "error", e);
			 }
	  
  }
  
  private void MoreUI()
  {
	  try{
		  
	    	
	    	runOnUiThread(new Runnable() {
	            public void run() {
	            	// Same intent setup as RateUI, but with a publisher search query instead of a
	            	// details page.
	            	Uri uri = Uri.parse("market://search?q=pub:ExampleStudio");
	            	Intent it = new Intent(Intent.ACTION_VIEW, uri);
	            	it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
	            	it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            	activity.startActivity(it);    
				 }
			 });
			 }catch(Exception e){
			 Log.e("djjd", "error", e);
			 }
		    
	    	
  }
  
  private void showstatetoastUI(int item)
  {

	    try{
	    	runOnUiThread(new Runnable() {
	            public void run() {
	               Toast.makeText(activity, "Your Coins is not enough!", Toast.LENGTH_SHORT).show(); 
				 }
			 });
			 }catch(Exception e){
			 Log.e("djjd", "error", e);
			 }
  }

  private void showadmobadsUI()
  {

	    try{
	    	runOnUiThread(new Runnable() {
	            public void run() {
	               // showads() creates and loads an InterstitialAd, so it is run on the UI thread.
	               showads();     
				 }
			 });
			 }catch(Exception e){
			 Log.e("djjd", "error", e);
			 }
  }
  
  private void showxtadadsUI()
  {

	    try{
	    	runOnUiThread(new Runnable() {
	            public void run() {
	               
	            	// Passes true to the XTAD exit screen; its effect lies inside XTAD.
	            	xtad.showBigImageExit(true);  
				 }
			 });
			 }catch(Exception e){
			 Log.e("djjd", "error", e);
			 }
  }
  
  private void showxtadadmobrandomadsUI()
  {

	    try{
	    	runOnUiThread(new Runnable() {
	            public void run() {
	               // rnd lies in [1, 11), so (int)rnd is 1..10. Values 1..6 (6 in 10) show the
	               // XTAD dialog and 7..10 (4 in 10) show an interstitial. For example, rnd = 7.4
	               // gives 7, which takes the else branch.
	               double rnd= Math.random()*10+1;
	               if((int)rnd<7)
	               {
	            	   xtad.showDialog();   
	               }
	               else
	            	   {
	                   displayInterstitial();  
	                   // Starts a fresh load into init_interstitial after the display attempt.
	                   initialads();
	            	   }			 
	            	}  
			 });
			 
			 }catch(Exception e){
			 Log.e("djjd", "error", e);
			 }
  }
  
  
  
    @Override protected void onDestroy ()
    {
        // Stops the player and the wall loading before the activity is torn down.
        mUnityPlayer.quit();
        xtad.stop();
        super.onDestroy();
    }

    @Override protected void onPause()
    {
        super.onPause();
        // The analytics pause and resume calls are paired with onResume so that session time is
        // tracked.
        MobclickAgent.onPause(this);
        mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        mUnityPlayer.resume();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multi-character key events go straight to Unity without the normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Back gets the default Activity handling. Every other key goes to Unity.
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }


    private AdView adView;
    
    private RelativeLayout parentLayout;    
    
	/**
	 * Places a banner AdView at the bottom of a full-screen RelativeLayout. addContentView lays
	 * this over the Unity view instead of replacing it.
	 */
	private void addbanner() 
	{
		 adView = new AdView(this);
		 adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		 adView.setAdSize(AdSize.BANNER);
		 
		 parentLayout=new RelativeLayout(this);		 
	    		
	     RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);		
			           
	     RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	     layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);	        
	                
	     parentLayout.addView(adView, layoutParams);
	     this.addContentView(parentLayout,parentLayoutParams);

	     AdRequest adRequest = new AdRequest.Builder().build();
	     adView.loadAd(adRequest); 
	     parentLayout.setVisibility(View.VISIBLE);

	}

	private InterstitialAd interstitial;  
	/**
	 * Each call makes a new InterstitialAd and replaces the previous one. The ad is shown from
	 * onAdLoaded, so it appears as soon as loading ends rather than on a later call.
	 */
	public void showads()
	{
	  // Create the interstitial.      
		interstitial = new InterstitialAd(this); 
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");   
  
	  // Create ad listener  
	  interstitial.setAdListener(new AdListener() 
	  {    
	    @Override
	    public void onAdLoaded() 
	    {     
	        // Show the ad if it's ready    
	    	if (interstitial.isLoaded()) 
	        {    
	        	interstitial.show();
	        }	         
	        else
	        {
	        // Shows a StartApp ad instead and at once loads the next one, so the fallback stays
	        // primed.
	        startAppAd.showAd();
	        startAppAd.loadAd();
	        Log.d("aa", "Interstitial ad was not ready to be shown.");
	        }
	    }
	    @Override

	    public void onAdFailedToLoad(int errorCode) 
	    {
	       
	    	// A failed Google load falls back the same way as the not-loaded case.
	    	startAppAd.showAd();
	        startAppAd.loadAd();
	    	
	     }	    
	 });
	  // Begin loading your interstitial.  
	  AdRequest adRequest = new AdRequest.Builder().build();
	  interstitial.loadAd(adRequest); 
 }

	private InterstitialAd init_interstitial;
	/**
	 * Preloads init_interstitial for displayInterstitial. On close, its listener reloads the
	 * interstitial field that showads uses, and a failed load shows the StartApp fallback.
	 */
	public void initialads()
	{
		init_interstitial = new InterstitialAd(this); 
		init_interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");   
		AdRequest adRequest = new AdRequest.Builder().build();
		init_interstitial.loadAd(adRequest); 
		
		// Set the AdListener.
		init_interstitial.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		        super.onAdClosed();
		        AdRequest adRequest = new AdRequest.Builder().build();    
		        interstitial.loadAd(adRequest);
		    }
		    @Override
		    public void onAdFailedToLoad(int errorCode) 
		    {
		    	startAppAd.showAd();
		        startAppAd.loadAd();
		    	
		     }	    
		});
	}

	/**
	 * Shows the preloaded interstitial only if it has finished loading, and otherwise shows and
	 * reloads the StartApp ad. It expects initialads to have run first.
	 */
	public void displayInterstitial() 
	{	
		if (init_interstitial.isLoaded()) 
		{
			init_interstitial.show();     
		}
		else
		{ 
			 startAppAd.showAd();
		        startAppAd.loadAd();
			}  
	}

}
