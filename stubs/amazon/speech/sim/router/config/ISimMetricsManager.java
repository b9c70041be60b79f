// Stand-in for the speech (SIM) client library: records speech-router metrics.
package amazon.speech.sim.router.config;

public interface ISimMetricsManager {
    void recordOccurrence(String metricName);
}
