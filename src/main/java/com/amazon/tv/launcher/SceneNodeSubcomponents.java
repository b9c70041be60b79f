/*
 * Registers SceneNodeComponent as a Dagger subcomponent for modules that include this one.
 */
package com.amazon.tv.launcher;

import dagger.Module;

@Module(subcomponents = {SceneNodeComponent.class})
final class SceneNodeSubcomponents {
}
