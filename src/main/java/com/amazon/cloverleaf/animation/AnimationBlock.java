package com.amazon.cloverleaf.animation;

import Cloverleaf.Data.Marker;
import Cloverleaf.Data.Scene;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The animations of one scene: a handle per marker of the scene's timeline, handed out by name.
 * A name the scene does not mark gets an empty (zero length) handle, which completes at once.
 */
public class AnimationBlock {

    private final AnimationHost mHost;
    private final ArrayList<String> mMarkerNames = new ArrayList<>();
    private final ArrayList<Float> mMarkerStarts = new ArrayList<>();
    private final ArrayList<Float> mMarkerDurations = new ArrayList<>();
    private final HashMap<String, AnimationHandle> mHandles = new HashMap<>();

    public AnimationBlock(AnimationHost host) {
        mHost = host;
    }

    public AnimationHost getHost() {
        return mHost;
    }

    /**
     * Reads the markers of a newly set scene. Handles already handed out stay valid.
     */
    public void setScene(Scene scene) {
        mMarkerNames.clear();
        mMarkerStarts.clear();
        mMarkerDurations.clear();
        Marker marker = new Marker();
        for (int i = 0; i < scene.markersLength(); i++) {
            scene.markers(marker, i);
            mMarkerNames.add(marker.name());
            mMarkerStarts.add(marker.start());
            mMarkerDurations.add(marker.duration());
        }
    }

    public int getMarkerCount() {
        return mMarkerNames.size();
    }

    public String getMarkerName(int index) {
        return mMarkerNames.get(index);
    }

    public float getMarkerStart(int index) {
        return mMarkerStarts.get(index);
    }

    public float getMarkerDuration(int index) {
        return mMarkerDurations.get(index);
    }

    public boolean hasAnimation(String name) {
        return mMarkerNames.contains(name);
    }

    public AnimationHandle acquireAnimation(String name) {
        AnimationHandle handle = mHandles.get(name);
        if (handle == null) {
            int index = mMarkerNames.indexOf(name);
            handle = new AnimationHandle(this, name, index < 0 ? 0.0f : mMarkerDurations.get(index));
            mHandles.put(name, handle);
        }
        return handle;
    }

    public void cancelAllAnimations() {
        for (AnimationHandle handle : mHandles.values()) {
            handle.enable(false);
        }
    }

    public void cancelAllLoopingAnimations() {
        for (AnimationHandle handle : mHandles.values()) {
            if (handle.isRepeating()) {
                handle.enable(false);
            }
        }
    }

    public boolean hasPlayingAnimations() {
        for (AnimationHandle handle : mHandles.values()) {
            if (handle.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands the paused animations (which hold a pose) back to the coordinator, so the pose is
     * evaluated with the playing ones.
     */
    public void queuePausedAnimations() {
        for (AnimationHandle handle : mHandles.values()) {
            if (handle.isPaused()) {
                AnimationCoordinator.getInstance().queueAnimation(handle);
            }
        }
    }

    /**
     * Applies the animations' current state to the scene now, without waiting for a frame.
     */
    public void flush() {
        mHost.evaluateAnimations();
    }

    /**
     * One evaluation pass, so changes such as visibility show at once.
     */
    public void tickOnce() {
        mHost.evaluateAnimations();
    }

    /**
     * Notes the playing animations (up to the arrays' length) and where they are, before the
     * scene is rebuilt. Unused entries are left null.
     */
    public void preReload(String[] markers, float[] times) {
        int count = 0;
        for (AnimationHandle handle : mHandles.values()) {
            if (count >= markers.length) {
                break;
            }
            if (handle.isPlaying()) {
                markers[count] = handle.getName();
                times[count] = handle.getPosition();
                count++;
            }
        }
    }

    /**
     * Plays the animations noted by preReload again from where they were.
     */
    public void postReload(String[] markers, float[] times) {
        for (int i = 0; i < markers.length && markers[i] != null; i++) {
            AnimationHandle handle = acquireAnimation(markers[i]);
            handle.play();
            handle.setPosition(times[i]);
        }
    }
}
