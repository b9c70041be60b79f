/*
 * Holds static setters that each write one dependency into a SearchResultsFragment field, for use
 * under Dagger's MembersInjector type. Each method is a single direct assignment with no checks,
 * so values arrive exactly as passed, null included, and repeated calls overwrite earlier ones.
 * The setters touch no shared state besides the fragment, so their call order does not matter.
 */
package com.amazon.tv.launcher.grid.ui;

import androidx.lifecycle.ViewModelProvider;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.common.ClickActionHandler;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository;
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;

import dagger.MembersInjector;

import kotlinx.coroutines.flow.StateFlow;

/**
 * The class is abstract and has no fields, so it is never instantiated for these calls. Its
 * fragment fields must stay visible to this package for the assignments to compile.
 */
public abstract class SearchResultsFragment_MembersInjector implements MembersInjector<SearchResultsFragment> {
  /**
   * A raw StateFlow is taken, so the flow's element type is not constrained here.
   */
  public static void injectAccessibilityManager(SearchResultsFragment instance,
      StateFlow accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }

  public static void injectImageLoader(SearchResultsFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectLiveTvPreview(SearchResultsFragment instance, LiveTvPreview liveTvPreview) {
    instance.liveTvPreview = liveTvPreview;
  }

  public static void injectCoroutineContextProvider(SearchResultsFragment instance,
      CoroutineContextProvider coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  /**
   * Only the factory is kept; nothing here creates a ViewModel.
   */
  public static void injectViewModelFactory(SearchResultsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectClickActionHandler(SearchResultsFragment instance,
      ClickActionHandler clickActionHandler) {
    instance.clickActionHandler = clickActionHandler;
  }

  /**
   * Unlike GridFragment's injector, this class sets a MenuButtonRemapFeatureCheck and has no event
   * bus, application context or launch executor setters.
   */
  public static void injectMenuButtonRemapFeatureCheck(SearchResultsFragment instance,
      MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
    instance.menuButtonRemapFeatureCheck = menuButtonRemapFeatureCheck;
  }

  /**
   * These context-menu setters mirror the ones with the same names in
   * GridFragment_MembersInjector, but they write to this fragment's own fields.
   */
  public static void injectContextMenuRepository(SearchResultsFragment instance,
      ContextMenuRepository contextMenuRepository) {
    instance.contextMenuRepository = contextMenuRepository;
  }

  public static void injectContextMenuExecutorSelectorFactory(SearchResultsFragment instance,
      ContextMenuExecutorSelectorFactory contextMenuExecutorSelectorFactory) {
    instance.contextMenuExecutorSelectorFactory = contextMenuExecutorSelectorFactory;
  }

  public static void injectContextMenuMetrics(SearchResultsFragment instance,
      ContextMenuMetrics contextMenuMetrics) {
    instance.contextMenuMetrics = contextMenuMetrics;
  }

  /**
   * This is the last setter. A new dependency on SearchResultsFragment needs another method of
   * this same form.
   */
  public static void injectContextMenuAnalytics(SearchResultsFragment instance,
      ContextMenuAnalytics contextMenuAnalytics) {
    instance.contextMenuAnalytics = contextMenuAnalytics;
  }
}
