/*
 * Turns launcher list-item selection events into ad reporting events, following the same steps as
 * the click handler but tagged SELECTION and gated by the selection handler flag. After the gate
 * and the base class pre-processing, the item is matched against the Blackbird ad, ranker ad and
 * ranker merch predicates in that order. The first match builds the report event with its
 * additional info, and the event gets the launcher's timestamp before it is passed to the
 * placement controller. It returns true if an event was sent or a disabled merch selection was
 * dropped.
 */
package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IEvent;
import com.amazon.tv.leanback.events.IScreenListItemSelectionEvent;

import java.util.Objects;

@Keep
public class ItemSelectionHandler extends BaseEventHandler<IScreenListItemSelectionEvent>
    implements IBackgroundFunction<IScreenListItemSelectionEvent, Boolean>
{
    private static final String TAG = "kso.PM.ItemSelectionHandler";

    @Override
    public Boolean apply( IScreenListItemSelectionEvent input )
    {
        // check for plugin enabled/disabled
        if ( isEventProcessingPossible( (IEvent) input ) == false )
        {
            // Nothing is logged or counted when the selection flag is off, the event is null or
            // the dependencies are not ready.
            return false;
        }
        // call base class to set up the handler
        preProcessEvent( (IEvent) input );

        // Stays null unless one of the three branches builds an event; the null check below relies
        // on that.
        BaseEvent eventToReport = null;

        if ( (Boolean) getBlackbirdAdPredicate().apply( input.getItemMetdata() ) == true )
        {
            eventToReport = getBlackbirdAdGenericEvent( input.getItemMetdata(), GenericReportEventType.SELECTION,
                    getAdditionalInfo( input, KsoItemType.BLACKBIRD_AD ) );
        }
        else if ( (Boolean) getRankerAdPredicate().apply( input.getItemMetdata() ) == true )
        {
            eventToReport = getRankerAdGenericEvent( input.getItemMetdata(), GenericReportEventType.SELECTION,
                    getAdditionalInfo( input, KsoItemType.RANKER_AD ) );
        }
        else if ( (Boolean) getRankerMerchPredicate().apply( input.getItemMetdata() ) == true )
        {
            final GenericReportEventType type = GenericReportEventType.SELECTION;
            // Merch selections named in the disabled merch events config are skipped but count as
            // handled, hence true.
            if ( shouldMerchBeDisabled( type ) )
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
            // None of the predicates matched, so no event goes to the placement controller.
            return false;
        }

        // set the creation timestamp as we want to pass launcher time with event
        eventToReport.setCreationTimestamp( input.getEventTimeStampInMillis() );

        // call the IPlacementController to report this
        BlackbirdDependencies.getInstance().getPlacementController().reportEvent( eventToReport );


        // The logged description is the AdditionalInfo text that was set on the event when it was
        // built.
        Log.i( TAG, "Sent a selection event to blackbird for processing. Description : "
                + eventToReport.getAdditionalInfo() );
        return true;
    }

    @Override
    protected AdditionalInfo getAdditionalInfo( IScreenListItemSelectionEvent input, KsoItemType ksoItemType )
    {

        // Rows and items are both located by index: itemIndex is the item's position in its list,
        // and rowIndex is the list's position on screen.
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
        // Checking the flag before the base checks means a disabled handler never touches the
        // dependencies singleton.
        if ( isSelectionEnabled() )
        {
            return super.isEventProcessingPossible( event );
        }
        return false;
    }

    /**
     * isSelection handler enabled/disabled flag is read from the arcus configuration.
     */
    private boolean isSelectionEnabled()
    {
        return PlacementArcusConfig.getConfigValue( PlacementArcusConfig.BooleanConfiguration.ENABLE_SELECTION_HANDLER );
    }

}
