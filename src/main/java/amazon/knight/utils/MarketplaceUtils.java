/*
 * Maps the device account's marketplace attribute to a Marketplace constant. A lazily created
 * singleton wraps an account manager and a customer attribute store. fetchPFM reads the current
 * account's "PFM" attribute, and getMarketplace looks that string up in a static map keyed by each
 * constant's ID string. When no key matches, it falls back to OTHER.
 */
package amazon.knight.utils;

import android.content.Context;
import android.os.Trace;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.util.HashMap;

public class MarketplaceUtils {

    private final MAPAccountManager mMapAccountManager;
    private final CustomerAttributeStore mCustomerAttributeStore;
    private static HashMap sMktPlaceMap = new HashMap();
    private static MarketplaceUtils sInstance;

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return that
     * instance and ignore the context passed in.
     */
    public static synchronized MarketplaceUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MarketplaceUtils(context);
        }

        return sInstance;
    }

    /**
     * Package-private so tests can inject both collaborators without going through the singleton.
     */
    MarketplaceUtils(MAPAccountManager accountManager,
                     CustomerAttributeStore customerAttributeStore) {
        this.mMapAccountManager = accountManager;
        this.mCustomerAttributeStore = customerAttributeStore;
    }

    private MarketplaceUtils(Context context) {
        this(new MAPAccountManager(context.getApplicationContext()),
             CustomerAttributeStore.getInstance(context.getApplicationContext()));
    }

    /**
     * Returns the raw attribute value for the account the manager reports; getMarketplace uses it
     * as the lookup key.
     */
    String fetchPFM() {
        String account = mMapAccountManager.getAccount();
        String deviceMarketplace = CustomerAttributeStore.getValueOrAttributeDefault(
          mCustomerAttributeStore.peekAttribute(account, "PFM"));
        return deviceMarketplace;
    }

    public Marketplace getMarketplace() {
        Trace.beginSection("MarketplaceUtils.getMarketplace");
        String pfm = fetchPFM();
        // Any value missing from the map, null included, keeps OTHER. A value equal to US's ID
        // string yields US.
        Marketplace marketplace = Marketplace.OTHER;
        if (sMktPlaceMap.containsKey(pfm)) {
            marketplace = (Marketplace) sMktPlaceMap.get(pfm);
        }

        Trace.endSection();
        return marketplace;

    }

    public enum Region {
        NA,
        SA,
        EU,
        AP,
        IN;
    }

    public enum Marketplace {
        US(Region.NA, "ATVPDKIKX0DER"),
        CA(Region.NA, "A2EUQ1WTGCTBG2"),
        BR(Region.SA, "A2Q3Y263D00KWC"),
        MX(Region.NA, "A1AM78C64UM0Y8"),
        JP(Region.AP, "A1VC38T7YXB528"),
        CN(Region.AP, "AAHKV2X7AFYLW"),
        GB(Region.EU, "A1F83G8C2ARO7P"),
        DE(Region.EU, "A1PA6795UKMFR9"),
        FR(Region.EU, "A13V1IB3VIYZZH"),
        IT(Region.EU, "APJ6JRA9NG5V4"),
        ES(Region.EU, "A1RKKUPIHCS9HS"),
        NL(Region.EU, "A1805IZSGTT6HS"),
        IN(Region.IN, "A21TJRUUN4KGV"),
        AU(Region.AP, "A39IBJ37TRP1C6"),
        //Default marketplace
        OTHER(Region.NA, "UNKNOWN");

        public final Region region;
        public final String obfuscatedId;

        Marketplace(Region region, String obfuscatedId) {
            this.region = region;
            this.obfuscatedId = obfuscatedId;
        }
    }

    static{
        for(Marketplace mp : Marketplace.values()) {
            sMktPlaceMap.put(mp.obfuscatedId, mp);
        }
    }

}
