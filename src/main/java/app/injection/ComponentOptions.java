package app.injection;

/** Options a component builder may be given; the generated builders take none. */
public final class ComponentOptions {
}
