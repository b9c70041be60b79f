/*
 * Empty abstract AndroidInjector for PrimeAIVProvider that declares no members of its own.
 */
package com.amazon.tv.launcher.ui;

import com.amazon.tv.launcher.primefreetrial.PrimeAIVProvider;

import dagger.android.AndroidInjector;

public abstract class PrimeAIVProviderDependencies implements AndroidInjector<PrimeAIVProvider> {
}
