/*
 * Builds the shared registry that maps each versioned MediaBrowse type string to the deserializer
 * and serializer for one CacheableObject model class. The constructor fills two maps inherited
 * from PolymorphicObjectHandler. That base class reads the "type" field of incoming JSON to pick a
 * deserializer, and calls getType() on an outgoing model to pick a serializer. FastJacksonCodec
 * and JsonContext obtain the shared instance and wrap these maps in one Jackson deserializer and
 * one serializer for CacheableObject.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.ContributorList;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.MultiChannelScreen;
import com.amazon.tv.mediabrowse.model.MusicObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.PersonItem;
import com.amazon.tv.mediabrowse.model.ProviderScreen;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.mediabrowse.model.Retry;
import com.amazon.tv.mediabrowse.model.Reviews;
import com.amazon.tv.mediabrowse.model.Screen;
import com.amazon.tv.mediabrowse.model.SearchResult;
import com.amazon.tv.mediabrowse.model.SingleChannelScreen;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.mediabrowse.model.Suggestion;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.mediabrowse.model.ViewingOptions;

public class CacheableObjectHandler extends PolymorphicObjectHandler<CacheableObject> {
    /**
     * Lazily created shared instance: getInstance builds it on the first call and returns that
     * same object on later calls, so the maps are filled once.
     */
    private static CacheableObjectHandler sInstance = null;
    public static CacheableObjectHandler getInstance() {
        if (null == sInstance) {
            sInstance = new CacheableObjectHandler();
        }
        return sInstance;
    }

    /**
     * Private so that getInstance is the way to get a handler; the constructor fills the maps
     * before any delegate from getDeserializer or getSerializer can use them.
     */
    private CacheableObjectHandler() {
        initializeMaps();
    }

    /**
     * Registers both directions for every supported type. Each key is the whole type string,
     * including the suffix after "@", and lookups match it exactly. A payload typed
     * "com.amazon.mediabrowse.movie@1" reaches the Movie deserializer, while
     * "com.amazon.mediabrowse.movie@2" finds no entry and the base deserializer throws
     * IllegalArgumentException.
     */
    private void initializeMaps() {
        // These are HashMaps, so a second put with the same key would replace the earlier entry
        // rather than add a second one.
        mDeserializers.put("com.amazon.mediabrowse.appitem@1", AppItem.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.banneradvertisementchannel@2", BannerAdvertisementChannel.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.channel@1", Channel.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.clientchannel@1", ClientChannel.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.contributorlist@1", ContributorList.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.invalid@1", Invalid.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.movie@1", Movie.Deserializer.getInstance());
        // The key name differs from the class name here: payloads typed "homescreen@1" are read as
        // MultiChannelScreen.
        mDeserializers.put("com.amazon.mediabrowse.homescreen@1", MultiChannelScreen.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.musicobject@1", MusicObject.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.musicvideoitem@1", MusicVideoItem.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.personitem@2", PersonItem.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.providerscreen@1", ProviderScreen.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.redirect@1", Redirect.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.referenceitem@1", ReferenceItem.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.retry@1", Retry.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.reviews@1", Reviews.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.screen@1", Screen.Deserializer.getInstance());
        // This entry carries the suffix @4. The serializer map below uses the same key, so a
        // change to the suffix has to be made in both maps.
        mDeserializers.put("com.amazon.mediabrowse.searchresult@4", SearchResult.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.singlechannelscreen@1", SingleChannelScreen.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.specialofferschannel@1", SpecialOffersChannel.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.suggestion@2", Suggestion.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.tvepisode@1", TvEpisode.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.tvseason@1", TvSeason.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.tvseries@1", TvSeries.Deserializer.getInstance());
        mDeserializers.put("com.amazon.mediabrowse.viewingoptions@2", ViewingOptions.Deserializer.getInstance());

        // Serializer keys mirror the deserializer keys one for one, so an object read under a
        // given type can be written back under that type. The base serializer picks the entry by
        // the value the model's getType() returns, and a type string with no entry here makes
        // serialization throw IllegalArgumentException.
        mSerializers.put("com.amazon.mediabrowse.appitem@1", AppItem.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.banneradvertisementchannel@2", BannerAdvertisementChannel.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.channel@1", Channel.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.clientchannel@1", ClientChannel.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.contributorlist@1", ContributorList.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.invalid@1", Invalid.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.movie@1", Movie.Serializer.getInstance());
        // Same homescreen key as the deserializer entry, so a MultiChannelScreen is written only
        // if its getType() returns this exact string.
        mSerializers.put("com.amazon.mediabrowse.homescreen@1", MultiChannelScreen.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.musicobject@1", MusicObject.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.musicvideoitem@1", MusicVideoItem.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.personitem@2", PersonItem.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.providerscreen@1", ProviderScreen.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.redirect@1", Redirect.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.referenceitem@1", ReferenceItem.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.retry@1", Retry.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.reviews@1", Reviews.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.screen@1", Screen.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.searchresult@4", SearchResult.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.singlechannelscreen@1", SingleChannelScreen.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.specialofferschannel@1", SpecialOffersChannel.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.suggestion@2", Suggestion.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.tvepisode@1", TvEpisode.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.tvseason@1", TvSeason.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.tvseries@1", TvSeries.Serializer.getInstance());
        mSerializers.put("com.amazon.mediabrowse.viewingoptions@2", ViewingOptions.Serializer.getInstance());
    }    
}
