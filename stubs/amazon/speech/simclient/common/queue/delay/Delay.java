// Stand-in for the speech (SIM) client library: how long to wait before a given retry.
package amazon.speech.simclient.common.queue.delay;

public abstract class Delay {
    public abstract long delay(int retryCount);
}
