package com.amazon.livedevicesdk.client.model.program

/**
 * Which programs of each station a request returns.
 */
interface IProgramWindow
