// Stand-in for the platform's user-manager extension (a system service this host lacks): users are
// children only where the platform says so, and this host has no child users.
package amazon.os;

public class AmazonUserManager {
    public boolean isUserAChild(int profileId) {
        return false;
    }
}
