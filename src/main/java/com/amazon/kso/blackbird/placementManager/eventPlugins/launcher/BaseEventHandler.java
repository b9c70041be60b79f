package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.metrics.IMetricsReporter;
import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.minerva.IMinervaMetricsReporter;
import com.amazon.kso.blackbird.minerva.MinervaMetricDimensions;
import com.amazon.kso.blackbird.minerva.MinervaPlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.GenericReportEvent;
import com.amazon.kso.blackbird.utils.Utils;
import com.amazon.minerva.client.api.Predefined;
import com.amazon.tv.leanback.events.IEvent;
import com.amazon.tv.leanback.metadata.IItemMetadata;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Base for launcher event handlers, where E is the launcher event type a subclass handles. It
 * supplies predicates that sort an item into Blackbird ad, ranker ad or ranker merch, hash
 * providers that give each item a dedupe key, and builders for the matching report events. The
 * metrics reporters are fetched on the first processed event.
 */
@Keep
public abstract class BaseEventHandler<E>
{
    private static final String TAG = "kso.PM.BaseEventHandler";
    /**
     * An item is a ranker ad when this key is in its additional metadata. Its value becomes the
     * event's report metadata, and its hash becomes the dedupe key.
     */
    protected static final String AD_ATTRIBUTION_DATA_KEY = "com.amazon.mediabrowse.metadata.AdMetadata@1";
    private static final String AD_RANKING_DATA_KEY = "com.amazon.mediabrowse.metadata.adRankingData@1";
    public static final String IS_IN_APPSTORE_KEY = "isInAppstore";
    protected static final String MERCH_ATTRIBUTION_DATA_KEY = "com.amazon.mediabrowse.metadata.MerchReportingData@1";
    /**
     * Merch items carry this key or MERCH_ATTRIBUTION_DATA_KEY. This value is reported only when
     * the merch attribution value is null or empty.
     */
    protected static final String AD_SOURCE_SUPPLIED_REPORTING_DATA_KEY = "com.amazon.mediabrowse.metadata.AdSourceSuppliedReportingdata@1";

    /**
     * getBlackbirdAdGenericEvent casts the item object to BlackbirdAd, so it must only be called
     * for items this returns true for.
     */
    private Function<IItemMetadata, Boolean> mBlackbirdAdPredicate = new Function<IItemMetadata, Boolean>()
    {
        @Override
        public Boolean apply( IItemMetadata input )
        {
            return (input.getItemObject() instanceof BlackbirdAd) ? true : false;
        }
    };

    private Function<IItemMetadata, Boolean> mRankerAdPredicate = new Function<IItemMetadata, Boolean>()
    {
        @Override
        public Boolean apply( IItemMetadata input )
        {
            Map<String, String> adMetadataMap = input.getAdditionalMetadata();
            return (adMetadataMap != null) && adMetadataMap.containsKey( AD_ATTRIBUTION_DATA_KEY ) ? true : false;
        }
    };

    /**
     * Handlers test this after the ad predicates, so an item that also has AD_ATTRIBUTION_DATA_KEY
     * is reported as a ranker ad.
     */
    private Function<IItemMetadata, Boolean> mRankerMerchPredicate = new Function<IItemMetadata, Boolean>()
    {
        @Override
        public Boolean apply( IItemMetadata input )
        {
            Map<String, String> merchMetadataMap = input.getAdditionalMetadata();
            return ((merchMetadataMap != null)
                    && (merchMetadataMap.containsKey( MERCH_ATTRIBUTION_DATA_KEY )
                        || merchMetadataMap.containsKey( AD_SOURCE_SUPPLIED_REPORTING_DATA_KEY )))
                    ? true
                    : false;
        }

    };

    /**
     * Combines the data source id with the item object's identity. For example, source 2 and
     * identity 100 give 2*31+100 = 162. Equal but distinct item objects get different keys.
     */
    private Function mBlackbirdAdHashProvider = new Function<IItemMetadata, Integer>()
    {
        @Override
        public Integer apply( IItemMetadata input )
        {
            return computeHashCode( input.getDataSourceId(), System.identityHashCode( input.getItemObject() ) );
        }
    };

