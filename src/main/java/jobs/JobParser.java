package jobs;

import common.JobInfo;

public final class JobParser {
    /** A spec reads "id" or "id:details"; the id is the part before the first ':'. */
    public static JobInfo parse(String spec) {
        int end = spec.indexOf(':');
        return new JobInfo(end < 0 ? spec : spec.substring(0, end));
    }
}
