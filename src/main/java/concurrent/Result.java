package concurrent;

import java.util.concurrent.ExecutionException;

/** A result that may not be ready yet; get() waits for it. */
public interface Result {
    Object get() throws InterruptedException, ExecutionException;
}
