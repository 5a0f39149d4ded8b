package listener;

/** A screen that takes the taps of the items of its lists. */
public interface ItemListener {
}
