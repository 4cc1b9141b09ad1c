package app.dispatch;

/** ApiClient's dispatcher slot; requests run on OkHttp's own dispatcher. */
public final class Dispatcher {
}
