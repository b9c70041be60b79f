/*
 * Declares the event side of a double dispatch. Each event computes the next third-party comrade
 * from whichever of four concrete comrade kinds it is given, through one overload per kind.
 */
package com.amazon.tv.launcher.content;

interface IComradeStateChangeEvent {
    BaseThirdPartyComrade processTransition(ProviderScreenComrade providerScreenComrade);

    BaseThirdPartyComrade processTransition(ThirdPartyComrade thirdPartyComrade);

    BaseThirdPartyComrade processTransition(UnknownComrade unknownComrade);

    BaseThirdPartyComrade processTransition(UnsanctionedComrade unsanctionedComrade);
}
