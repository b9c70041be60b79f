// Stand-in for the CMS API: localises item names; the stand-in keeps names as given.
package com.amazon.kindle.cms.api;

public class Localizer {
}
