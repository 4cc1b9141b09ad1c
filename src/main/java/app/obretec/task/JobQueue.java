package app.obretec.task;

import java.util.ArrayList;
import java.util.HashMap;

/** The jobs waiting to run, by id, and the listeners told when one has run. */
public final class JobQueue {
    public static final String TAG = "JobQueue";

    public final Object lock = new Object();
    public final HashMap<String, JobRecord> jobs = new HashMap<>();
    public final ArrayList<JobListener> listeners = new ArrayList<>();

    public JobRecord getJob(String id) {
        return jobs.get(id);
    }

    public void removeJob(String id) {
        jobs.remove(id);
    }
}
