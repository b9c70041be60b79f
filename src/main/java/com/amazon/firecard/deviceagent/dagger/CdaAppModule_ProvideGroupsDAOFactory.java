/*
 * Supplies a GroupsDao to Dagger by calling CdaAppModule.provideGroupsDAO, which takes no inputs,
 * on every get.
 */
package com.amazon.firecard.deviceagent.dagger;

import com.amazon.firecard.deviceagent.data.GroupsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CdaAppModule_ProvideGroupsDAOFactory implements Factory<GroupsDao> {
  private final CdaAppModule module;

  public CdaAppModule_ProvideGroupsDAOFactory(CdaAppModule module) {
    this.module = module;
  }

  @Override
  public GroupsDao get() {
    // A null return from the module becomes a NullPointerException with this message, so callers
    // never see a null GroupsDao.
    return Preconditions.checkNotNull(
        module.provideGroupsDAO(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupsDao> create(CdaAppModule module) {
    return new CdaAppModule_ProvideGroupsDAOFactory(module);
  }
}
