/*
 * Hosts a Unity player with an ad banner laid over it and exposes methods for starting SDK
 * sessions, showing, hiding or moving the banner, sharing to Facebook and recording from the
 * microphone. Methods that touch views or start SDKs only build a Message for m_handlerToMain,
 * created in onCreate on the main thread, so that work runs there whatever thread calls them. The
 * lifecycle callbacks pair with these: onPause stops recording, onStop ends the Flurry session
 * opened by the Facebook init path, and onDestroy tears down the banner and AdManager. onCreate
 * must run before any posting method, since the handler is null until then.
 */
package com.brarirel.tools.launcher;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.crittercism.app.Crittercism;
import com.flurry.android.FlurryAgent;
import com.mobclick.android.MobclickAgent;
import com.brarirel.tools.facebook.MenueFacebook;
import com.unity3d.player.UnityPlayerActivity;

import net.prinevan.ad.AdLayout;
import net.prinevan.ad.AdLayoutListener;
import net.prinevan.ad.manager.AdManager;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Filled by getAmplitude instead of being returned; MediaRecorder.getMaxAmplitude gives the
	 * peak since its previous call, so each read covers the interval since the last one.
	 */
	public int amplitude = 0;

	/**
	 * Message codes for m_handlerToMain; they only need to be distinct.
	 */
	private static final int STATE_INITSTUFF = 1;
	private static final int STATE_DISPLAYADS = 2;
	private static final int STATE_UNDISPLAYADS = 3;
	private static final int STATE_CHANGEADPOS = 4;
	private static final int STATE_INITSTUFF_NOFACEBOOK = 5;
	
	/**
	 * Static, so the Facebook helper and the init flag outlive a recreated activity instance.
	 */
	private static MenueFacebook s_facebook = null;
	/**
	 * Set only by the STATE_INITSTUFF case and cleared by onStop once it ends the Flurry session.
	 */
	private static boolean s_initialized = false;
	
	private Handler m_handlerToMain = null;
	private AdLayout m_adLayout = null;
	
	private MediaRecorder m_recorder = null;
	private String m_fileName = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_handlerToMain = new Handler(){
			public void handleMessage(Message msg)	{
				switch(msg.what) {
				case STATE_INITSTUFF:
				{
					Object[] params = (Object[])msg.obj;
					// The activity that posted initStuff becomes the Facebook helper's activity.
					MainActivity thisActivity = (MainActivity)params[0];
					String critterKey = params[1].toString();
					String flurryKey = params[2].toString();
					String fbKey = params[3].toString();
					
					Crittercism.init(MainActivity.this.getApplicationContext(), critterKey);
					FlurryAgent.onStartSession(MainActivity.this.getApplicationContext(), flurryKey);
					MainActivity.s_facebook = MenueFacebook.CreateInstance(fbKey, thisActivity);
					MainActivity.s_initialized = true;
				}
				break;
				case STATE_INITSTUFF_NOFACEBOOK:
				{
					Object[] params = (Object[])msg.obj;
					String critterKey = params[1].toString();
					String flurryKey = params[2].toString();
					
					Crittercism.init(MainActivity.this.getApplicationContext(), critterKey);
					FlurryAgent.onStartSession(MainActivity.this.getApplicationContext(), flurryKey);
				}
				break;
				case STATE_DISPLAYADS:
					MainActivity.this.m_adLayout.setVisibility(View.VISIBLE);
					MainActivity.this.m_adLayout.invalidate();
				break;
				case STATE_UNDISPLAYADS:
					// INVISIBLE hides the banner but keeps its space.
					MainActivity.this.m_adLayout.setVisibility(View.INVISIBLE);
					MainActivity.this.m_adLayout.invalidate();
				break;
				case STATE_CHANGEADPOS:
				{
					// arg1 carries Gravity flags from changeAdsPos; for example
					// Gravity.TOP|Gravity.LEFT pins the banner to the top-left corner. The banner
					// is also made visible, even if undisplayAds had hidden it.
					ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, msg.arg1);
				    MainActivity.this.m_adLayout.setVisibility(View.VISIBLE);
				    MainActivity.this.m_adLayout.setLayoutParams(lp);
				    MainActivity.this.m_adLayout.invalidate();
				}
				break;
				}
			}
		};
		
		m_adLayout = new AdLayout(this);
	    // Starts in the bottom-right corner at its own size.
	    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (Gravity.BOTTOM|Gravity.RIGHT));
	    // addContentView adds the banner above the existing Unity content instead of replacing it.
	    addContentView(m_adLayout, params);
	    
	    // The callbacks are empty; visibility is driven only by the handler's messages.
	    m_adLayout.setAdLayoutListener(new AdLayoutListener() {

			@Override
			public void onReceiveAd(int sdkCode) {
			}

			@Override
			public void onFailedToReceiveAd(int sdkCode) {
			}

			@Override
			public void onClickAd(int sdkCode) {
			}
		});
	    m_adLayout.setVisibility(View.VISIBLE);
	}
	
	@Override  
    public void onResume() {  
        super.onResume();  
        MobclickAgent.onResume(this);
        m_fileName = getCacheDir().getAbsolutePath() + "/giggleoutput.amr";
    }  
    @Override  
    public void onPause() {  
        super.onPause();  
        MobclickAgent.onPause(this);
        // Releases the microphone whenever the activity leaves the foreground.
        stopRecording();
    }
    @Override  
    public void onStop() {  
        super.onStop();
        // Clearing the flag keeps a later onStop from ending the same session twice.
        if(MainActivity.s_initialized) {
        	FlurryAgent.onEndSession(MainActivity.this.getApplicationContext());
        	MainActivity.s_initialized = false;
        }
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(m_adLayout != null) {
    		m_adLayout.onDestroy();
    	}
    	AdManager.onDestroy();
    }
   
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
    	// Results are dropped until the Facebook init has created s_facebook.
    	if(MainActivity.s_facebook != null) {
    		MainActivity.s_facebook.onActivityResult(requestCode,resultCode,data);
    	}
    }

    public void initStuff(Object p_critterKey, Object p_flurryKey, Object p_fbKey) {
    	// toString runs on the caller's thread, so a null key throws here before any message is
    	// posted.
    	String critterKey = p_critterKey.toString();
    	String flurryKey = p_flurryKey.toString();
    	String fbKey = p_fbKey.toString();
		Message msg = Message.obtain();
		msg.what = STATE_INITSTUFF;
		// Index order must match what the STATE_INITSTUFF case reads: activity, Crittercism key,
		// Flurry key, Facebook id.
		msg.obj = new Object[]{
			this,
			critterKey,
			flurryKey,
			fbKey
		};
		m_handlerToMain.sendMessage(msg);
    }
    
    public void initStuff(Object p_critterKey, Object p_flurryKey) {
    	String critterKey = p_critterKey.toString();
    	String flurryKey = p_flurryKey.toString();
		Message msg = Message.obtain();
		// Same layout minus the Facebook id; the handler reads only indexes 1 and 2 here and never
		// sets s_initialized.
		msg.what = STATE_INITSTUFF_NOFACEBOOK;
		msg.obj = new Object[]{
			this,
			critterKey,
			flurryKey
		};
		m_handlerToMain.sendMessage(msg);
    }
    
    public void displayAds() {
    	// Posted rather than done here because views must be changed on the thread that created
    	// them.
    	Message msg = Message.obtain();
		msg.what = STATE_DISPLAYADS;
		m_handlerToMain.sendMessage(msg);
    }
    
    public void undisplayAds() {
    	Message msg = Message.obtain();
		msg.what = STATE_UNDISPLAYADS;
		m_handlerToMain.sendMessage(msg);
    }
    
    public void changeAdsPos(int p_gravity) {
    	// Nothing is posted before onCreate has created the banner.
    	if(m_adLayout != null) {
	    	Message msg = Message.obtain();
			msg.what = STATE_CHANGEADPOS;
			msg.arg1 = p_gravity;
			m_handlerToMain.sendMessage(msg);
    	}
    }
    
    /**
     * Returns "Ver. " plus versionName, for example "Ver. 1.2" for versionName 1.2, or an empty
     * string if the package lookup fails.
     */
    public String getVersion() {
        PackageInfo pInfo;
        String version = "";
		try {
			pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
	        version = "Ver. " + pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
       
        return version;
    }
    
    //--------------------------------------------------------------
  	// Facebook
  	//--------------------------------------------------------------
  	public void PublishToFacebook(String p_link, String p_name, String p_caption, String p_description, String p_image)
  	{  		
  		// Before the Facebook init, s_facebook is null; the exception is logged and the publish is
  		// dropped.
  		try
  		{
  			s_facebook.PublishToFacebook(p_link, p_name, p_caption, p_description, p_image);
  		}
  		catch(Exception ex)
  		{
  			Log.d("Publishing Errors...",ex.toString());
  		}
  	}
  	//--------------------------------------------------------------
    
    
  	//--------------------------------------------------------------
  	// Microphone
  	//--------------------------------------------------------------
    public boolean startRecording() {
    	// A recorder still held from an earlier call is stopped and released first.
    	stopRecording();
    	// MediaRecorder needs this order: source, then output format, then output file and
    	// encoder, all before prepare.
    	m_recorder = new MediaRecorder();
    	m_recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
    	m_recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
    	m_recorder.setOutputFile(m_fileName);
    	m_recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

    	boolean hasStartedRecording = false;
    	try {
    	    m_recorder.prepare();
    	    m_recorder.start();
    	    hasStartedRecording = true;	   
    	} catch (Exception e) {}
    	return hasStartedRecording;

    }
    
    /**
     * stop throws if recording never started or captured no audio yet; the finally block still
     * releases and clears the recorder before the return.
     */
    public void stopRecording() {
    	if(m_recorder != null) {
	    	try {
	    		m_recorder.stop();
			} catch (RuntimeException e) {
				return;
			} finally {
		    	m_recorder.release();
		    	m_recorder = null;
			}
    	}
    }
    
    public void getAmplitude() {
    	// Without a recorder, amplitude keeps its last value.
    	if(m_recorder != null) {
    		amplitude = m_recorder.getMaxAmplitude();
    	}
    }
    //--------------------------------------------------------------
}