    /**
     * Reads the map without a null check, so call it only for items matching mRankerAdPredicate.
     * The same attribution string always gives the same key.
     */
    private Function mRankerAdHashProvider = new Function<IItemMetadata, Integer>()
    {
        @Override
        public Integer apply( IItemMetadata input )
        {
            return input.getAdditionalMetadata().get( AD_ATTRIBUTION_DATA_KEY ).hashCode();
        }
    };

    private Function mRankerMerchHashProvider = new Function<IItemMetadata, Integer>()
    {
        @Override
        public Integer apply( IItemMetadata input )
        {
            Map<String, String> metaDataMap = input.getAdditionalMetadata();

            // This is true only for the string "true", ignoring case. A missing key gives null,
            // which reads as false.
            boolean isInAppstore = Boolean.valueOf( metaDataMap.get( IS_IN_APPSTORE_KEY ) );

            if ( metaDataMap.containsKey( MERCH_ATTRIBUTION_DATA_KEY ) )
            {
                if ( !isInAppstore )
                {
                    return metaDataMap.get( MERCH_ATTRIBUTION_DATA_KEY ).hashCode();
                }
                else
                {
                    // For items in the app store, the key depends on getMerchIdentityHashCode
                    // instead of on the attribution string.
                    return computeHashCode( input.getDataSourceId(),
                            getMerchIdentityHashCode( input, metaDataMap, isInAppstore ) );
                }
            }
            else
            {
                return computeHashCode( input.getDataSourceId(),
                        getMerchIdentityHashCode( input, metaDataMap, isInAppstore ) );
            }
        }
    };

    protected IMinervaMetricsReporter mMinervaMetrics;

    protected IMetricsReporter mMetrics;

    /**
     * This method computes a hash code given multiple integer values, combining them with a multiplier of 31.
     * 
     * @param args numbers for which a hashCode should be computed
     * @return integer denoting hash code generated.
     */
    private int computeHashCode( int... args )
    {
        // For example, (3, 5) gives (0*31+3)*31+5 = 98. No arguments gives 0, and overflow wraps
        // as int arithmetic.
        int result = 0;

        for ( int x : args )
        {
            result = result * 31 + x;
        }

        return result;
    }

    /**
     * This Method creates a generic reporting event for the given ad and adds additional information for the event.
     * 
     * @param ad
     * @param additionalInfo
     * @param type
     */
    private GenericReportEvent getEventWithAdditionalInfo( BlackbirdAd ad, AdditionalInfo additionalInfo,
            GenericReportEventType type )
    {
        GenericReportEvent event = new GenericReportEvent( ad, type.toString() );

        // A null additionalInfo leaves the event's additional info unset.
        if ( additionalInfo != null )
        {
            event.setAdditionalInfo( additionalInfo.toString() );
        }
        return event;
    }

    /**
     * Method that helps get merch identity hash. Returns 0 when merch identity hashing is disabled.
     * 
     * @param input
     * @param metaDataMap
     * @param isInAppstore
     * @return
     */
    private int getMerchIdentityHashCode( IItemMetadata input, Map<String, String> metaDataMap, boolean isInAppstore )
    {
        // When hashing is disabled, every merch item from one data source hashes to
        // dataSourceId*31 and shares a key. Otherwise app-store items hash by map content, so
        // equal metadata gives equal keys, and other items hash by object identity.
        if ( PlacementArcusConfig.getConfigValue( PlacementArcusConfig.BooleanConfiguration.ENABLE_MERCH_IDENTITY_HASHING ) )
        {
            return (isInAppstore) ? metaDataMap.hashCode() : System.identityHashCode( input.getItemObject() );
        }
        else
        {
            return 0;
        }
    }

    /**
     * Abstract Method that needs to be implemented by every child event handler. Builds the additional info for the
     * given event and item type.
     * 
     * @param input
     * @param ksoItemType
     * @return
     */
    protected abstract AdditionalInfo getAdditionalInfo( E input, KsoItemType ksoItemType );

