/*
 * Plays one audio file at a time through one shared MediaPlayer and keeps an animated ImageView
 * background in step with it. Callers get the shared object from getInstance. The play method
 * takes one of two paths. If a player is already playing, it stops only the button animation.
 * Otherwise it creates, prepares and starts a new player, and that player's completion and error
 * listeners stop the animation. The stop method ends and releases a playing player.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import com.dorvovan.tiantian.framework.application.BaseApplication;

import java.io.File;

public class AudioMgr {
	private static String TAG = AudioMgr.class.getSimpleName();
	
	private static AudioMgr instance;
	
    private MediaPlayer music;  
    private Context context;

    public static AudioMgr getInstance() {
    	if(instance == null){
    		instance = new AudioMgr();
    	}
    	
    	return instance;
    }
    
    public AudioMgr(){
    	this.context = BaseApplication.getContext();
    	
    }

    public void play(File file, ImageView btnPlay){

    	Uri.fromFile(file);
    	// When a player is already playing, only the button animation is stopped. Playback
    	// continues and no new player is made.
    	if ( music != null && music.isPlaying()  )
        {
    		((AnimationDrawable)btnPlay.getBackground()).stop();
        } else {
            try {
                music = new MediaPlayer();
                music.setAudioStreamType(AudioManager.STREAM_MUSIC);
                music.setDataSource(file.getPath());
                // prepare() is synchronous, so start() runs only once the source is ready. An
                // unreadable path throws here and goes to the catch below.
                music.prepare();          
                music.start();
                music.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    	try{
                    		((AnimationDrawable)btnPlay.getBackground()).stop();
                    	}catch(Exception e){
                    		
                    	}
                    }
                });
                music.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						((AnimationDrawable)btnPlay.getBackground()).stop();
						// Returning true marks the error as handled, so MediaPlayer does not also
						// call the completion listener.
						return true;
					}
				});
                
              } catch(Exception e) {
                    e.printStackTrace();
                    music.release();
                    // Clearing the reference makes the next play call build a fresh player.
                    music = null;
              }
    	}
    }
    
    public void play(String path, ImageView btnPlay){
    	play(new File(path), btnPlay);
    }
    
    public void stop(){
        // Only a playing player is stopped and released. The reference is cleared in every case,
        // so the next play starts a new player.
        if ( music != null && music.isPlaying()  ){
        	music.stop();
        	music.release();           
        }
        music = null;
    }
    
}
