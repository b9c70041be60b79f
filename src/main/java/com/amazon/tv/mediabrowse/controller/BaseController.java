/*
 * Acts as an Android service connection that can also detach a callback.
 */
package com.amazon.tv.mediabrowse.controller;

import android.content.ServiceConnection;

import com.amazon.tv.mediabrowse.callbacks.BaseCallback;

interface BaseController extends ServiceConnection {
    void removeCallback(BaseCallback<?> callback);
}
