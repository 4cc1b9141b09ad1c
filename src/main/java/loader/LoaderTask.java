package loader;

/** A load by id and what it produced. */
public final class LoaderTask {
    public int id;
    public Object payload;
}
