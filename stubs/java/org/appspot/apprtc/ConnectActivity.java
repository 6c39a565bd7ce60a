package org.appspot.apprtc;

import android.app.Activity;

/** Stand-in for AppRTC's ConnectActivity (the older version's video lesson room, not available here): a screen that does nothing. */
public class ConnectActivity extends Activity {
}
