package app.obretec.task;

/** A queued job; its spec names it (see jobs.JobParser). */
public final class JobRecord {
    public String spec;
}
