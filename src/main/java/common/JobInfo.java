/*
 * Holds a job id, as JobParser takes it from a spec.
 */
package common;

public final class JobInfo {
    public final String id;

    public JobInfo(String id) {
        this.id = id;
    }
}
