/*
 * Pairs an Event with a Context as one message that can be sent as a Parcel or assembled with
 * Lombok's builder. The parcel constructor reads the event and then the context, matching the
 * order in which writeToParcel writes them. Changing that order on only one side would break
 * reading.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Builder;

@Builder
public class DirectiveMessage<T extends Payload> implements Serializable, Parcelable {
    private Event<T> event;
    private Context context;

    protected DirectiveMessage(Parcel in) {
        event = in.readParcelable(Event.class.getClassLoader());
        context = in.readParcelable(Context.class.getClassLoader());
    }

    /**
     * Uses the raw type because a static field cannot refer to the type parameter T. Messages read
     * from a parcel therefore do not check their payload type.
     */
    public static final Creator<DirectiveMessage> CREATOR = new Creator<DirectiveMessage>() {
        @Override
        public DirectiveMessage createFromParcel(Parcel in) {
            return new DirectiveMessage(in);
        }

        @Override
        public DirectiveMessage[] newArray(int size) {
            return new DirectiveMessage[size];
        }
    };

    public DirectiveMessage(Event<T> event, Context context) {
        this.event = event;
        this.context = context;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public Event<T> getEvent() {
        return event;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(event, flags);
        dest.writeParcelable(context, flags);
    }
}
