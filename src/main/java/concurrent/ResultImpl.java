package concurrent;

import java.util.concurrent.CompletableFuture;

/** A Result completed with complete(value) or completeExceptionally(error). */
public final class ResultImpl extends CompletableFuture<Object> implements Result {}
