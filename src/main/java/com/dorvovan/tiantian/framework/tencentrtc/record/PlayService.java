/*
 * A bound service whose binder returns the service instance itself to the client. When the service
 * is destroyed, it stops the shared AudioPlayer.
 */
package com.dorvovan.tiantian.framework.tencentrtc.record;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 语音播放Service: keeps the lesson audio playing while PlayMusicActivity is bound to it.
 */
public class PlayService extends Service {

    private final PlayBinder binder = new PlayBinder();

    /**
     * A local binder that returns the object directly, which works only for clients in the same
     * process.
     */
    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        AudioPlayer.get().stopPlayer();
        super.onDestroy();
    }
}
