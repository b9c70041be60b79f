/*
 * Dagger module that satisfies IIntentFactory injections with DetailsPageIntentProvider.
 */
package com.amazon.tv.launcher.autoplay;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AutoPlaybackServiceModule {
  @Binds
  abstract IIntentFactory bindIDetailsPageIntentFactory(DetailsPageIntentProvider provider);
}
