package popup;

/** The screen a PopupDialog is shown over. */
public interface PopupHost {
}
