/*
 * Lets Dagger set PrimeSignupActivityDI's executor by forwarding the given ExecutorService to its
 * setExecutorService method.
 */
package com.amazon.tv.launcher.primefreetrial;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

public abstract class PrimeSignupActivityDI_MembersInjector implements MembersInjector<PrimeSignupActivityDI> {
  public static void injectSetExecutorService(PrimeSignupActivityDI instance,
      ExecutorService setExecutorServiceShim) {
    instance.setExecutorService(setExecutorServiceShim);
  }
}
