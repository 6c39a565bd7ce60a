/*
 * Stand-in for AndroidAutoSize's CancelAdapt (not to be had here), written from the app's calls: the marker
 * interface an activity implements to opt out of screen adaptation. The stand-in adapts nothing anyway.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
