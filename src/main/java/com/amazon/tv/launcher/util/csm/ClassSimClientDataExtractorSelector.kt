package com.amazon.tv.launcher.util.csm

import android.util.ArrayMap

/**
 * ClassSimClientDataExtractorSelector is responsible to provide SimClientDataExtractor for
 * an given object. This base class provides method to register SimClientDataExtractor
 * against specific `Class` or lineage of `Class` such as `com.amazon.tv.mediabrowse.model.Tile`.
 * To register it an object of this class use
 * {@link ClassSimClientDataExtractorSelector#addSimClientDataExtractor(Class<?>, ISimClientDataExtractor)}
 * in inherited class
 * To retrieve the SimClientDataExtractor via this selector, use
 * {@link ISimClientDataExtractorSelector#getSimClientDataExtractor(Object)} when you have an item whose
 * SimClientDataExtractor is to be fetched
 */
abstract class ClassSimClientDataExtractorSelector : ISimClientDataExtractorSelector {

    private val classMap = ArrayMap<Class<*>?, ISimClientDataExtractor>()

    fun addSimClientDataExtractor(cls: Class<*>, simClientDataExtractor: ISimClientDataExtractor) {
        classMap[cls] = simClientDataExtractor
    }

    /**
     * Returns {@link ISimClientDataExtractor} to be used for the provided Object {@link item}
     *
     * @param item The item for which SimClientDataExtractor is to be fetched
     * @return The SimClientDataExtractor for the provided item
     */
    override fun getSimClientDataExtractor(item: Any?): ISimClientDataExtractor? {
        var c: Class<*>? = item?.javaClass
        var extractor: ISimClientDataExtractor?
        // Walk up the class hierarchy until a registered extractor is found
        do {
            extractor = classMap[c]
            c = c?.superclass
        } while (extractor == null && c != null)
        return extractor
    }
}
