/*
 * Drives a fixed three-step Facebook share for a Unity activity. PublishToFacebook stores five
 * strings and queues an authorize message. A completed authorize dialog queues the feed post, and
 * a completed feed dialog queues a logout. Every step runs through one Handler that switches on
 * the message's what code and calls back through the static instance, so it acts on the most
 * recently created object. The error and cancel callbacks are empty, which ends the chain at that
 * step without logging out.
 */
package com.brarirel.tools.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.net.MalformedURLException;

public class MenueFacebook
{
	//--------------------------------------------------------------
	// Variables
	//--------------------------------------------------------------
	public static MenueFacebook instance 							= null;
	private UnityPlayerActivity mainActivity 						= null;
	private Handler handler 										= null;
	private Facebook facebook 										= null;
	
	/**
	 * Five strings in the order link, name, caption, description, image; filled by
	 * PublishToFacebook and read by PostToFacebook.
	 */
	private Object[] facebookParams 								= null;
	
	//--------------------------------------------------------------
	// Messages
	//--------------------------------------------------------------
	public static final int MESSAGE_AUTHORIZE 						= 1;
	public static final int MESSAGE_POST 							= 2;
	public static final int MESSAGE_LOGOUT 							= 3;
	//--------------------------------------------------------------
	
	//--------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------
	public static MenueFacebook CreateInstance(String p_id, UnityPlayerActivity p_mainActivity)
	{
		MenueFacebook.instance = new MenueFacebook(p_id, p_mainActivity);
		return MenueFacebook.instance;
	}
	
	private MenueFacebook(String p_id, UnityPlayerActivity p_mainActivity)
	{
		MenueFacebook.instance 	= this;
		mainActivity 			= p_mainActivity;
		facebook 		 		= new Facebook(p_id);
		// new Handler() with no Looper binds to the constructing thread's Looper, so the steps run
		// on that thread; MainActivity builds this object inside its main-thread handler.
		handler 		 		= GetFacebookHandler();
	}
	
	//--------------------------------------------------------------
	private void Logout()
	{
		try 
		{
			// URL and IO failures during logout are only printed, so the chain ends silently
			// either way.
			MenueFacebook.instance.GetFacebookInterface().logout(MenueFacebook.instance.GetActivity());
		} 
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void AuthorizeFacebook()
	{
		// FORCE_DIALOG_AUTH asks for publish_actions through the SDK's dialog; only a completed
		// dialog moves on to the post step.
		MenueFacebook.instance.GetFacebookInterface().authorize(MenueFacebook.instance.GetActivity(), 
																	       new String[] { "publish_actions" }, 
																		   Facebook.FORCE_DIALOG_AUTH, new Facebook.DialogListener() {
									@Override
								    public void onComplete(Bundle values) 
									{
										// obtainMessage(what, obj) stores the boxed 1000 as the
										// message object; handleMessage reads only what, so this
										// queues MESSAGE_POST with no delay.
										MenueFacebook.this.handler.sendMessage(MenueFacebook.this.handler.obtainMessage(MESSAGE_POST, 1000));
								    }
									@Override
								    public void onFacebookError(FacebookError error) {}
									@Override
								    public void onError(DialogError e) {}		    
									@Override
								    public void onCancel() {}
		    
		}
		);
	}
	private void PostToFacebook()
	{
		Bundle params = new Bundle();
		params.putString("link", (String)this.facebookParams[0]);
		// Index 4 is the image and goes to "picture"; these indexes must match the order
		// PublishToFacebook fills them in.
		params.putString("picture", (String)this.facebookParams[4]);
		params.putString("name", (String)this.facebookParams[1]);
		params.putString("caption", (String)this.facebookParams[2]);
		params.putString("description", (String)this.facebookParams[3]);

		facebook.dialog(mainActivity, "feed", params, new Facebook.DialogListener() {
		    @Override
		    public void onComplete(Bundle values) 
		    {
		    	// Logout is queued only after a completed feed dialog.
		    	MenueFacebook.this.handler.sendMessage(MenueFacebook.this.handler.obtainMessage(MESSAGE_LOGOUT, 1000));
			}
			@Override
			public void onFacebookError(FacebookError error) {}
			@Override
			public void onError(DialogError e) {}		    
			@Override
			public void onCancel() {}
		});
	}
	//--------------------------------------------------------------
	private Handler GetFacebookHandler()
	{
		return (new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case MESSAGE_AUTHORIZE:
					MenueFacebook.instance.AuthorizeFacebook();
				break;
				case MESSAGE_POST:
					MenueFacebook.instance.PostToFacebook();
				break;
				case MESSAGE_LOGOUT:
					MenueFacebook.instance.Logout();
				break;
				}
			}
		});
	}
	//--------------------------------------------------------------
	// Getters/Setters
	//--------------------------------------------------------------
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Forwards the authorize dialog's activity result so the SDK can finish authorizing;
		// MainActivity calls this from its own onActivityResult.
		this.facebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	public void PublishToFacebook(String p_link, String p_name, String p_caption, String p_description, String p_image)
	{
		// A fresh array on each call, so a second publish before the post step runs replaces the
		// first request's fields.
		facebookParams = new Object[5];
		this.facebookParams[0]=p_link;
		this.facebookParams[1]=p_name;
		this.facebookParams[2]=p_caption;
		this.facebookParams[3]=p_description;
		this.facebookParams[4]=p_image;
		
		this.handler.sendMessage(this.handler.obtainMessage(MESSAGE_AUTHORIZE));
	}
	
	public UnityPlayerActivity GetActivity()
	{
		return mainActivity;
	}
	public Facebook GetFacebookInterface()
	{
		return facebook;
	}
	//--------------------------------------------------------------
}
