/*
 * Turns launcher list-item clicks into ad reporting events. When the click handler flag is on and
 * the dependencies are initialized, apply logs and counts the event, then sorts the clicked item
 * into Blackbird ad, ranker ad or ranker merch by trying the base class predicates in that order.
 * It builds the matching report event with position and type details, stamps it with the
 * launcher's event time and hands it to the placement controller. The Boolean result is true when
 * an event was sent or a disabled merch click was dropped, and false otherwise.
 */
package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IEvent;
import com.amazon.tv.leanback.events.IScreenListItemClickEvent;

import java.util.Objects;

@Keep
public class ItemClickHandler extends BaseEventHandler<IScreenListItemClickEvent> implements IBackgroundFunction<IScreenListItemClickEvent, Boolean>
{
    private static final String TAG = "kso.PM.ItemClickHandler";

    @Override
    public Boolean apply( IScreenListItemClickEvent input )
    {
        // check for plugin enabled/disabled
        if ( isEventProcessingPossible( (IEvent) input ) == false )
        {
            // A disabled flag, a null event or uninitialized dependencies end here, before any
            // logging or metrics.
            return false;
        }
        // call base class to set up the handler
        preProcessEvent( (IEvent) input );

        BaseEvent eventToReport = null;

        // The first matching predicate wins, so an item whose object is a BlackbirdAd is reported
        // as one even if its metadata also has ranker keys.
        if ( (Boolean) getBlackbirdAdPredicate().apply( input.getItemMetdata() ) == true )
        {
            eventToReport = getBlackbirdAdGenericEvent( input.getItemMetdata(), GenericReportEventType.CLICK,
                    getAdditionalInfo( input, KsoItemType.BLACKBIRD_AD ) );

        }
        else if ( (Boolean) getRankerAdPredicate().apply( input.getItemMetdata() ) == true )
        {
            eventToReport = getRankerAdGenericEvent( input.getItemMetdata(), GenericReportEventType.CLICK,
                    getAdditionalInfo( input, KsoItemType.RANKER_AD ) );
        }
        else if ( (Boolean) getRankerMerchPredicate().apply( input.getItemMetdata() ) == true )
        {
            final GenericReportEventType type = GenericReportEventType.CLICK;
            // A click listed in the disabled merch events config is dropped, yet true is returned
            // so the drop is not reported as a failure.
            if ( shouldMerchBeDisabled( GenericReportEventType.CLICK ) )
            {
                Objects.toString( type );
                return true;
            }

            eventToReport = getRankerMerchGenericEvent( input.getItemMetdata(), type,
                    getAdditionalInfo( input, KsoItemType.RANKER_MERCH ) );

        }

        // sanity check
        if ( eventToReport == null )
        {
            // Reached when none of the three predicates matched, so nothing is sent.
            return false;
        }

        // set the creation timestamp as we want to pass launcher time with event
        eventToReport.setCreationTimestamp( input.getEventTimeStampInMillis() );

        // call the IPlacementController to report this
        BlackbirdDependencies.getInstance().getPlacementController().reportEvent( eventToReport );

        Log.i( TAG, "Sent a click event to blackbird for processing. Description : "
                + eventToReport.getAdditionalInfo() );
        return true;

    }

    @Override
    protected AdditionalInfo getAdditionalInfo( IScreenListItemClickEvent input, KsoItemType ksoItemType )
    {
        // physicalItemType is the item object's runtime class name; the built info is later turned
        // into text through toString when the report event is created.
        return AdditionalInfo.builder()
                .itemIndex( input.getItemMetdata()
                        .getItemPositionInList() )
                .rowIndex( input.getListMetadata()
                        .getListPositionOnScreen() )
                .rowType( input.getListMetadata()
                        .getListType()
                        .toString() )
                .itemType( input.getItemMetdata()
                        .getItemType()
                        .toString() )
                .screenType( input.getScreenMetadata()
                        .getScreenType()
                        .toString() )
                .ksoItemType( ksoItemType.toString() ).physicalItemType(
                        input.getItemMetdata()
                                .getItemObject()
                                .getClass()
                                .getName() )
                .build();

    }

    // The super class relies on this to make sure that the plugin is good to operate on
    @Override
    protected boolean isEventProcessingPossible( IEvent event )
    {
        // The flag is checked before the base null check, and preProcessEvent later dereferences
        // the event, so this must stay the first step of apply.
        if ( isClickEnabled() )
        {
            return super.isEventProcessingPossible( event );
        }
        return false;
    }

    /**
     * isclick handler enabled/disabled flag is read from the arcus configuration.
     */
    private boolean isClickEnabled()
    {
        return PlacementArcusConfig.getConfigValue( PlacementArcusConfig.BooleanConfiguration.ENABLE_CLICK_HANDLER );
    }
}
