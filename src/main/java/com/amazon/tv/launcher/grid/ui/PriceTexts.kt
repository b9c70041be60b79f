/*
 * Holds a list price and our price. newInstance returns null unless both strings are non-null and
 * non-blank.
 */
package com.amazon.tv.launcher.grid.ui

data class PriceTexts(val listPrice: String, val ourPrice: String) {
  companion object {
    fun newInstance(listPrice: String?, ourPrice: String?): PriceTexts? {
      if (listPrice.isNullOrBlank() || ourPrice.isNullOrBlank()) {
        return null
      }
      return PriceTexts(listPrice, ourPrice)
    }
  }
}
