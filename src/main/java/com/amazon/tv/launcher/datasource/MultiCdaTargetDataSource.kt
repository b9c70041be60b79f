package com.amazon.tv.launcher.datasource

import com.amazon.tv.cardflow.model.LauncherCard

import androidx.tracing.Trace
import com.amazon.tv.cardflow.controller.CdaController
import com.amazon.tv.cardflow.model.TileStyle

/**
 * DataSource implementation of [IDataSource] for MultiCdaTarget scenario.
 * When requestItems() is called, the data source initiates a CDA request
 * and reports the results through a [MultiCdaTargetGetCardsCallback].
 */
class MultiCdaTargetDataSource(
  private val cdaController: CdaController,
  private val traceToken: Int,
  private val tileStyle: TileStyle,
) : IDataSource<LauncherCard> {
  /**
   * The trace section name and token must match the ones MultiCdaTargetGetCardsCallback uses to
   * close it once every ref is answered.
   */
  override fun requestItems(refs: List<*>, callback: IDataSource.IDataRequestCallback<LauncherCard>) {
    Trace.beginAsyncSection("FTVL.Cda#${refs}", traceToken)
    // A new callback per request, so each batch counts only its own answers.
    @Suppress("UNCHECKED_CAST")
    val multiCdaTargetGetCardsCallback = MultiCdaTargetGetCardsCallback(
      refs as List<String>,
      callback,
      traceToken,
      cdaController,
      tileStyle,
    )
    cdaController.requestLauncherCards(refs, multiCdaTargetGetCardsCallback)
  }

  /**
   * No-op: requests cannot be cancelled, and no live updates are started or stopped.
   */
  override fun cancelRequestForCallback(callback: IDataSource.IDataRequestCallback<LauncherCard>) {
  }

  override fun startUpdate(refs: List<*>, dataRequestCallback: IDataSource.IDataRequestCallback<LauncherCard>) {}

  override fun stopUpdate(refs: List<*>) {}
}
