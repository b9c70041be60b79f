// Stand-in for the speech (SIM) client library: a request bundle was written by an incompatible library version.
package amazon.speech.simclient.directive;

public class IncompatibleVersionException extends RuntimeException {
    public IncompatibleVersionException(String version) {
        super("Incompatible version: " + version);
    }
}
