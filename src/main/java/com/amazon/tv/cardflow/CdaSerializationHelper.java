/*
 * Holds one SerializationHelper created in the constructor and passes each readObject call
 * straight to it, so callers depend on ICdaSerializationHelper instead of the concrete helper; a
 * ProcessingException from the wrapped helper reaches the caller unchanged.
 */
package com.amazon.tv.cardflow;

import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.firecard.template.utils.SerializationHelper;

import javax.inject.Inject;

public class CdaSerializationHelper implements ICdaSerializationHelper {

    private final SerializationHelper mRealHelper;

    @Inject
    public CdaSerializationHelper() {
        mRealHelper = new SerializationHelper();
    }

    @Override
    public Object readObject(String serializedCardString, Class objectType)
        throws ProcessingException{
        return mRealHelper.readObject(serializedCardString,objectType);
    }
}
