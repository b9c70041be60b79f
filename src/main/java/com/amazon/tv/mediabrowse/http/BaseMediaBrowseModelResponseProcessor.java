package com.amazon.tv.mediabrowse.http;

import android.util.Log;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * A simple media browse response processor implementation that processes Media Browse objects
 * and performs an additional validity check to determine whether the result should be considered
 * a success or failure.
 */
public abstract class BaseMediaBrowseModelResponseProcessor implements SimpleMediaBrowseResponseProcessor {

    private static final String TAG = BaseMediaBrowseModelResponseProcessor.class.getSimpleName();
    private final DeserializationContext mDeserializationContext;
    private final JsonFactory mJsonFactory;

    public BaseMediaBrowseModelResponseProcessor(final JsonFactory jsonFactory,
                                                 final DeserializationContext deserializationContext) {
        this.mJsonFactory = jsonFactory;
        this.mDeserializationContext = deserializationContext;
    }

    /**
     * Must be overridden by child classes to specify the correct deserializer that will be used to
     * parse the response.
     *
     * @return The deserializer to use for parsing.
     */
    abstract protected JsonDeserializer getDeserializer();

    @Override
    public SimpleMediaBrowseTask.Result process(final InputStream responseStream) {
        final SimpleMediaBrowseTask.Result result = new SimpleMediaBrowseTask.Result();

        JsonParser jp = null;
        BaseMediaBrowseModel mediaBrowseModel = null;
        try {
            jp = mJsonFactory.createParser(responseStream);
            // The response must be a top-level JSON object. The parser is advanced past
            // START_OBJECT to the first field before the deserializer runs. An array, scalar or
            // empty stream raises wrongTokenException, a JsonMappingException and therefore an
            // IOException, which maps to CODE_FAILED_INVALID_DATA.
            if (jp.nextToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
                mediaBrowseModel = (BaseMediaBrowseModel) getDeserializer().deserialize(jp, mDeserializationContext);
            } else {
                throw mDeserializationContext.wrongTokenException(jp, JsonToken.START_OBJECT, null);
            }
        } catch (final IOException ioException) {
            Log.e(TAG, "Error processing JSON: " + ioException.getMessage(), ioException);
            result.setResultCode(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
            return result;
        } finally {
            // The parser is closed on success and failure alike.
            if (jp != null) {
                IOUtils.closeQuietly(jp);
            }
        }

        // Reached only after deserialization succeeded. A model that parses but fails isValid() is
        // still reported as invalid data, with no result attached.
        if (!mediaBrowseModel.isValid()) {
            result.setResultCode(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
            return result;
        } else {
            result.setResultCode(MediaBrowseResultCode.CODE_SUCCEEDED);
            result.setResult(mediaBrowseModel);
            return result;
        }
    }
}
