/*
 * Sets a receiver's package-private localeRepository field directly; this is the member-injection
 * step Dagger uses for LocaleChangedEventReceiver.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.common.LocaleRepository;

import dagger.MembersInjector;

public abstract class LocaleChangedEventReceiver_MembersInjector implements MembersInjector<LocaleChangedEventReceiver> {
    public static void injectLocaleRepository(final LocaleChangedEventReceiver localeChangedEventReceiver, final LocaleRepository localeRepository) {
        localeChangedEventReceiver.localeRepository = localeRepository;
    }
}
