// Stand-in for the renamed reactive-streams library the ad reporters were built against (package a,
// not served under these names): a subscription that can be cancelled.
package a;

public interface i {
    void unsubscribe();

    boolean isUnsubscribed();
}
