package com.amazon.tv.mediabrowse.controller

/**
 * [RedirectPolicy] sets policy for handling [Redirect] values. There are two
 * options: [NoRedirects] leaves any [Redirect] alone and does not attempt to resolve or follow
 * the redirect. [RedirectsAllowed] will call `requestCacheableObject` on the redirected reference.
 * To prevent loops, the [RedirectsAllowed.redirectLimit] parameter
 * is used to limit how many redirects can be followed before marking this call as failed.
 */
public sealed class RedirectPolicy {
    /**
     * The default of 3 lets at most three redirects be followed before the call fails.
     */
    public data class RedirectsAllowed(public val redirectLimit: Int = 3) : RedirectPolicy()
    public object NoRedirects : RedirectPolicy()

    /**
     * The empty companion lets extension functions be declared on RedirectPolicy itself.
     */
    public companion object
}
