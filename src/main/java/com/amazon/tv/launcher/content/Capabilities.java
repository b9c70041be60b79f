/*
 * Holds one provider's capabilities as an immutable value: an entitlement, the package, action and
 * class name taken from the provider's broadcast, an optional data extra name, a subscription set,
 * intent flags and the time the values were received. Every field is final and is set once by the
 * constructor. equals, hashCode and toString are all built from the same eight fields. Callers
 * compare a freshly received instance against a stored one to decide whether anything changed and
 * needs saving again.
 */
package com.amazon.tv.launcher.content;

import java.util.Set;

class Capabilities {
    private final Entitlement mEntitlement;

    private final String mPackageName;

    private final String mIntentAction;

    private final String mClassName;

    private final String mDataExtraName;

    /**
     * The set reference is stored as passed in. The handler passes an empty set for sign-in
     * broadcasts and for playback broadcasts that carry no subscriptions.
     */
    private final Set<String> mSubscriptions;

    /**
     * These are the flags read from the broadcast. They are -1 when the sender supplied none,
     * which is the default the handler uses.
     */
    private final int mFlags;
    /**
     * Milliseconds from System.currentTimeMillis, taken when the handler received the broadcast.
     * Because this field is part of equality, its value affects change detection.
     */
    private final long mUpdateTime;

    Capabilities(Entitlement mEntitlement, String mPackageName,
            String mIntentAction, String mClassName,
            String mDataExtraName, Set<String> subscriptions,
            int flags, long updateTime) {
        this.mEntitlement = mEntitlement;
        this.mPackageName = mPackageName;
        this.mIntentAction = mIntentAction;
        this.mClassName = mClassName;
        this.mDataExtraName = mDataExtraName;
        this.mSubscriptions = subscriptions;
        this.mFlags = flags;
        this.mUpdateTime = updateTime;
    }

    /**
     * equals calls this on the other object. A subclass that overrides it to accept only its own
     * type therefore makes parent and subclass instances unequal in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Capabilities;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Capabilities)) {
            return false;
        }
        final Capabilities other = (Capabilities) obj;
        if (!other.canEqual(this)) {
            return false;
        }
        // The two primitive fields are compared first as cheap early exits. Including the update
        // time means two instances that differ only in when they were received are unequal.
        if (this.getFlags() != other.getFlags()) {
            return false;
        }
        if (this.getUpdateTime() != other.getUpdateTime()) {
            return false;
        }
        final Object this$mEntitlement = this.getEntitlement();
        final Object other$mEntitlement = other.getEntitlement();
        // This is a null-safe comparison: two nulls count as equal, while one null against a value
        // is unequal. The same rule repeats for every reference field below.
        if (this$mEntitlement == null ? other$mEntitlement != null : !this$mEntitlement.equals(other$mEntitlement)) {
            return false;
        }
        final Object this$mPackageName = this.getPackageName();
        final Object other$mPackageName = other.getPackageName();
        if (this$mPackageName == null ? other$mPackageName != null : !this$mPackageName.equals(other$mPackageName)) {
            return false;
        }
        final Object this$mIntentAction = this.getIntentAction();
        final Object other$mIntentAction = other.getIntentAction();
        if (this$mIntentAction == null ? other$mIntentAction != null : !this$mIntentAction.equals(other$mIntentAction)) {
            return false;
        }
        final Object this$mClassName = this.getClassName();
        final Object other$mClassName = other.getClassName();
        if (this$mClassName == null ? other$mClassName != null : !this$mClassName.equals(other$mClassName)) {
            return false;
        }
        final Object this$mDataExtraName = this.getDataExtraName();
        final Object other$mDataExtraName = other.getDataExtraName();
        if (this$mDataExtraName == null ? other$mDataExtraName != null : !this$mDataExtraName.equals(other$mDataExtraName)) {
            return false;
        }
        final Object this$mSubscriptions = this.getSubscriptions();
        final Object other$mSubscriptions = other.getSubscriptions();
        // Set equality compares contents, not iteration order, so {"a","b"} equals {"b","a"}.
        if (this$mSubscriptions == null ? other$mSubscriptions != null : !this$mSubscriptions.equals(other$mSubscriptions)) {
            return false;
        }
        return true;
    }

    public String getClassName() {
        return this.mClassName;
    }

    public String getDataExtraName() {
        return this.mDataExtraName;
    }


    public Entitlement getEntitlement() {
        return this.mEntitlement;
    }

    public int getFlags() {
        return this.mFlags;
    }

    public String getIntentAction() {
        return this.mIntentAction;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public Set<String> getSubscriptions() {
        return this.mSubscriptions;
    }

    public long getUpdateTime() {
        return this.mUpdateTime;
    }

    @Override
    public int hashCode() {
        // The hash uses exactly the fields equals compares, so equal instances always hash
        // equally. A null reference field contributes 43 instead of a hash.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getFlags();
        final long $mUpdateTime = this.getUpdateTime();
        // The long is folded by XOR-ing its high and low halves and keeping the low 32 bits. For
        // example, 0x100000002 gives 1 ^ 0x100000002 = 0x100000003, which casts to 3.
        result = result * PRIME + (int) ($mUpdateTime >>> 32 ^ $mUpdateTime);
        final Object $mEntitlement = this.getEntitlement();
        result = result * PRIME + ($mEntitlement == null ? 43 : $mEntitlement.hashCode());
        final Object $mPackageName = this.getPackageName();
        result = result * PRIME + ($mPackageName == null ? 43 : $mPackageName.hashCode());
        final Object $mIntentAction = this.getIntentAction();
        result = result * PRIME + ($mIntentAction == null ? 43 : $mIntentAction.hashCode());
        final Object $mClassName = this.getClassName();
        result = result * PRIME + ($mClassName == null ? 43 : $mClassName.hashCode());
        final Object $mDataExtraName = this.getDataExtraName();
        result = result * PRIME + ($mDataExtraName == null ? 43 : $mDataExtraName.hashCode());
        final Object $mSubscriptions = this.getSubscriptions();
        result = result * PRIME + ($mSubscriptions == null ? 43 : $mSubscriptions.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Capabilities(mEntitlement=" + this.getEntitlement() +
                ", mPackageName=" + this.getPackageName() +
                ", mIntentAction=" + this.getIntentAction() +
                ", mClassName=" + this.getClassName() +
                ", mDataExtraName=" + this.getDataExtraName() +
                ", mSubscriptions=" + this.getSubscriptions() +
                ", mFlags=" + this.getFlags() +
                ", mUpdateTime=" + this.getUpdateTime() + ")";
    }
}
