/*
 * Exposes client identity, application and OS details, a domain, and raw Map views of client
 * attributes and weblabs. addWeblab records a weblab name with its treatment.
 */
package com.amazon.weblab.mobile.settings;

import com.amazon.weblab.mobile.service.MobileWeblabDomain;

import java.util.Map;

@SuppressWarnings("rawtypes")
public interface IMobileWeblabClientAttributes {
	public String getIdentifier();
	public String getApplicationName();
	public String getApplicationVersion();
	public MobileWeblabDomain getDomain();
	public MobileWeblabOS getOSName();
	public String getOSVersion();
	public Map getClientAttributes();
	public Map getWeblabs();
	public void addWeblab(String weblabName, String treatment);
}
