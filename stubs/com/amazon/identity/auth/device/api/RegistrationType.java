// Stand-in for the sign-in library (MAP): how a device registers an account.
package com.amazon.identity.auth.device.api;

public enum RegistrationType {
    FROM_ACCESS_TOKEN
}
