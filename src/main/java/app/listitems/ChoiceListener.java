package app.listitems;

/** A screen told which value was picked in a ChoiceAdapter. */
public interface ChoiceListener {
    void onChoiceSelected(int value);
}
