/*
 * Plays one audio clip through the shared sound pool while the node is active. The clip id is
 * resolved once at construction from the node's content value. Becoming active starts playback and
 * becoming inactive stops it, and evaluated opacity is passed on as stereo volume only while a
 * stream is playing.
 */
package com.amazon.cloverleaf.scene;

import Cloverleaf.Data.SceneNode;

import com.amazon.cloverleaf.animation.eval.AnimationContext;
import com.amazon.cloverleaf.audio.AudioCoordinator;
import com.amazon.cloverleaf.resource.ResourceCache;
import com.amazon.cloverleaf.util.ResourceVisitor;

public class AudioNode extends Node {
    private int mClipId = 0;
    private int mStreamId = 0;
    private float mLastVolume = 0f;

    private boolean mWasActive = false;

    public AudioNode(SceneNode dNode, GroupNode parent, final AnimationContext context, ResourceCache cache) {
        super(dNode, parent, context);

        inflate(cache);
    }

    private void inflate(ResourceCache cache) {
        mClipId = cache.getAudioResource(getDataNode().content(
                Node.sCachedContent).value());
    }

    @Override
    protected void activeStateChanged(boolean active) {
        super.activeStateChanged(active);

        if (active) {
            play();
        } else if (!active) {
            stop();
        }
    }

    @Override
    protected void onOpacityEvaluated(float opacity) {
        // The volume is pushed only while a stream is playing and only when the opacity has
        // changed, so repeated frames at the same opacity make no sound pool call.
        if (wasPlaying() && opacity != mLastVolume) {
            AudioCoordinator.instance().getSoundPool().setVolume(mStreamId, opacity, opacity);
            mLastVolume = opacity;
        }
    }

    public void play() {
        // The guard keeps a second activation from starting an overlapping stream.
        if(!mWasActive){
            mWasActive = true;
            mLastVolume = 1f;
            // Playback starts at full volume on both channels with priority 0, no looping and
            // normal rate. The returned stream id is kept so that later volume changes and stop
            // act on this stream.
            mStreamId = AudioCoordinator.instance().getSoundPool().play(mClipId, 1f, 1f, 0, 0, 1);
        }
    }

    /**
     * stop playing this piece of audio.
     */
    public void stop(){
        // Stopping only when started keeps a stale or zero stream id from being passed to the
        // pool.
        if(mWasActive){
            mWasActive = false;
            AudioCoordinator.instance().getSoundPool().stop(mStreamId);
        }
    }

    @Override
    public void visitResources(ResourceVisitor visitor) {
        super.visitResources(visitor);
        visitor.onAudio(getDataNode().content(Node.sCachedContent).value(), 0, 0);
    }

    public boolean wasPlaying(){
        return mWasActive;
    }
}
