/*
 * Maps each media-browse type string to the deserializer and serializer for its model class, so
 * one dispatcher can read or write any CacheableObject. The single shared instance fills both
 * inherited maps in its constructor. The base class's dispatching Deserializer later looks up the
 * "type" field read from JSON, and its Serializer looks up the object's getType() result.
 * FastJacksonCodec and JsonContext both fetch these dispatchers through getInstance(), so every
 * type that must round-trip needs the exact same key in both maps.
 */
package com.amazon.tv.launcher.mediabrowse.json;

import com.amazon.tv.launcher.mediabrowse.model.AppItem;
import com.amazon.tv.launcher.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.launcher.mediabrowse.model.Channel;
import com.amazon.tv.launcher.mediabrowse.model.ClientChannel;
import com.amazon.tv.launcher.mediabrowse.model.ContributorList;
import com.amazon.tv.launcher.mediabrowse.model.InvalidObject;
import com.amazon.tv.launcher.mediabrowse.model.Movie;
import com.amazon.tv.launcher.mediabrowse.model.MultiChannelScreen;
import com.amazon.tv.launcher.mediabrowse.model.MusicObject;
import com.amazon.tv.launcher.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.launcher.mediabrowse.model.PersonItem;
import com.amazon.tv.launcher.mediabrowse.model.ProviderScreen;
import com.amazon.tv.launcher.mediabrowse.model.ReferenceItem;
import com.amazon.tv.launcher.mediabrowse.model.Reviews;
import com.amazon.tv.launcher.mediabrowse.model.Screen;
import com.amazon.tv.launcher.mediabrowse.model.SearchResult;
import com.amazon.tv.launcher.mediabrowse.model.SingleChannelScreen;
import com.amazon.tv.launcher.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.launcher.mediabrowse.model.Suggestion;
import com.amazon.tv.launcher.mediabrowse.model.TvEpisode;
import com.amazon.tv.launcher.mediabrowse.model.TvSeason;
import com.amazon.tv.launcher.mediabrowse.model.TvSeries;
import com.amazon.tv.launcher.mediabrowse.model.ViewingOptions;

public class CacheableObjectHandler extends PolymorphicObjectHandler<CacheableObject> {
    /**
     * Created on the first getInstance() call and kept from then on, so the maps are filled only
     * once.
     */
    private static CacheableObjectHandler sInstance;

    /**
     * Returns the shared handler, constructing it on first use so the 46 registrations below run
     * once rather than once per codec.
     */
    public static CacheableObjectHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CacheableObjectHandler();
        }
        return sInstance;
    }

    /**
     * Private so that all callers share one instance; filling the maps here means they are
     * complete before any dispatcher obtained from this handler is used.
     */
    private CacheableObjectHandler() {
        this.initializeMaps();
    }

    /**
     * Registers the same 23 keys in both maps. A key is matched as a whole string, including the
     * part after '@', so an incoming type that differs only in that suffix finds nothing and the
     * base Deserializer throws IllegalArgumentException. Adding a model means adding one line to
     * each block; registering only the deserializer lets objects load but makes writing them
     * throw.
     */
    private void initializeMaps() {
        this.mDeserializers.put("com.amazon.mediabrowse.appitem@1", AppItem.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.banneradvertisementchannel@1", BannerAdvertisementChannel.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.channel@1", Channel.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.clientchannel@1", ClientChannel.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.contributorlist@1", ContributorList.Deserializer.getInstance());
        // The invalidid key maps to InvalidObject, so objects of that type resolve to a model
        // instead of reaching the not-found exception.
        this.mDeserializers.put("com.amazon.mediabrowse.invalidid@1", InvalidObject.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.movie@1", Movie.Deserializer.getInstance());
        // The key text need not match the class name: JSON typed as homescreen is read as a
        // MultiChannelScreen, and writing one back needs its getType() to return this same string.
        this.mDeserializers.put("com.amazon.mediabrowse.homescreen@1", MultiChannelScreen.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.musicobject@1", MusicObject.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.musicvideoitem@1", MusicVideoItem.Deserializer.getInstance());
        // Registered under @2, not @1; a payload tagged personitem@1 has no match in either map.
        this.mDeserializers.put("com.amazon.mediabrowse.personitem@2", PersonItem.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.providerscreen@1", ProviderScreen.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.referenceitem@1", ReferenceItem.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.reviews@1", Reviews.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.screen@1", Screen.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.searchresult@4", SearchResult.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.singlechannelscreen@1", SingleChannelScreen.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.specialofferschannel@1", SpecialOffersChannel.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.suggestion@2", Suggestion.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.tvepisode@1", TvEpisode.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.tvseason@1", TvSeason.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.tvseries@1", TvSeries.Deserializer.getInstance());
        this.mDeserializers.put("com.amazon.mediabrowse.viewingoptions@1", ViewingOptions.Deserializer.getInstance());
        // Serializer keys mirror the deserializer keys above one for one; HashMap.put replaces an
        // earlier entry, so a duplicated key would keep only the last serializer without any
        // error.
        this.mSerializers.put("com.amazon.mediabrowse.appitem@1", AppItem.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.banneradvertisementchannel@1", BannerAdvertisementChannel.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.channel@1", Channel.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.clientchannel@1", ClientChannel.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.contributorlist@1", ContributorList.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.invalidid@1", InvalidObject.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.movie@1", Movie.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.homescreen@1", MultiChannelScreen.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.musicobject@1", MusicObject.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.musicvideoitem@1", MusicVideoItem.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.personitem@2", PersonItem.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.providerscreen@1", ProviderScreen.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.referenceitem@1", ReferenceItem.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.reviews@1", Reviews.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.screen@1", Screen.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.searchresult@4", SearchResult.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.singlechannelscreen@1", SingleChannelScreen.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.specialofferschannel@1", SpecialOffersChannel.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.suggestion@2", Suggestion.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.tvepisode@1", TvEpisode.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.tvseason@1", TvSeason.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.tvseries@1", TvSeries.Serializer.getInstance());
        this.mSerializers.put("com.amazon.mediabrowse.viewingoptions@1", ViewingOptions.Serializer.getInstance());
    }
}
