/*
 * Empty signal that FarFieldNavScreenHelper receives as sticky, on the posting thread.
 */
package com.amazon.tv.launcher.eventbus;

public class EllipsizedViewEvent {
}
