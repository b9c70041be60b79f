// Stand-in for the sign-in library (MAP): how a request is signed.
package com.amazon.identity.auth.device.api;

public enum AuthenticationType {
    OAuth,
    ADPAuthenticator
}
