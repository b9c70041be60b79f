// Stand-in for the speech (SIM) client library: a directive from the speech service: its ids, namespace and name, JSON payload and keys.
package amazon.speech.simclient.directive;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Directive implements Parcelable {
    private final String mDirectiveId;
    private final String mSequenceId;
    private final String mNamespace;
    private final String mName;
    private final String mPayload;
    private final Keys mKeys;

    public Directive(String directiveId, String sequenceId, String namespace, String name, String payload, Keys keys) {
        mDirectiveId = directiveId;
        mSequenceId = sequenceId;
        mNamespace = namespace;
        mName = name;
        mPayload = payload;
        mKeys = keys;
    }

    public String getDirectiveId() {
        return mDirectiveId;
    }

    public String getSequenceId() {
        return mSequenceId;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getName() {
        return mName;
    }

    public String getPayload() {
        return mPayload;
    }

    public Keys getKeys() {
        return mKeys;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Directive)) {
            return false;
        }
        Directive other = (Directive) o;
        return Objects.equals(mDirectiveId, other.mDirectiveId) && Objects.equals(mSequenceId, other.mSequenceId)
                && Objects.equals(mNamespace, other.mNamespace) && Objects.equals(mName, other.mName)
                && Objects.equals(mPayload, other.mPayload) && Objects.equals(mKeys, other.mKeys);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDirectiveId, mSequenceId, mNamespace, mName, mPayload, mKeys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDirectiveId);
        dest.writeString(mSequenceId);
        dest.writeString(mNamespace);
        dest.writeString(mName);
        dest.writeString(mPayload);
        dest.writeInt(mKeys == null ? -1 : mKeys.isBlocking() ? 1 : 0);
    }

    public static final Creator<Directive> CREATOR = new Creator<Directive>() {
        @Override
        public Directive createFromParcel(Parcel in) {
            String directiveId = in.readString();
            String sequenceId = in.readString();
            String namespace = in.readString();
            String name = in.readString();
            String payload = in.readString();
            int blocking = in.readInt();
            return new Directive(directiveId, sequenceId, namespace, name, payload,
                    blocking < 0 ? null : new Keys(blocking == 1));
        }

        @Override
        public Directive[] newArray(int size) {
            return new Directive[size];
        }
    };

    /** How the directive is handled: a blocking directive waits for its acknowledgement. */
    public static final class Keys {
        private final boolean mBlocking;

        public Keys(boolean blocking) {
            mBlocking = blocking;
        }

        public boolean isBlocking() {
            return mBlocking;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Keys && ((Keys) o).mBlocking == mBlocking;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(mBlocking);
        }
    }
}