    /**
     * This method parses through the item metadata and makes sure that all the appropriate metadata is embbedded into
     * the reporting event
     * 
     * @param input
     * @param type
     * @param additionalInfo
     * @return
     */
    protected GenericReportEvent getBlackbirdAdGenericEvent( IItemMetadata input, GenericReportEventType type,
            AdditionalInfo additionalInfo )
    {
        // mMetrics and mMinervaMetrics are set in preProcessEvent, so it must run first. Two
        // counters are recorded, one per event type and one per event suffix.
        GenericReportEvent event = getEventWithAdditionalInfo( (BlackbirdAd) input.getItemObject(), additionalInfo,
                type );

        // Record the metric for the event type.
        mMetrics.recordCounterMetric( PlacementManagerMetrics.LauncherAdMetrics.V2BlackbirdAdEvents.get( type.toString() ) );

        // Add a different logging for all blackbird ads regardless of the event type.
        mMetrics.recordCounterMetric( PlacementManagerMetrics.LauncherAdMetrics.V2BlackbirdAdEvents.get( PlacementManagerMetrics.getEventPmetSuffix( event ) ) );

        mMinervaMetrics.recordCounterMetric( MinervaPlacementManagerMetrics.getMetricWithEventPmet( MinervaPlacementManagerMetrics.V2BlackbirdAdEvents.getMetricDef(), event ) );

        return event;
    }

    /**
     * Returns the hash code provider to be used in the process of dedupe when reporting blackbird screen list item
     * clicks/selection/impressions.
     * 
     * @return
     */
    protected Function getBlackbirdAdHashProvider()
    {
        return mBlackbirdAdHashProvider;
    }

    /**
     * Returns the predicate function to match the Blackbird Event.
     * 
     * @return
     */
    protected Function<IItemMetadata, Boolean> getBlackbirdAdPredicate()
    {
        return this.mBlackbirdAdPredicate;
    }

    /**
     * Returns the hash code provider to be used in the process of dedupe when reporting ranker ad screen list item
     * clicks/selection/impressions.
     * 
     * @return
     */
    protected Function getRankerAdHashProvider()
    {
        return mRankerAdHashProvider;
    }

    /**
     * This method parses through the item metadata and makes sure that all the appropriate metadata is embedded into the
     * reporting event
     * 
     * @param input
     * @param type
     * @param additionalInfo
     * @return
     */
    protected GenericReportEvent getRankerAdGenericEvent( IItemMetadata input, GenericReportEventType type,
            AdditionalInfo additionalInfo )
    {
        // Ranker events carry no BlackbirdAd. When the additional metadata is null, the event is
        // sent without report or event metadata.
        GenericReportEvent event = getEventWithAdditionalInfo( null, additionalInfo, type );

        if ( input.getAdditionalMetadata() != null )
        {
            event.setReportMetadata( input.getAdditionalMetadata().get( AD_ATTRIBUTION_DATA_KEY ) );
            event.setEventMetadata( input.getAdditionalMetadata().get( AD_RANKING_DATA_KEY ) );
        }

        mMetrics.recordCounterMetric( PlacementManagerMetrics.LauncherAdMetrics.V2RankerAdEvents.get( type.toString() ) );

        // The only dimension is the event type string, plus the predefined device type.
        mMinervaMetrics.recordCounterMetric( MinervaPlacementManagerMetrics.getMetricsWithDimensions( MinervaPlacementManagerMetrics.V2RankerAdEvents.getMetricDef(),
                new HashMap<MinervaMetricDimensions, Object>()
                {{
                        put( MinervaMetricDimensions.EVENT_TYPE, type.toString() );
                    }},
                new HashSet<Predefined>()
                {{
                    add( Predefined.DEVICE_TYPE );
                }} ) );

        return event;
    }

    /**
     * Returns the predicate function to match the Ranker Ad Event
     * 
     * @return
     */
    protected Function<IItemMetadata, Boolean> getRankerAdPredicate()
    {
        return mRankerAdPredicate;
    }

