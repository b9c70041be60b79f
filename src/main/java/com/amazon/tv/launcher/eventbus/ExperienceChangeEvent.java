/*
 * Empty signal delivered to HomeActivity_vNext and, as sticky, to UserIdentityManager.
 */
package com.amazon.tv.launcher.eventbus;

public class ExperienceChangeEvent {
}
