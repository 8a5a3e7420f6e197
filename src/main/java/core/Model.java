package core;

/**
 * A model made with a builder. The builder's type argument is the concrete builder itself.
 */
public class Model {
    public abstract static class Builder<T extends Builder<T>> {
    }
}