    /**
     * This method parses through the item metadata and makes sure that all the appropriate metadata is embedded into the
     * reporting event
     * 
     * @param input
     * @param type
     * @param additionalInfo
     * @return
     */
    protected GenericReportEvent getRankerMerchGenericEvent( IItemMetadata input, GenericReportEventType type,
            AdditionalInfo additionalInfo )
    {
        GenericReportEvent event = getEventWithAdditionalInfo( null, additionalInfo, type );

        if ( input.getAdditionalMetadata() != null )
        {
            String attributionDataKey = input.getAdditionalMetadata().get( MERCH_ATTRIBUTION_DATA_KEY );
            // StringUtils.isEmpty is true for both null and "", and either one falls back to the
            // ad-source-supplied value.
            event.setReportMetadata( (StringUtils.isEmpty( attributionDataKey )) ? input.getAdditionalMetadata()
                    .get( AD_SOURCE_SUPPLIED_REPORTING_DATA_KEY ) : attributionDataKey );
        }

        mMetrics.recordCounterMetric( PlacementManagerMetrics.LauncherAdMetrics.V2RankerMerchEvents.get( type.toString() ) );

        mMinervaMetrics.recordCounterMetric( MinervaPlacementManagerMetrics.getMetricsWithDimensions( MinervaPlacementManagerMetrics.V2RankerMerchEvents.getMetricDef(),
                new HashMap<MinervaMetricDimensions, Object>()
                {{
                        put( MinervaMetricDimensions.EVENT_TYPE, type.toString() );
                    }},
                new HashSet<Predefined>()
                {{
                    add( Predefined.DEVICE_TYPE );
                }} ) );

        return event;
    }

    /**
     * Returns the hash code provider to be used in the process of dedupe when reporting ranker merchandise screen list
     * item clicks/selection/impressions.
     * 
     * @return
     */
    protected Function getRankerMerchHashProvider()
    {
        return mRankerMerchHashProvider;
    }

    /**
     * Returns the predicate function to match the Ranker Merch Event
     * 
     * @return
     */
    protected Function<IItemMetadata, Boolean> getRankerMerchPredicate()
    {
        return mRankerMerchPredicate;
    }

    /**
     * For example, -42 gives "-42". A null Integer throws while unboxing.
     */
    protected String getreferenceId( Integer hashCode )
    {
        return Integer.toString( hashCode );
    }

    /**
     * Verify that we are in a position to process the event that was received. Any failure should prevent an event from
     * being processed.
     * 
     * @param event
     * @return
     */
    protected boolean isEventProcessingPossible( IEvent event )
    {
        // A null event is dropped without logging. Uninitialized dependencies are logged and the
        // event is dropped.
        if ( event == null )
        {
            return false;
        }

        if ( !(BlackbirdDependencies.getInstance().isInitialized()) )
        {
            Log.i( TAG, "we are not initialized cannot process event" );
            return false;
        }

        return true;
    }

    /**
     * Base initialization before individual handler processing starts. This log will help identify which events are
     * received from the launcher.
     * 
     * @param event
     */
    protected void preProcessEvent( IEvent event )
    {
        String eventType = Utils.getSimpleNameFromClassName( event.getClass()
                .getName() );
        Log.i( TAG, "Received an event from Launcher of type" + eventType );

        // This must run before the counter below and before any get*GenericEvent call, since those
        // use mMetrics and mMinervaMetrics.
        initMetricsReporting();

        // Record the Event metrics
        mMetrics.recordCounterMetric( PlacementManagerMetrics.LauncherAdMetrics.V2Events.get( eventType ) );

    }

    /**
     * Checks whether the given merch event type is listed in the disabled merch events configuration.
     */
    protected boolean shouldMerchBeDisabled( GenericReportEventType type )
    {
        // This matches the lower-case string form such as "click", not the enum constant name.
        if ( PlacementArcusConfig.getConfigValue( PlacementArcusConfig.ListConfiguration.DISABLED_MERCH_EVENTS )
                .contains( type.toString() ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Each reporter is kept once it is obtained. A null result is fetched again on the next event.
     */
    private void initMetricsReporting()
    {
        // Initialize metrics reporting if we haven't already
        if ( mMetrics == null )
        {
            mMetrics = BlackbirdDependencies.getInstance().getMetrics();
        }
        if ( mMinervaMetrics == null )
        {
            mMinervaMetrics = BlackbirdDependencies.getInstance().getMetricsMinerva();
        }
    }
}
